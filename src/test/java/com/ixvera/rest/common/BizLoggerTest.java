package com.ixvera.rest.common;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.ixvera.framework.dao.DAOException;
import com.ixvera.rest.GatewayTestBase;

import java.util.Map;

import org.junit.Test;

/**
 * Checks that operate logs reach the database: a rejected call and an accepted call each store
 * their own row, detail lines written through BizLogger land under their parent log id, and the
 * holder refuses to start without a service.
 */
public class BizLoggerTest extends GatewayTestBase {

	@Test
	public void rejectedAndAcceptedCallsEachLeaveTheirOwnRow() throws Exception {
		String rejected = "select count(*) from api_operate_log where oprt_status = '1' and oprt_type = '204'";
		int before = count(rejected);
		// No token header, so the call is rejected with 204, yet its log row is still stored with
		// status 1.
		call(post("/user/findByAccount.ws"));
		assertEquals(before + 1, count(rejected));

		String token = login();
		call(post("/user/findByAccount.ws").header(HEADER, token).param("account", "zhangsan"));
		// queryForMap needs exactly one row; this holds because each login creates a new token
		// key.
		Map<String, Object> row = jdbcTemplate.queryForMap("select * from api_operate_log where token = ?", token);
		assertEquals("0", row.get("oprt_status"));
		assertEquals("u1", row.get("user_id"));
		assertEquals("user", row.get("module"));
	}

	@Test
	public void detailLinesAreSavedUnderTheirLog() {
		try {
			// This runs outside any request, so the test starts and stores the log itself and must
			// clear the thread state in finally, as BizLogFilter does.
			BizLogger.startup();
			BizLogger.info(getClass(), "detail line");
			BizLogger.storeLog();
			String logId = BizLogger.getapiOperateLog().getId();
			assertEquals("detail line", jdbcTemplate.queryForObject("select detail_desc from api_log_detail where log_id = ?", String.class, logId));
		} finally {
			BizLogger.clear();
		}
	}

	@Test(expected = DAOException.class)
	public void holderRefusesToStartWithoutService() throws Exception {
		// Created with new instead of from the context, so nothing is injected and
		// afterPropertiesSet is expected to throw DAOException.
		new ApiOperateLogHolder().afterPropertiesSet();
	}
}
