/*
 * Looks up a user by login account with one left-joined query, so the result carries its
 * organisation; the JdbcTemplate must be injected through the setter before use.
 */
package com.ixvera.platform.user.service;

import com.ixvera.platform.user.domain.Org;
import com.ixvera.platform.user.domain.User;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("userService")
public class UserService {

	private JdbcTemplate jdbcTemplate;

	/**
	 * 按账号查找用户及其组织机构，找不到时返回 null
	 */
	public User findByAccount(String account) {
		List<User> users = jdbcTemplate.query("select u.*, o.name org_name from sys_user u left join sys_org o on o.id = u.org_id where u.account = ?",
				(rs, rowNum) -> {
					// Name matching fills id, account, name and orgId; org_name matches no
					// property, so it is read by hand below.
					User user = new BeanPropertyRowMapper<User>(User.class).mapRow(rs, rowNum);
					Org org = new Org();
					// Because of the left join, a user with no matching org still gets an Org,
					// with a null name.
					org.setId(user.getOrgId());
					org.setName(rs.getString("org_name"));
					user.setOrg(org);
					return user;
				}, account);
		// If several users share the account, only the first row is returned.
		return users.isEmpty() ? null : users.get(0);
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
