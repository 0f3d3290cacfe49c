/*
 * User bean whose scalar fields are filled from sys_user columns by name matching; org is not a
 * column but a separate object that UserService builds from the same row.
 */
package com.ixvera.platform.user.domain;

/**
 * 用户
 */
public class User {

	private String id;
	private String account;// 登录账号
	private String name;
	private String orgId;
	private Org org;// 所属组织机构

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public Org getOrg() {
		return org;
	}

	public void setOrg(Org org) {
		this.org = org;
	}
}
