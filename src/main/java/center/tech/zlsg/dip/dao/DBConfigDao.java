/*
 * Looks up a server's game database location in t_game_db through the dbConfig template. It
 * returns the first matching row as a map of world_id, db_host, db_port and db_name, or null when
 * no row matches. It runs the same query as BtDao.getGameDbInfo.
 */
package center.tech.zlsg.dip.dao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class DBConfigDao{
	@Autowired
	@Qualifier("dbConfigJdbcTemplate")
	JdbcTemplate dbConfigJdbcTemplate;

	/**
	 * 获取指定服的数据库信息
	 *
	 * @return map:(world_id,db_host,db_port,db_name)
	 */
	public Map<String, Object> getGameDbBySid(String sid) {
		String sql = "SELECT world_id, db_host, db_port,db_name FROM `t_game_db` WHERE `world_id`=?";
		List<Map<String, Object>> list = dbConfigJdbcTemplate.queryForList(sql, sid);
		return list.isEmpty() ? null : list.get(0);
	}
}
