/*
 * Wraps each request so that the thread's BizLogger log is stored after the chain returns normally
 * and is cleared in every case, including when the chain throws.
 */
package com.ixvera.rest.filter;

import com.ixvera.rest.common.BizLogger;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 每个请求结束后保存其操作日志，并清空当前线程的日志状态
 */
public class BizLogFilter implements Filter {

	// Jetty 9.4 implements Servlet 3.1, where init and destroy have no default
	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		try {
			chain.doFilter(request, response);
			// Skipped when the chain throws, so a failed request's log is not stored here, though
			// the finally block still clears it.
			BizLogger.storeLog();
		} finally {
			BizLogger.clear();
		}
	}

	@Override
	public void destroy() {
	}
}
