/*
 * Keeps live tokens in a concurrent map keyed by token key; expiry is checked only on lookup, so
 * an expired entry stays until it is looked up or removed.
 */
package com.ixvera.rest.api.services;

import com.ixvera.rest.api.cache.Token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的令牌，各带过期时间；有效期在 Spring 配置中设置
 */
public class TokenService {

	private Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
	private long expireSeconds = 7200;// 令牌有效期（秒），默认两小时

	/**
	 * 按令牌取出登录信息，不存在或已过期时返回 null
	 */
	public Token getTokenByKey(String key) {
		Token token = tokens.get(key);
		// Only an expiry strictly before now is evicted, so a token is still valid at its exact
		// expire time.
		if (token != null && token.getExpireTime() < System.currentTimeMillis()) {
			tokens.remove(key);
			return null;
		}
		return token;
	}

	public void put(Token token) {
		// With the default 7200 seconds, a token stored at time t expires at t + 7,200,000 ms; a
		// value of -1 gives t - 1000, which is already expired.
		token.setExpireTime(System.currentTimeMillis() + expireSeconds * 1000);
		tokens.put(token.getKey(), token);
	}

	public void remove(String key) {
		tokens.remove(key);
	}

	public void setExpireSeconds(long expireSeconds) {
		this.expireSeconds = expireSeconds;
	}
}
