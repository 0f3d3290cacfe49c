/*
 * Runs two checks against the registry tables: which registered API a request path maps to, and
 * whether the system behind a token is granted that API.
 */
package com.ixvera.rest.api.services;

import com.ixvera.framework.json.JsonBean;
import com.ixvera.rest.api.cache.Token;
import com.ixvera.serve.manager.entity.ApiManager;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("apiValidateService")
public class ApiValidateService {

	private JdbcTemplate jdbcTemplate;

	/**
	 * 按请求路径找注册的接口，没有时返回 null
	 */
	public ApiManager findUrlByAPiManager(String url) {
		// The url must match exactly, e.g. /user/findByAccount.ws; when several rows match, the
		// first is used.
		List<ApiManager> apiManagers = jdbcTemplate.query("select * from api_manager where url = ?",
				new BeanPropertyRowMapper<ApiManager>(ApiManager.class), url);
		return apiManagers.isEmpty() ? null : apiManagers.get(0);
	}

	/**
	 * 令牌所属系统是否被授权访问此接口（表 api_system_role）
	 */
	public JsonBean isHaveApiRole(Token token, ApiManager apiManager, JsonBean jsonBean) {
		// Needs a token with its SystemReg set, as LoginService sets it at login.
		Integer count = jdbcTemplate.queryForObject("select count(*) from api_system_role where system_id = ? and api_id = ?",
				Integer.class, token.getSystemReg().getId(), apiManager.getId());
		if (count > 0) {
			jsonBean.setMessage(true, "验证通过");
		} else {
			// The caller's JsonBean is changed in place and returned; a refusal puts success false
			// and code "206" in data.
			jsonBean.setMessage(false, "该系统无权访问此接口！");
			jsonBean.setData("206");
		}
		return jsonBean;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
