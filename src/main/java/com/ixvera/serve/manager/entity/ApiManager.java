/*
 * One registered API: its path, the bean and class that serve it, a disabled flag, and the Method
 * that ManagerService resolves per request. The string fields map from columns by name; method
 * exists only in memory on each freshly loaded instance.
 */
package com.ixvera.serve.manager.entity;

import java.lang.reflect.Method;

/**
 * 注册的接口，表 api_manager
 */
public class ApiManager {

	private String id;
	private String apiName;
	private String moduleName;
	private String url;// 如 /user/findByAccount.ws
	private String beanName;
	/**
	 * Fully qualified name loaded with Class.forName; if the class is not on the classpath,
	 * initApiManager throws ClassNotFoundException.
	 */
	private String className;
	private String isDisabled;// "1" 为停用
	private Method method;// ManagerService 解析出的方法，无对应列

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(String isDisabled) {
		this.isDisabled = isDisabled;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}
}
