/*
 * Reads every row of t_world_dip in ascending world_id order and maps each one through a
 * DataRowMapper built for WorldDip. The aliases world_id to sid and dip_text to sname set the
 * column labels that the mapper receives.
 */
package center.tech.zlsg.dip.dao;

import center.tech.zlsg.common.dao.BaseDao;
import center.tech.zlsg.common.dao.DataRowMapper;
import center.tech.zlsg.dip.entity.WorldDip;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class DipDao extends BaseDao {

	private static final String m_table = "t_world_dip";

	private DataRowMapper<WorldDip> rowMapper = new DataRowMapper<WorldDip>(WorldDip.class);

	@Autowired
	@Qualifier("transJdbcTemplate")
	JdbcTemplate transJdbcTemplate;

	public List<WorldDip> list() {
		String sql = String.format(
				"SELECT world_id AS `sid`,dip_text AS `sname`,net_host,net_remote,dip_port FROM `%s` ORDER by `world_id` ASC ",
				m_table);
		return transJdbcTemplate.query(sql, rowMapper);
	}
}
