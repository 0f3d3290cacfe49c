/*
 * Generic POST dispatcher: the URL's {name} and {method} segments are resolved by ManagerService
 * into an ApiManager that holds a reflective Method and a bean name. The request's parameters are
 * then converted into an argument array, the target bean is looked up by name, and the method is
 * invoked on it. These three steps must run in this order, since each needs the previous result.
 * Each checked failure stops the request with a failure JsonBean, and a normal return is wrapped
 * with a success message.
 */
package com.ixvera.rest.api;

import com.ixvera.framework.json.JsonBean;
import com.ixvera.rest.api.services.ManagerService;
import com.ixvera.serve.manager.entity.ApiManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceFactory {

	private ManagerService managerService;

	@RequestMapping(value="/{name}/{method}.ws",method=RequestMethod.POST)
	@ResponseBody
	public Object api(@PathVariable String name, @PathVariable String method, HttpServletRequest request, HttpServletResponse response){
		ApiManager apiManager = null;
		JsonBean jsonBean = new JsonBean();
		try {
			// name and method come straight from the path; if the class or method cannot be
			// resolved, the request ends here with data "202".
			apiManager = managerService.initApiManager(name,method);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			jsonBean.setMessage(false,"ClassNotFoundException");
			jsonBean.setData("202");
			return jsonBean;
		} catch (NoSuchMethodException e1) {
			jsonBean.setMessage(false,"NoSuchMethodException");
			jsonBean.setData("202");
			return jsonBean;
		}
		Object[] objects = null;
		try {
			// Builds the argument array for apiManager's method from the request; conversion and
			// target errors map to "205", instantiation and access errors to "202".
			objects = managerService.findMethodNameByParams(apiManager,request);
		} catch (IOException e) {
			e.printStackTrace();
			jsonBean.setMessage(false,"参数转换失败");
			jsonBean.setData("205");
			return jsonBean;
		} catch (InstantiationException e) {
			e.printStackTrace();
			jsonBean.setMessage(false,"InstantiationException");
			jsonBean.setData("202");
			return jsonBean;
		} catch (IllegalAccessException e){
			e.printStackTrace();
			jsonBean.setMessage(false,"IllegalAccessException");
			jsonBean.setData("202");
			return jsonBean;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			jsonBean.setMessage(false,"参数转换失败");
			jsonBean.setData("205");
			return jsonBean;
		}
		// This lookup is not inside a try block, so a runtime exception here propagates to Spring
		// rather than becoming a JsonBean.
		Object object = managerService.findNameByBean(apiManager.getBeanName());
		Object returnObject = null;
		try {
			// Method.invoke treats a null argument array like an empty one, so a zero-parameter
			// method works even if objects stays null.
			returnObject = apiManager.getMethod().invoke(object, objects);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			jsonBean.setMessage(false,"IllegalAccessException");
			jsonBean.setData("202");
			return jsonBean;
		} catch (InvocationTargetException e) {
			// The called method's own exception arrives wrapped; its message becomes both message
			// and data, so business errors reach the client as text instead of a numeric code.
			Throwable throwable = e.getCause();
			jsonBean.setMessage(false,throwable.getMessage());
			jsonBean.setData(throwable.getMessage());
			return jsonBean;
		}
		// The success bean carries whatever the invoked method returned, including null for void
		// methods.
		jsonBean.setMessage(true,"成功!");
		jsonBean.setData(returnObject);
		return jsonBean;
	}


	public ManagerService getManagerService() {
		return managerService;
	}

	public void setManagerService(ManagerService managerService) {
		this.managerService = managerService;
	}

	
}
