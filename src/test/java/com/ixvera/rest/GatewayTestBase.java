/*
 * Shared test scaffolding. Each test gets a MockMvc built on the real web context with
 * BizLogFilter added, plus helpers that send a request, read the JSON reply, take its data code,
 * log in as the seeded user and count rows. The context and database are shared across tests, so
 * tests compare row counts before and after instead of against fixed numbers.
 */
package com.ixvera.rest;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvera.rest.filter.BizLogFilter;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application's Spring config on an in-memory H2, with the web.xml filter, and data.sql's org, user, system and APIs.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Sql("/data.sql")
public abstract class GatewayTestBase {

	/**
	 * Header name the tests send the token key under.
	 */
	protected static final String HEADER = "AuthenticationToken";

	@Autowired
	protected WebApplicationContext context;
	@Autowired
	protected JdbcTemplate jdbcTemplate;
	protected MockMvc mockMvc;

	@Before
	public void setUpMockMvc() {
		// Added by hand because MockMvc does not read web.xml; without it BizLogger.storeLog would
		// never run after a request.
		mockMvc = MockMvcBuilders.webAppContextSetup(context).addFilters(new BizLogFilter()).build();
	}

	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// The body is decoded as UTF-8 so the Chinese messages come through intact; every reply is
		// expected to be JSON.
		return new ObjectMapper().readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	protected String code(MockHttpServletRequestBuilder request) throws Exception {
		// After login, data holds the token key; after a refusal it holds the code string, e.g.
		// "208".
		return call(request).get("data").asText();
	}

	protected String login() throws Exception {
		// zhangsan and mark1 are the seeded account and system mark; the return value is the new
		// token key.
		return code(post("/apiLogin/login.ws").param("account", "zhangsan").param("uniqueMark", "mark1"));
	}

	protected int count(String sql) {
		// The sql must return a single integer, such as a count(*).
		return jdbcTemplate.queryForObject(sql, Integer.class);
	}
}
