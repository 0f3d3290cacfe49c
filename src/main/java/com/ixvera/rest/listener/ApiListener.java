/*
 * Spring bean that holds a ManagerService set through its setter and takes part in bean
 * initialization.
 */
package com.ixvera.rest.listener;

import com.ixvera.rest.api.services.ManagerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

@Component("apiListener")
public class ApiListener implements InitializingBean {
    private static Logger logger = LoggerFactory.getLogger(ApiListener.class);
    private ManagerService managerService;

    /**
     * Runs once Spring has set the properties; the body is empty, so no startup work happens.
     */
    @Override
    public void afterPropertiesSet() throws Exception{

    }

    public ManagerService getManagerService() {
        return managerService;
    }

    public void setManagerService(ManagerService managerService) {
        this.managerService = managerService;
    }
}
