/*
 * Registered calling system: LoginService picks it by uniqueMark, the token keeps it,
 * ApiValidateService checks grants by its id, and the login log stores its name.
 */
package com.ixvera.serve.manager.entity;

/**
 * 注册的调用系统，登录时以 uniqueMark 识别
 */
public class SystemReg {

	private String id;
	private String systemName;
	private String uniqueMark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getUniqueMark() {
		return uniqueMark;
	}

	public void setUniqueMark(String uniqueMark) {
		this.uniqueMark = uniqueMark;
	}
}
