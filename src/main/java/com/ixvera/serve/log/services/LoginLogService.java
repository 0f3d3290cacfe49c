/*
 * Appends one api_login_log row per successful login, keyed by a fresh UUID and stamped with the
 * current time.
 */
package com.ixvera.serve.log.services;

import java.util.Date;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 登录日志
 */
@Service("apiLoginLogService")
public class LoginLogService {

	private JdbcTemplate jdbcTemplate;

	public void save(String account, String systemName, String ip) {
		// The system's name, not its id, is stored, and the time comes from this JVM's clock.
		jdbcTemplate.update("insert into api_login_log (id, account, system_name, ip, login_time) values (?, ?, ?, ?, ?)",
				UUID.randomUUID().toString(), account, systemName, ip, new Date());
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
