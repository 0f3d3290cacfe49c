/*
 * Finds the client address for a request, preferring the proxy header over the socket peer
 * address.
 */
package com.ixvera.framework.web;

import com.ixvera.framework.utils.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class WebUtilsBuff {

	/**
	 * 客户端IP：经过代理时取 X-Forwarded-For 的第一个地址
	 */
	public static String getRemoteAddr(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (StringUtils.isBlank(forwarded)) {
			return request.getRemoteAddr();
		}
		// For a header value "a, b" this yields "a"; a value with no comma comes back trimmed.
		return forwarded.split(",")[0].trim();
	}
}
