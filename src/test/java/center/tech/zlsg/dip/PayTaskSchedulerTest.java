/*
 * Runs one pass of the recharge scheduler over three stored orders and checks which ones are
 * resent and marked.
 */
package center.tech.zlsg.dip;

import static org.assertj.core.api.Assertions.assertThat;

import center.tech.zlsg.dip.service.PayTaskScheduler;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PayTaskSchedulerTest extends DipTestBase {

	@Autowired
	PayTaskScheduler scheduler;

	@Test
	void resendsEveryFailedOrderPastOneThatIsRefused() throws Exception {
		startGameServer(905);
		jdbc.update("DELETE FROM t_mokylin_recharge");
		String insert = "INSERT INTO t_mokylin_recharge (serverId, orderid, uname, playerId, cash, money, free, time,"
				+ " sign, channel, charge_time, result) VALUES (905,?,'alice',90501,6,60,0,1765500000,'s','web',0,?)";
		// Order a has result 0 and is left untouched, while b and c with result 2 are each resent
		// and set to 1, which gives two game queries.
		jdbc.update(insert, "S905-a", 0);
		jdbc.update(insert, "S905-b", 2);
		jdbc.update(insert, "S905-c", 2);

		scheduler.checkMokylinRecharge();

		assertThat(jdbc.queryForList("SELECT result FROM t_mokylin_recharge ORDER BY orderid", Integer.class))
				.containsExactly(0, 1, 1);
		assertThat(gameQueries).hasSize(2);
		// The insert sets no appid, so the resent query carries appid with an empty value.
		assertThat(gameQueries.get(0)).containsPattern("(^|&)appid=(&|$)");
	}
}
