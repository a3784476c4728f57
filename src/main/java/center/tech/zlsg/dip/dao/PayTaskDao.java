/*
 * Reads and writes orders in t_mokylin_recharge through the payTask template. saveOrder inserts a
 * PayTask, and updateOrder rewrites every listed field for an existing orderid. updateOrderResult
 * sets only the result column. findByOrderId and findByOrderResult return rows mapped to PayTask.
 */
package center.tech.zlsg.dip.dao;

import center.tech.zlsg.common.dao.BaseDao;
import center.tech.zlsg.common.dao.DataRowMapper;
import center.tech.zlsg.dip.entity.PayTask;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class PayTaskDao extends BaseDao {

	private final DataRowMapper<PayTask> rowMapper = new DataRowMapper<>(PayTask.class);

	@Autowired
	@Qualifier("payTaskJdbcTemplate")
	JdbcTemplate payJdbcTemplate;

	public boolean saveOrder(PayTask payTask) {
		// This column list puts time before free, and the bindings below follow that order. Any
		// change to one must be made to the other, or values land in the wrong columns.
		String sql = sqlInsert("t_mokylin_recharge", "serverId", "orderid", "uname", "playerId", "cash", "money",
				"time", "free", "sign","channel", "charge_time");
		return payJdbcTemplate.update(sql, ps -> {
			int i = 1;
			ps.setInt(i++,payTask.getServerId());
			ps.setString(i++, payTask.getOrderid());
			ps.setString(i++, payTask.getUname());
			ps.setInt(i++,payTask.getPlayerId());
			ps.setInt(i++,payTask.getCash());
			ps.setInt(i++,payTask.getMoney());
			ps.setInt(i++,payTask.getTime());
			ps.setInt(i++,payTask.getFree());
			ps.setString(i++, payTask.getSign());
			ps.setString(i++, payTask.getChannel());
			// charge_time is the current Unix time in seconds, from milliseconds divided by 1000.
			ps.setLong(i++, System.currentTimeMillis() / 1000);
		}) > 0;
	}

	public boolean updateOrder(PayTask payTask) {
		// The ten SET values are bound first and orderid last, for the WHERE clause. charge_time
		// is reset to the current second on every update.
		String sql = sqlUpdate("t_mokylin_recharge", "serverId", "uname", "playerId", "money", "cash", "free",
				"time", "sign", "channel", "charge_time") + " WHERE `orderid`=?";
		return payJdbcTemplate.update(sql, ps -> {
			int i = 1;
			ps.setInt(i++,payTask.getServerId());
			ps.setString(i++, payTask.getUname());
			ps.setInt(i++,payTask.getPlayerId());
			ps.setInt(i++,payTask.getMoney());
			ps.setInt(i++,payTask.getCash());
			ps.setInt(i++,payTask.getFree());
			ps.setInt(i++,payTask.getTime());
			ps.setString(i++, payTask.getSign());
			ps.setString(i++, payTask.getChannel());
			ps.setLong(i++, System.currentTimeMillis() / 1000);
			ps.setString(i++, payTask.getOrderid());
		}) > 0;
	}

	public boolean updateOrderResult(String result,String orderId) {
		String sql = sqlUpdate("t_mokylin_recharge", "result") + " WHERE `orderid`=?";
		return payJdbcTemplate.update(sql, ps -> {
			ps.setString(1, result);
			ps.setString(2, orderId);
		}) > 0;
	}

	/**
	 * Returns the first matching row, or null when the order id is unknown.
	 */
	public PayTask findByOrderId(String orderId) {
		String sql = "SELECT * FROM `t_mokylin_recharge` WHERE `orderid` = ?";
		List<PayTask> list = payJdbcTemplate.query(sql, rowMapper, orderId);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<PayTask> findByOrderResult() {
		// Rows whose result is NULL are also left out, because a SQL comparison with NULL is never
		// true.
		String sql = "SELECT * FROM `t_mokylin_recharge` WHERE `result` != 1 AND  `result` != -6 ";
		return payJdbcTemplate.query(sql, rowMapper);
	}
}
