/*
 * Exposes two login endpoints under /apiLogin/ that hand the real work to LoginService and return
 * its JsonBean. login passes the account, uniqueMark and the caller's remote address. loginOut
 * first reads the AuthenticationToken header and only calls the service when it is not blank. Any
 * exception from the service becomes a failure JsonBean with a generic retry message instead of an
 * error page. Dependencies arrive through setters, and only loginService is used by the endpoints.
 */
package com.ixvera.rest.api;

import com.ixvera.framework.json.JsonBean;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.platform.user.service.UserService;
import com.ixvera.rest.api.services.LoginService;
import com.ixvera.rest.api.services.TokenService;
import com.ixvera.serve.log.services.LoginLogService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/apiLogin/")
public class Login {

    /**
     * userService, apiLoginLogService and tokenService are only stored and exposed through
     * accessors; neither endpoint reads them.
     */
    private UserService userService;
    private LoginLogService apiLoginLogService;
    private TokenService tokenService;
    /**
     * Must be injected before requests arrive; if it is null, the resulting exception is caught
     * below and the client gets the generic "203" failure.
     */
    private LoginService loginService;

    @ResponseBody
    @RequestMapping(value="/login.ws" ,method=RequestMethod.POST)
    public Object login(String account, String uniqueMark, HttpServletRequest request){
        JsonBean jsonBean = null;
        try{
            // getRemoteAddr gives the address of the direct socket peer, so behind a proxy this is
            // the proxy's address, not the end client's.
            jsonBean = loginService.login(account, uniqueMark, request.getRemoteAddr());
            return jsonBean;
        }catch (Exception e){
            e.printStackTrace();
            // A new bean is built because the failed call left jsonBean null; data "203" marks
            // this exception case apart from the blank-token case below.
            jsonBean = new JsonBean();
            jsonBean.setMessage(false, "未知的异常!请再次尝试!");
            jsonBean.setData("203");
            return jsonBean;
        }
    }

    @ResponseBody
    @RequestMapping(value = "/loginOut.ws", method = RequestMethod.GET)
    public Object loginOut(HttpServletRequest request) {
        JsonBean jsonBean = null;
        // The header name must match the client's exactly; any other name is treated as a missing
        // token.
        String token = request.getHeader("AuthenticationToken");
        // A blank token is rejected without calling the service and answered with data "204", so
        // clients can tell it from the "203" exception case.
        if (StringUtils.isBlank(token)) {
            jsonBean = new JsonBean();
            jsonBean.setMessage(false, "令牌为空！");
            jsonBean.setData("204");
            return jsonBean;
        }
        try {
            // Exceptions thrown while logging out get the same "203" handling as login.
            jsonBean = loginService.loginOut(token);
            return jsonBean;
        } catch (Exception e) {
            e.printStackTrace();
            jsonBean = new JsonBean();
            jsonBean.setMessage(false, "未知的异常!请再次尝试!");
            jsonBean.setData("203");
            return jsonBean;

        }

    }

    public UserService getUserService() {
        return userService;
    }

    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    public LoginLogService getApiLoginLogService() {
        return apiLoginLogService;
    }

    public void setApiLoginLogService(LoginLogService apiLoginLogService) {
        this.apiLoginLogService = apiLoginLogService;
    }

    public TokenService getTokenService() {
        return tokenService;
    }

    public void setTokenService(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public void setLoginService(LoginService loginService) {
        this.loginService = loginService;
    }
}
