/*
 * End-to-end checks of the dispatch path: a granted call returns the bean's result as data, and
 * each rejection or dispatch failure puts its code in data. Argument building is tested directly
 * on ManagerService with a mock request.
 */
package com.ixvera.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvera.rest.GatewayTestBase;
import com.ixvera.rest.api.services.ManagerService;
import com.ixvera.serve.log.entity.ApiOperateLog;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ServiceFactoryTest extends GatewayTestBase {

	@Test
	public void registeredApiAnswersWithTheBeanResult() throws Exception {
		JsonNode answer = call(post("/user/findByAccount.ws").header(HEADER, login()).param("account", "zhangsan"));
		assertTrue(answer.get("success").asBoolean());
		// The joined org name travels from UserService through JSON serialisation into
		// data.org.name.
		assertEquals("org1", answer.get("data").get("org").get("name").asText());
	}

	@Test
	public void interceptorRejectsWithItsCodes() throws Exception {
		String token = login();
		assertEquals("202", code(post("/nope/findByAccount.ws").header(HEADER, token)));
		assertEquals("207", code(post("/user/disabled.ws").header(HEADER, token)));
		assertEquals("204", code(post("/user/findByAccount.ws")));
		assertEquals("201", code(post("/user/findByAccount.ws").header(HEADER, "unknown")));
		assertEquals("206", code(post("/user/notGranted.ws").header(HEADER, token)));
	}

	@Test
	public void dispatchFailuresHaveTheirCodes() throws Exception {
		String token = login();
		// A path with no api_manager row and a registered path whose class lacks the method both
		// end in 202.
		assertEquals("202", code(post("/x/findByAccount.ws").header(HEADER, token)));
		assertEquals("202", code(post("/user/noSuchMethod.ws").header(HEADER, token)));
		// The path is registered, but its argument text "{" is not valid JSON, so the call ends in
		// 205.
		assertEquals("205", code(post("/operateLogService/update.ws").header(HEADER, token).param("log", "{")));
	}

	@Test
	public void argumentsComeFromAttributesFirstThenParametersAsJson() throws Exception {
		ManagerService managerService = context.getBean(ManagerService.class);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The same name is set as both attribute and parameter to show that the attribute wins.
		request.setAttribute("account", "fromAttribute");
		request.setParameter("account", "fromParameter");
		// Only the second call reads this; its parameter type is not String, so the text is parsed
		// as JSON.
		request.setParameter("log", "{\"module\":\"m\"}");
		assertEquals("fromAttribute", managerService.findMethodNameByParams(managerService.initApiManager("user", "findByAccount"), request)[0]);
		Object log = managerService.findMethodNameByParams(managerService.initApiManager("operateLogService", "update"), request)[0];
		assertEquals("m", ((ApiOperateLog) log).getModule());
	}
}
