/*
 * Makes the Spring-injected OperateLogService reachable through a static getter, so code outside
 * the container, such as BizLogger, can save logs. afterPropertiesSet runs after injection, fails
 * startup if the service is missing, and otherwise copies it into the static field.
 * getApiOperateLogDao throws DAOException if called before that copy.
 */
package com.ixvera.rest.common;

import com.ixvera.framework.dao.DAOException;
import com.ixvera.serve.log.services.OperateLogService;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * 提供对当前平台公共的操作类的访问
 */
@Component
public class ApiOperateLogHolder implements InitializingBean {

	private OperateLogService operateLogService;
	
	/**
	 * Shared by the whole class, so whichever instance initialises last provides the service
	 * returned to static callers.
	 */
	private static OperateLogService API_OPERATE_LOG = null;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		if(this.operateLogService == null){
			throw new DAOException("请把hibernateCommonDAO设置在容器上下文中");
		}
		API_OPERATE_LOG = this.operateLogService;
	}
	
	public static OperateLogService getApiOperateLogDao(){
		if(API_OPERATE_LOG == null){
			throw new DAOException("请把当前公共DAO设置在容器上下文中");
		}
		return API_OPERATE_LOG;
	}

	public OperateLogService getOperateLogService() {
		return operateLogService;
	}

	public void setOperateLogService(OperateLogService operateLogService) {
		this.operateLogService = operateLogService;
	}
}
