/*
 * Fetches a server's network endpoint from t_pay through the trans template, taking the server id
 * as an int. It returns the first matching row as a map of world_id, net_host and net_port, or
 * null when no row matches.
 */
package center.tech.zlsg.dip.dao;

import center.tech.zlsg.common.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class TransDao extends BaseDao {

    @Autowired
    @Qualifier("transJdbcTemplate")
    JdbcTemplate transJdbcTemplate;

    /**
     * 根据服（区）id获取游戏服信息
     * 签名或者其他需要与游戏服交互数据时使用
     *
     * @param sid 演示服服id
     * @return map:(world_id,net_host,net_port)
     */
    public Map<String, Object> getGameInfo(int sid) {
        // Runs the same query as BtDao.getGameInfo, which takes the id as a String instead.
        String sql = sqlSelect("world_id", "net_host", "net_port") + " from `t_pay` where `world_id`=?";
        List<Map<String, Object>> list = transJdbcTemplate.queryForList(sql, sid);
        return list.isEmpty() ? null : list.get(0);
    }

}
