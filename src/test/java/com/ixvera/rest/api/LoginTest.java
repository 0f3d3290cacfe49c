/*
 * Checks the login flow against the seeded data. A login adds a login-log row, and a second logout
 * shows the token is gone. An unknown account or mark gives "208", and a lifetime set in the past
 * makes a fresh token unusable.
 */
package com.ixvera.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.ixvera.rest.GatewayTestBase;
import com.ixvera.rest.api.services.TokenService;

import org.junit.Test;

public class LoginTest extends GatewayTestBase {

	@Test
	public void loginRecordsItThenLoginOutEndsTheToken() throws Exception {
		// Counted before and after, since rows from other tests remain in the table.
		int logins = count("select count(*) from api_login_log where system_name = 'sys1'");
		String token = login();
		assertEquals(logins + 1, count("select count(*) from api_login_log where system_name = 'sys1'"));
		assertTrue(call(get("/apiLogin/loginOut.ws").header(HEADER, token)).get("success").asBoolean());
		// The first logout removed the key, so the second one gets "201".
		assertEquals("201", code(get("/apiLogin/loginOut.ws").header(HEADER, token)));
	}

	@Test
	public void unknownAccountOrSystemGets208() throws Exception {
		assertEquals("208", code(post("/apiLogin/login.ws").param("account", "nobody").param("uniqueMark", "mark1")));
		assertEquals("208", code(post("/apiLogin/login.ws").param("account", "zhangsan").param("uniqueMark", "nobody")));
	}

	@Test
	public void expiredTokenIsNotFound() throws Exception {
		TokenService tokenService = context.getBean(TokenService.class);
		// Expiry becomes now minus 1000 ms, so the token is already expired when it is stored.
		tokenService.setExpireSeconds(-1);
		try {
			String token = login();
			// An expired key gets the same "201" on a business endpoint as it does on logout.
			assertEquals("201", code(post("/user/findByAccount.ws").header(HEADER, token).param("account", "zhangsan")));
			assertEquals("201", code(get("/apiLogin/loginOut.ws").header(HEADER, token)));
		} finally {
			// Restores the default on the shared singleton so that later tests get normal tokens.
			tokenService.setExpireSeconds(7200);
		}
	}
}
