/*
 * One detail line under an operate log. OperateLogService sets logId from the parent and inserts
 * the bean by matching property names to named SQL parameters, so renaming a property breaks that
 * insert.
 */
package com.ixvera.serve.log.entity;

import java.util.Date;

/**
 * 操作日志明细，表 api_log_detail
 */
public class ApiLogDetail {

	private String logId;// 所属日志
	private Integer type;// 0 情报，1 警报，2 错误
	/**
	 * Bound as :desc but stored in column detail_desc.
	 */
	private String desc;
	private String className;
	private Long threadId;
	private String threadName;
	private Date createDate;
	private String createUserId;
	private String creator;

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getThreadId() {
		return threadId;
	}

	public void setThreadId(Long threadId) {
		this.threadId = threadId;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
