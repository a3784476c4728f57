/*
 * Groups queries over three named JdbcTemplates plus per-server game databases. The dbConfig
 * template maps a server id to its game database location. The trans template holds each server's
 * network endpoint, and the payTask template holds the recharge orders. getGameDbInfo is called
 * first to resolve db_host, db_port and db_name, which getPlayerList then uses to reach that
 * server's database through DataSourceCached with the GAME_RDS credentials.
 */
package center.tech.zlsg.dip.dao;

import center.tech.zlsg.common.dao.BaseDao;
import center.tech.zlsg.common.dao.DataSourceCached;
import center.tech.zlsg.common.model.ResultException;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Component;

@Component
public class BtDao extends BaseDao {

    /**
     * The field names differ from their qualifiers: userJdbcTemplate is the dbConfig template,
     * gameJdbcTemplate the trans template, and rechargeJdbcTemplate the payTask template.
     */
    @Autowired
    @Qualifier("dbConfigJdbcTemplate")
    JdbcTemplate userJdbcTemplate;
    @Autowired
    @Qualifier("transJdbcTemplate")
    JdbcTemplate gameJdbcTemplate;
    @Autowired
    @Qualifier("payTaskJdbcTemplate")
    JdbcTemplate rechargeJdbcTemplate;

    /**
     * Falls back to the placeholder's literal when the property is unset. Used for every
     * per-server game database connection in getPlayerList.
     */
    @Value("${GAME_RDS_USER:root}")
    private String GAME_RDS_USER;

    @Value("${GAME_RDS_PWD:root}")
    private String GAME_RDS_PWD;

    /**
     * 获取指定服的数据库信息
     *
     * @return map:(world_id,db_host,db_port,db_name)
     */
    public Map<String, Object> getGameDbInfo(String sid) {
        String sql = "SELECT world_id, db_host, db_port,db_name FROM `t_game_db` WHERE `world_id`=?";
        List<Map<String, Object>> list = userJdbcTemplate.queryForList(sql, sid);
        // Only the first row is used when several match. No match gives null, so callers must
        // check for null before reading db_host.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 获取玩家信息
     *
     * @param uid 演示服中唯一用户ID
     * @return List<Map<String, Object>> (playerId, playerName)
     */
    public List getPlayerList(String dbHost, String dbName, String dbPort, String sid, String uid) {
        // dbPort must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before any connection. A null template becomes a ResultException
        // with code -1.
        JdbcTemplate template = DataSourceCached.jdbcTemplate(null, dbHost, Integer.parseInt(dbPort), dbName, GAME_RDS_USER, GAME_RDS_PWD);
        if (template == null) {
            throw new ResultException("数据库连接异常", -1);
        }
        String sql = "SELECT PlayerID as playerId,PlayerName as playerName FROM `T_Player` WHERE ServerID=? AND AccountName =?";
        // Each row is a map keyed by the aliases playerId and playerName. sid and uid are bound as
        // passed to ServerID and AccountName.
        return template.queryForList(sql, sid, uid);
    }


    /**
     * 根据服（区）id获取游戏服信息
     * 签名或者其他需要与游戏服交互数据时使用
     *
     * @param sid 演示服服id
     * @return map:(world_id,net_host,net_port)
     */
    public Map<String, Object> getGameInfo(String sid) {
        String sql = sqlSelect("world_id", "net_host", "net_port") + " from `t_pay` where `world_id`=?";
        List<Map<String, Object>> list = gameJdbcTemplate.queryForList(sql, sid);
        return list.isEmpty() ? null : list.get(0);
    }


    /**
     * 根据订单号检索订单是否存在
     */
    public boolean findByOrderId(String orderId) {
        String sql = "SELECT COUNT(1) FROM `t_mokylin_recharge` WHERE `orderid` = ?";
        Integer count = rechargeJdbcTemplate.queryForObject(sql, Integer.class, orderId);
        // A null count is treated as absent, so true means at least one row carries this order id.
        return count != null && count > 0;
    }

    /**
     * 插入订单数据
     */
    public boolean insertOrder(String sid, String orderId
        , String uname, String playerId, String cash
        , String money, String free, String time
        , String sign, String channel) {
        // The bindings below must follow this eleven-column order. Ten string arguments fill the
        // first ten columns, and charge_time gets the current Unix seconds; for example,
        // 1700000000123 ms becomes 1700000000.
        String sql = sqlInsert("t_mokylin_recharge", "serverId", "orderid", "uname", "playerId", "cash", "money",
            "free", "time", "sign", "channel", "charge_time");
        return rechargeJdbcTemplate.update(sql, ps -> {
            int i = 1;
            ps.setString(i++, sid);
            ps.setString(i++, orderId);
            ps.setString(i++, uname);
            ps.setString(i++, playerId);
            ps.setString(i++, cash);
            ps.setString(i++, money);
            ps.setString(i++, free);
            ps.setString(i++, time);
            ps.setString(i++, sign);
            ps.setString(i++, channel);
            ps.setLong(i++, System.currentTimeMillis() / 1000);
        }) > 0;
    }

    public boolean updateOrder(String result, String orderId) {
        // Binds result first and orderId second. Returns true when at least one row changed.
        String sql = sqlUpdate("t_mokylin_recharge", "result") + "WHERE `orderid`=?";
        return rechargeJdbcTemplate.update(sql, ps -> {
            ps.setString(1, result);
            ps.setString(2, orderId);
        }) > 0;
    }

    private JdbcTemplate create(String dbHost, String dbName, String dbPort) {
        DriverManagerDataSource dataSource = new DriverManagerDataSource();
        dataSource.setDriverClassName("com.mysql.cj.jdbc.Driver");
        dataSource.setUrl("jdbc:mysql://" + dbHost + ":" + dbPort + "/" + dbName
            + "?useSSL=false&useUnicode=true&characterEncoding=utf-8&serverTimezone=Asia/Shanghai");
        dataSource.setUsername(GAME_RDS_USER);
        dataSource.setPassword(GAME_RDS_PWD);
        return new JdbcTemplate(dataSource);
    }
}
