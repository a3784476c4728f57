/*
 * Drives the /bt endpoints with signed requests and checks both the JSON code they answer and the
 * rows they leave behind. The player list test loads T_Player from stubs/game_player.sql and maps
 * servers through t_game_db, while the recharge tests count what the local game server from
 * DipTestBase receives.
 */
package center.tech.zlsg.dip;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

class BtCtlTest extends DipTestBase {

	@Test
	void listsThePlayersOfOneAccount() throws Exception {
		// The populator runs the SQL file on the same data source, and the DELETE below clears
		// server 901 so every run starts from the same three players.
		new ResourceDatabasePopulator(new FileSystemResource("stubs/game_player.sql")).execute(jdbc.getDataSource());
		jdbc.update("DELETE FROM game_player.T_Player WHERE ServerID=901");
		jdbc.update("INSERT INTO game_player.T_Player VALUES (90101,'甲',901,'alice'),(90102,'乙',901,'alice'),"
				+ "(90103,'丙',901,'bob')");
		jdbc.update("DELETE FROM t_game_db WHERE world_id IN (901, 904)");
		// Row 904 has an empty port and a NULL database, which the list call expects to refuse
		// with -3, while server 999 has no row at all and gets -4.
		jdbc.update("INSERT INTO t_game_db VALUES (901,'localhost','3306','game_player'),(904,'localhost','',NULL)");

		mvc.perform(signed("/bt/player_list.php", APP_KEY, "serverId", "901", "uname", "alice"))
				.andExpect(jsonPath("$.code").value(1))
				.andExpect(jsonPath("$.data.length()").value(2))
				.andExpect(jsonPath("$.data[0].playerId").value(90101))
				.andExpect(jsonPath("$.data[1].playerName").value("乙"));
		mvc.perform(signed("/bt/player_list.php", APP_KEY, "serverId", "901", "uname", "carol"))
				.andExpect(jsonPath("$.code").value(0));
		mvc.perform(signed("/bt/player_list.php", APP_KEY, "serverId", "999", "uname", "alice"))
				.andExpect(jsonPath("$.code").value(-4));
		mvc.perform(signed("/bt/player_list.php", APP_KEY, "serverId", "904", "uname", "alice"))
				.andExpect(jsonPath("$.code").value(-3));
		// Signing with GS_KEY instead of APP_KEY changes the MD5, so /bt is expected to answer -5.
		mvc.perform(signed("/bt/player_list.php", GS_KEY, "serverId", "901", "uname", "alice"))
				.andExpect(jsonPath("$.code").value(-5));
	}

	@Test
	void storesAndForwardsAnOrderOnce() throws Exception {
		startGameServer(902);
		jdbc.update("DELETE FROM t_mokylin_recharge WHERE orderid='R902-1'");
		// The space in uname and the & in channel check that the forwarded query is URL-encoded,
		// arriving as li+ming and web%26app.
		String[] order = { "serverId", "902", "orderid", "R902-1", "uname", "li ming", "playerId", "90201", "cash", "6",
				"money", "60", "free", "0", "channel", "web&app" };

		mvc.perform(signed("/bt/recharge.php", APP_KEY, order))
				.andExpect(jsonPath("$.code").value(1))
				.andExpect(jsonPath("$.data").value(true));
		assertThat(jdbc.queryForObject("SELECT result FROM t_mokylin_recharge WHERE orderid='R902-1'", Integer.class))
				.isEqualTo(1);
		assertThat(gameQueries).hasSize(1);
		assertThat(gameQueries.get(0)).contains("orderid=R902-1", "playerId=90201", "uname=li+ming", "channel=web%26app");

		// The same orderid sent again must answer -6 and must not reach the game server, so
		// gameQueries stays at one.
		mvc.perform(signed("/bt/recharge.php", APP_KEY, order))
				.andExpect(jsonPath("$.code").value(-6));
		assertThat(gameQueries).hasSize(1);
	}

	@Test
	void refusesAnIncompleteOrderOrAnUnknownServer() throws Exception {
		jdbc.update("DELETE FROM t_mokylin_recharge WHERE orderid IN ('R903-1','R903-2')");
		mvc.perform(signed("/bt/recharge.php", APP_KEY, "serverId", "903", "orderid", "R903-1", "uname", "alice",
				"playerId", "90301", "cash", "6")).andExpect(jsonPath("$.code").value(-3));
		// Without a t_pay row for server 903 the complete order gets -4, the earlier one lacking
		// money got -3, and the count below shows neither was stored.
		jdbc.update("DELETE FROM t_pay WHERE world_id=903");
		mvc.perform(signed("/bt/recharge.php", APP_KEY, "serverId", "903", "orderid", "R903-2", "uname", "alice",
				"playerId", "90301", "cash", "6", "money", "60")).andExpect(jsonPath("$.code").value(-4));
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM t_mokylin_recharge WHERE orderid LIKE 'R903-%'",
				Integer.class)).isZero();
	}
}
