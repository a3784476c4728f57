package center.tech.zlsg.common.dao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Fills T's properties from the column labels.
 */
public class DataRowMapper<T> extends BeanPropertyRowMapper<T> {

	/**
	 * BeanPropertyRowMapper also matches underscored labels to camelCase properties, e.g.
	 * player_id to playerId.
	 */
	public DataRowMapper(Class<T> mappedClass) {
		super(mappedClass);
	}
}
