/*
 * Checks the /dip server list, signed with GS_KEY, and the request checks it applies: appid, time
 * and signature.
 */
package center.tech.zlsg.dip;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class DipCtlTest extends DipTestBase {

	@Test
	void listsServersSignedWithGsKey() throws Exception {
		jdbc.update("DELETE FROM t_world_dip");
		// The expected pname 1001 is the appid that signed adds; domain takes the domain column
		// when it is set and the IP when it is NULL, joined to the port with a colon, and net_host
		// is absent from both rows.
		jdbc.update("INSERT INTO t_world_dip VALUES (1,'一区','10.0.0.1','game1.example.com','8001')");
		jdbc.update("INSERT INTO t_world_dip VALUES (2,'二区','10.0.0.2',NULL,'8002')");

		mvc.perform(signed("/dip", GS_KEY))
				.andExpect(jsonPath("$.length()").value(2))
				.andExpect(jsonPath("$[0].sid").value(1))
				.andExpect(jsonPath("$[0].sname").value("一区"))
				.andExpect(jsonPath("$[0].pname").value("1001"))
				.andExpect(jsonPath("$[0].domain").value("game1.example.com:8001"))
				.andExpect(jsonPath("$[1].sid").value(2))
				.andExpect(jsonPath("$[1].sname").value("二区"))
				.andExpect(jsonPath("$[1].domain").value("10.0.0.2:8002"))
				.andExpect(jsonPath("$[0].net_host").doesNotExist())
				.andExpect(jsonPath("$[1].net_host").doesNotExist());
	}

	@Test
	void refusesBadAppidTimeOrSign() throws Exception {
		mvc.perform(signed("/dip", GS_KEY, "appid", "9999")).andExpect(jsonPath("$.code").value(-1));
		// Because signed signs whatever time it is given, only the time check can refuse these:
		// one 301 seconds old, and the non-numeric soon.
		String stale = String.valueOf(System.currentTimeMillis() / 1000 - 301);
		mvc.perform(signed("/dip", GS_KEY, "time", stale)).andExpect(jsonPath("$.code").value(-2));
		mvc.perform(signed("/dip", GS_KEY, "time", "soon")).andExpect(jsonPath("$.code").value(-2));
		// APP_KEY passes on /bt but not on /dip, so this otherwise well-formed request fails on
		// its signature alone.
		mvc.perform(signed("/dip", APP_KEY)).andExpect(jsonPath("$.code").value(-5))
				.andExpect(jsonPath("$.msg").value("签名错误!"));
	}
}
