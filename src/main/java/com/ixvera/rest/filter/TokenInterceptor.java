/*
 * Guards each Spring MVC request handled through this interceptor before it reaches its handler.
 * preHandle resolves the request path to an ApiManager record, turns away unknown or disabled
 * endpoints, then reads the AuthenticationToken header, looks the token up through TokenService
 * and asks ApiValidateService whether that token may call the API. Every rejection writes a UTF-8
 * JSON JsonBean with a status code in its data and returns false, so the handler never runs. On
 * success the token's user and org go into request attributes. BizLogger gathers log fields for
 * the call along the way, and afterCompletion closes it with an end time.
 */
package com.ixvera.rest.filter;

import com.ixvera.framework.json.JsonBean;
import com.ixvera.framework.util.json.Jackson;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.framework.web.WebUtilsBuff;
import com.ixvera.rest.api.cache.Token;
import com.ixvera.rest.api.services.ApiValidateService;
import com.ixvera.rest.api.services.TokenService;
import com.ixvera.rest.common.BizLogger;
import com.ixvera.serve.manager.entity.ApiManager;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component("tokenInterceptor")
public class TokenInterceptor implements HandlerInterceptor {
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Set through the setters below rather than by field injection; both services must be set
     * before the first request, as preHandle calls them unconditionally.
     */
    private TokenService tokenService;
    private ApiValidateService apiValidateService;
    private Jackson jackson = new Jackson();


    @Override
    public boolean preHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o) throws Exception {
        // Starts a BizLogger log only when none is active, so an existing one is reused rather
        // than restarted.
        if (!BizLogger.hasapiOperateLog()) {
            BizLogger.startup();
        }
        // 日志记录
        BizLogger.setStartTime(new Date());//调用接口时间

        //获取链接路径判断接口
        JsonBean jsonBean = new JsonBean();
        // getRequestURI carries the context path but no query string, so "/app/api/x?a=1" is
        // looked up as "/app/api/x".
        String url = httpServletRequest.getRequestURI();
        logger.info("访问链接:" + url);
        ApiManager apiManager = apiValidateService.findUrlByAPiManager(url);
        // No configured API matches this path: reply with code 202 before any token is read.
        if (apiManager == null) {
            jsonBean.setMessage(false, "接口链接错误");
            jsonBean.setData("202");
            httpServletResponse.setCharacterEncoding("UTF-8");
            httpServletResponse.setContentType("application/json; charset=UTF-8");
            httpServletResponse.getWriter().print(jackson.toJSON(jsonBean));
            BizLogger.setExceptionLog("202", jackson.toJSON(jsonBean));
            return false;
        }
        // Only the value "1" disables an API; any other value, null included, passes because the
        // constant is on the left of equals.
        if ("1".equals(apiManager.getIsDisabled())) {
            jsonBean.setMessage(false, "接口已停用");
            jsonBean.setData("207");
            httpServletResponse.setCharacterEncoding("UTF-8");
            httpServletResponse.setContentType("application/json; charset=UTF-8");
            httpServletResponse.getWriter().print(jackson.toJSON(jsonBean));
            BizLogger.setExceptionLog("207", jackson.toJSON(jsonBean));
            return false;
        }
        // Module, name and caller IP are logged only once the API itself is known to be valid and
        // enabled.
        BizLogger.setModule(apiManager.getModuleName());//设置所属模块
        BizLogger.setOprtName(apiManager.getApiName());
        BizLogger.setIp(WebUtilsBuff.getRemoteAddr(httpServletRequest));//访问IP

        //从header中获取token
        String tokenKey = httpServletRequest.getHeader("AuthenticationToken");
        // A missing or blank header is rejected with code 204 without consulting the token store.
        if (StringUtils.isBlank(tokenKey)) {
            jsonBean.setMessage(false, "token为空,请设置令牌！");
            jsonBean.setData("204");
            httpServletResponse.setCharacterEncoding("UTF-8");
            httpServletResponse.setContentType("application/json; charset=UTF-8");
            httpServletResponse.getWriter().print(jackson.toJSON(jsonBean));
            BizLogger.setExceptionLog("204", jackson.toJSON(jsonBean));
            return false;
        }
        BizLogger.setToken(tokenKey);//设置token

        //判断token是否有效
        Token token = tokenService.getTokenByKey(tokenKey);
        if (token != null) {
            BizLogger.setSystemName(token.getSystemReg().getSystemName());
            // The returned JsonBean decides the outcome and is sent as-is; the log always records
            // 206 for a denial, whatever data the service put in it.
            jsonBean = apiValidateService.isHaveApiRole(token, apiManager, jsonBean);
            if (!jsonBean.isSuccess()) {
                httpServletResponse.setCharacterEncoding("UTF-8");
                httpServletResponse.setContentType("application/json; charset=UTF-8");
                httpServletResponse.getWriter().print(jackson.toJSON(jsonBean));
                BizLogger.setExceptionLog("206", jackson.toJSON(jsonBean));
                return false;
            }
            BizLogger.setUser(token.getUser());
            // Downstream handlers read the caller from these attributes; orgId comes from the user
            // record, not from the token's org.
            httpServletRequest.setAttribute("user", token.getUser());
            httpServletRequest.setAttribute("org", token.getOrg());
            httpServletRequest.setAttribute("userId", token.getUser().getId());
            httpServletRequest.setAttribute("orgId", token.getUser().getOrgId());
            httpServletRequest.setAttribute("token", token);
            return true;
        } else {
            // A null lookup means the key matches no stored token, answered with code 201.
            jsonBean.setMessage(false, "token失效，请重新登录！");
            jsonBean.setData("201");
            httpServletResponse.setCharacterEncoding("UTF-8");
            httpServletResponse.setContentType("application/json; charset=UTF-8");
            httpServletResponse.getWriter().print(jackson.toJSON(jsonBean));
            BizLogger.setExceptionLog("201", jackson.toJSON(jsonBean));
            return false;
        }

    }

    /**
     * No work is needed after the handler runs.
     */
    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, Exception e) throws Exception {
        // Spring only calls afterCompletion for requests whose preHandle returned true, so
        // rejected calls get no end time here.
        BizLogger.setEndTime(new Date());//调用接口时间

    }

    //getter and setter

    public TokenService getTokenService() {
        return tokenService;
    }

    public void setTokenService(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    public ApiValidateService getApiValidateService() {
        return apiValidateService;
    }

    public void setApiValidateService(ApiValidateService apiValidateService) {
        this.apiValidateService = apiValidateService;
    }
}
