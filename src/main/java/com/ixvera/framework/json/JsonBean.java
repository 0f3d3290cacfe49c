/*
 * Mutable result holder: setMessage sets the success flag and text together, while data is set on
 * its own and holds either a payload or an error code string such as "208".
 */
package com.ixvera.framework.json;

/**
 * 接口返回结果：是否成功、提示信息和数据
 */
public class JsonBean {

	private boolean success;
	private String message;
	private Object data;

	public void setMessage(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
