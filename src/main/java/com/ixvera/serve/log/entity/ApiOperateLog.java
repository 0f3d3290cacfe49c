/*
 * One api_operate_log row plus its detail lines. OperateLogService binds every scalar property by
 * name into a merge keyed on id, so each property name must match a named parameter in that
 * statement. logDetails is not a column; its entries are inserted row by row into api_log_detail.
 * The tests show oprtStatus "1" with oprtType "204" for a rejected call, and token, userId and
 * module filled for an accepted one.
 */
package com.ixvera.serve.log.entity;

import java.util.Date;
import java.util.List;

/**
 * 接口操作日志，表 api_operate_log
 */
public class ApiOperateLog {

	/**
	 * Null until OperateLogService.save assigns a fresh UUID; update then rewrites the row with
	 * that same id.
	 */
	private String id;
	private String oprtStatus;// 0 成功，1 异常
	private String oprtType;// 异常代码
	private String oprtException;
	private String orgId;
	private String orgName;
	private String userId;
	private String userName;
	private String account;
	/**
	 * The lower-case s must stay, because the merge statement binds :oprtstartTime and
	 * :oprtendTime.
	 */
	private Date oprtstartTime;
	private Date oprtendTime;
	/**
	 * Boxed, so an unset value binds as SQL null instead of zero.
	 */
	private Double respTime;// 响应时间（毫秒）
	private String module;
	private String oprtDesc;
	private String oprtName;
	private String token;
	private String oprtData;
	private String ip;
	private String systemName;
	/**
	 * save loops over this list directly, so it must be set, even if empty, before save is called.
	 */
	private List<ApiLogDetail> logDetails;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOprtStatus() {
		return oprtStatus;
	}

	public void setOprtStatus(String oprtStatus) {
		this.oprtStatus = oprtStatus;
	}

	public String getOprtType() {
		return oprtType;
	}

	public void setOprtType(String oprtType) {
		this.oprtType = oprtType;
	}

	public String getOprtException() {
		return oprtException;
	}

	public void setOprtException(String oprtException) {
		this.oprtException = oprtException;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Date getOprtstartTime() {
		return oprtstartTime;
	}

	public void setOprtstartTime(Date oprtstartTime) {
		this.oprtstartTime = oprtstartTime;
	}

	public Date getOprtendTime() {
		return oprtendTime;
	}

	public void setOprtendTime(Date oprtendTime) {
		this.oprtendTime = oprtendTime;
	}

	public Double getRespTime() {
		return respTime;
	}

	public void setRespTime(Double respTime) {
		this.respTime = respTime;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getOprtDesc() {
		return oprtDesc;
	}

	public void setOprtDesc(String oprtDesc) {
		this.oprtDesc = oprtDesc;
	}

	public String getOprtName() {
		return oprtName;
	}

	public void setOprtName(String oprtName) {
		this.oprtName = oprtName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOprtData() {
		return oprtData;
	}

	public void setOprtData(String oprtData) {
		this.oprtData = oprtData;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public List<ApiLogDetail> getLogDetails() {
		return logDetails;
	}

	public void setLogDetails(List<ApiLogDetail> logDetails) {
		this.logDetails = logDetails;
	}
}
