/*
 * Queries one server's T_Player table for the players of a single account. It connects through
 * DataSourceCached using the given host, port and database name plus the GAME_RDS credentials, and
 * mirrors BtDao.getPlayerList.
 */
package center.tech.zlsg.dip.dao;

import center.tech.zlsg.common.dao.DataSourceCached;
import center.tech.zlsg.common.model.ResultException;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class PlayerDao  {
    @Value("${GAME_RDS_USER:root}")
    private String GAME_RDS_USER;

    @Value("${GAME_RDS_PWD:root}")
    private String GAME_RDS_PWD;

    /**
     * 获取玩家信息
     * @param uid 演示服中唯一用户ID
     * @return List<Map<String, Object>> (playerId,playerName)
     */
    public List getPlayerList(String dbHost, String dbName, String dbPort, String sid, String uid) {
        // A non-numeric dbPort throws NumberFormatException here. A null template is turned into a
        // ResultException with code -1.
        JdbcTemplate template = DataSourceCached.jdbcTemplate(null, dbHost, Integer.parseInt(dbPort), dbName,  GAME_RDS_USER, GAME_RDS_PWD);
        if(template == null) {
            throw new ResultException("数据库连接异常",-1);
        }
        String sql = "SELECT PlayerID as playerId,PlayerName as playerName FROM `T_Player` WHERE ServerID=? AND AccountName =?";
        return template.queryForList(sql, sid, uid);
    }
}
