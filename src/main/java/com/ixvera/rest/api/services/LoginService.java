/*
 * Issues and revokes login tokens. login resolves the account through UserService and the calling
 * system through api_system_reg. Only when both exist does it build a Token, store it in
 * TokenService and record the login with LoginLogService. loginOut drops a token that is still
 * live. Both return a JsonBean whose data holds the token key or an error code string.
 */
package com.ixvera.rest.api.services;

import com.ixvera.framework.json.JsonBean;
import com.ixvera.platform.user.domain.User;
import com.ixvera.platform.user.service.UserService;
import com.ixvera.rest.api.cache.Token;
import com.ixvera.serve.log.services.LoginLogService;
import com.ixvera.serve.manager.entity.SystemReg;

import java.util.List;
import java.util.UUID;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("loginService")
public class LoginService {

	private UserService userService;
	private TokenService tokenService;
	private LoginLogService apiLoginLogService;
	private JdbcTemplate jdbcTemplate;

	/**
	 * 账号和系统标识都有效时发放令牌，data 为令牌
	 */
	public JsonBean login(String account, String uniqueMark, String ip) {
		JsonBean jsonBean = new JsonBean();
		User user = userService.findByAccount(account);
		List<SystemReg> systemRegs = jdbcTemplate.query("select * from api_system_reg where unique_mark = ?",
				new BeanPropertyRowMapper<SystemReg>(SystemReg.class), uniqueMark);
		// Both lookups have already run here; if both are missing, the account message is chosen,
		// but the code is "208" either way.
		if (user == null || systemRegs.isEmpty()) {
			jsonBean.setMessage(false, user == null ? "账号不存在！" : "系统未注册！");
			jsonBean.setData("208");
			return jsonBean;
		}
		Token token = new Token();
		// A random UUID with its hyphens removed, leaving 32 hex characters.
		token.setKey(UUID.randomUUID().toString().replace("-", ""));
		token.setUser(user);
		token.setOrg(user.getOrg());
		// If several systems share the same mark, the first row is used.
		token.setSystemReg(systemRegs.get(0));
		// put sets the expiry, so the token is valid from this point.
		tokenService.put(token);
		apiLoginLogService.save(account, token.getSystemReg().getSystemName(), ip);
		jsonBean.setMessage(true, "登录成功！");
		jsonBean.setData(token.getKey());
		return jsonBean;
	}

	public JsonBean loginOut(String tokenKey) {
		JsonBean jsonBean = new JsonBean();
		// getTokenByKey also evicts an expired token, so an expired key gets "201" just like an
		// unknown one.
		if (tokenService.getTokenByKey(tokenKey) == null) {
			jsonBean.setMessage(false, "token失效，请重新登录！");
			jsonBean.setData("201");
			return jsonBean;
		}
		tokenService.remove(tokenKey);
		jsonBean.setMessage(true, "退出成功！");
		return jsonBean;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public void setTokenService(TokenService tokenService) {
		this.tokenService = tokenService;
	}

	public void setApiLoginLogService(LoginLogService apiLoginLogService) {
		this.apiLoginLogService = apiLoginLogService;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
