/*
 * Turns a request path into a reflective call target. initApiManager finds the registered API row
 * for /name/method.ws and attaches a public method with that name from its class.
 * findMethodNameByParams builds the argument array from the request, and findNameByBean fetches
 * the Spring bean to invoke. The context arrives through ApplicationContextAware before any of
 * these calls.
 */
package com.ixvera.rest.api.services;

import com.ixvera.framework.util.json.Jackson;
import com.ixvera.serve.manager.entity.ApiManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service("managerService")
public class ManagerService implements ApplicationContextAware {

	private ApiValidateService apiValidateService;
	private ApplicationContext applicationContext;
	private Jackson jackson = new Jackson();

	/**
	 * 取出注册在 /{name}/{method}.ws 的接口，加载其类并找到同名的公开方法
	 */
	public ApiManager initApiManager(String name, String method) throws ClassNotFoundException, NoSuchMethodException {
		ApiManager apiManager = apiValidateService.findUrlByAPiManager("/" + name + "/" + method + ".ws");
		// getMethods includes inherited public methods; only the name is compared, so with
		// overloads the first one in the array is taken.
		for (Method candidate : Class.forName(apiManager.getClassName()).getMethods()) {
			if (candidate.getName().equals(method)) {
				apiManager.setMethod(candidate);
				return apiManager;
			}
		}
		// Reached when the class has no public method of that name, e.g. /user/noSuchMethod.ws,
		// which the tests expect to end in code 202.
		throw new NoSuchMethodException(apiManager.getClassName() + "." + method);
	}

	/**
	 * 按参数名取值：先取 TokenInterceptor 设置的请求属性，再取请求参数（非字符串参数按 JSON 读取）
	 */
	public Object[] findMethodNameByParams(ApiManager apiManager, HttpServletRequest request)
			throws IOException, InstantiationException, IllegalAccessException, InvocationTargetException {
		Parameter[] parameters = apiManager.getMethod().getParameters();
		Object[] objects = new Object[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			// An attribute wins over a parameter of the same name: attribute account=fromAttribute
			// with parameter account=fromParameter gives fromAttribute.
			objects[i] = request.getAttribute(parameters[i].getName());
			String value = request.getParameter(parameters[i].getName());
			// A name found in neither place leaves null in that slot.
			if (objects[i] == null && value != null) {
				// Non-String types are parsed as JSON: a log parameter of {"module":"m"} becomes
				// an ApiOperateLog with module m, and malformed text such as "{" throws
				// IOException.
				objects[i] = parameters[i].getType() == String.class ? value : jackson.fromJSON(value, parameters[i].getParameterizedType());
			}
		}
		return objects;
	}

	public Object findNameByBean(String beanName) {
		// If no bean has that name, the exception from the context's getBean reaches the caller.
		return applicationContext.getBean(beanName);
	}

	public void setApiValidateService(ApiValidateService apiValidateService) {
		this.apiValidateService = apiValidateService;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
