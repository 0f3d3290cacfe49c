/*
 * Login session kept in memory: the key, the user, the org and the calling system, plus an
 * absolute expiry in epoch milliseconds that TokenService sets when the token is stored.
 */
package com.ixvera.rest.api.cache;

import com.ixvera.platform.user.domain.Org;
import com.ixvera.platform.user.domain.User;
import com.ixvera.serve.manager.entity.SystemReg;

/**
 * 登录令牌
 */
public class Token {

	private String key;
	private User user;
	/**
	 * LoginService sets this to the same object as user.getOrg().
	 */
	private Org org;
	private SystemReg systemReg;// 登录的调用系统
	private long expireTime;// 过期时间（毫秒）

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Org getOrg() {
		return org;
	}

	public void setOrg(Org org) {
		this.org = org;
	}

	public SystemReg getSystemReg() {
		return systemReg;
	}

	public void setSystemReg(SystemReg systemReg) {
		this.systemReg = systemReg;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
}
