/*
 * Collects one API operation log per thread. Static methods fetch or lazily create the BizLogger
 * bound to the current thread through a ThreadLocal, lazily create its ApiOperateLog, and gather
 * ApiLogDetail entries plus operation attributes such as module, times, user and IP. storeLog
 * saves the log through ApiOperateLogHolder on its first call and updates it on later calls. The
 * state stays on the thread until clear is called, so a pooled thread that is not cleared carries
 * it into its next task.
 */
package com.ixvera.rest.common;

import com.ixvera.platform.user.domain.User;
import com.ixvera.serve.log.entity.ApiLogDetail;
import com.ixvera.serve.log.entity.ApiOperateLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志记录器
 *
 */
public class BizLogger {

    private static Logger logger = LoggerFactory.getLogger(BizLogger.class);
    /**
     * Each thread gets its own instance, and every static method goes through getBizLogger, so no
     * locking is needed.
     */
    private static ThreadLocal<BizLogger> threadLocal = new ThreadLocal<BizLogger>();

    private ApiOperateLog apiOperateLog;

    /**
     * Written into oprtStatus: "1" as soon as an error detail or exception is recorded, and "0" by
     * storeLog only when no status was set.
     */
    private static String STATUS_SUCCESS = "0"; // 成功
    private static String STATUS_EXCEPTION = "1"; // 异常

    /**
     * Type codes that doAddLog uses to sort each ApiLogDetail into the errors, infos or warns
     * list.
     */
    private static Integer TYPE_INFO = 0;// 情报
    private static Integer TYPE_WARN = 1;// 警报
    private static Integer TYPE_ERROR = 2;// 错误

    private String module;
    private String oprtName;
    private String oprtDesc;
    private String ip;
    private Date startTime;
    private Date endTime;
    private String token;
    private String oprtData;
    private User user;
    private String systemName;

    /**
     * 记录日志，未设置类型时默认为提示信息
     *
     * @param detail
     *            当前日志
     */

    public static void addLog(ApiLogDetail detail) {

        // Only a null type defaults to info; a type outside 0–2 passes through and lands in
        // details but in none of the three per-type lists.
        if (detail.getType() == null) {
            detail.setType(TYPE_INFO);
        }

        doAddLog(detail);
    }

    /**
     * 清空日志
     */
    public static void clear() {
        // Drops the whole thread state, including an unsaved log and the stored flag, so the next
        // call on this thread starts fresh and storeLog inserts again.
        threadLocal.remove();
    }

    /**
     * 日志追加
     *
     * @param apiLogDetail
     *            日志
     */
    private static void doAddLog(ApiLogDetail apiLogDetail) {

        // Needed because the error branch below writes into apiOperateLog, which may not exist
        // yet.
        startLog();// 确保开启日志

        // 这里记录线程ID
        Thread thread = Thread.currentThread();
        apiLogDetail.setThreadId(thread.getId());
        apiLogDetail.setThreadName(thread.getName());

        // 设定当前操作的时间
        apiLogDetail.setCreateDate(new Date());

        // Creator fields are filled only if setUser ran earlier; details added before that stay
        // without a user id.
        if (getBizLogger().user != null) {
            apiLogDetail.setCreateUserId(getBizLogger().user.getId());
            apiLogDetail.setCreator(getBizLogger().user.getId());
        }

        // One error detail also marks the whole operation as an exception, so storeLog will not
        // default it to success.
        if (apiLogDetail.getType() == TYPE_ERROR) {
            getBizLogger().apiOperateLog.setOprtStatus(STATUS_EXCEPTION);
            getBizLogger().errors.add(apiLogDetail);
        } else if (apiLogDetail.getType() == TYPE_INFO) {
            getBizLogger().infos.add(apiLogDetail);
        } else if (apiLogDetail.getType() == TYPE_WARN) {
            getBizLogger().warns.add(apiLogDetail);
        }

        // Every detail goes here whatever its type; this is the list attached to the saved log.
        getBizLogger().details.add(apiLogDetail);

    }

    /**
     * 记录一条错误信息
     * @param clazz
     * @param msg
     */
    public static void error(Class<?> clazz, String msg) {
        doAddLog(message(clazz, msg, TYPE_ERROR));
    }

    /**
     * 获取当前线程的日志记录器，不存在时创建
     *
     * @return
     */
    private static BizLogger getBizLogger() {
        // Creates the instance on first use, so these static calls never see a null logger.
        BizLogger logger = threadLocal.get();
        if (logger == null) {
            logger = new BizLogger();
            threadLocal.set(logger);
        }
        return logger;
    }

    /**
     * Returns null until something has started the log.
     */
    public static ApiOperateLog getapiOperateLog() {
        BizLogger biz = getBizLogger();
        return biz.apiOperateLog;
    }

    /**
     * 是否有日志
     */
    public static boolean hasapiOperateLog() {
        // Creates the thread's BizLogger as a side effect but not its ApiOperateLog, so this stays
        // false until startLog runs.
        BizLogger biz = getBizLogger();
        return biz.apiOperateLog != null;
    }

    /**
     * 记录一条提示信息
     *
     * @param clazz
     * @param msg
     */
    public static void info(Class<?> clazz, String msg) {
        doAddLog(message(clazz, msg, TYPE_INFO));
    }

    /**
     * clazz must not be null, since its name is read.
     */
    private static ApiLogDetail message(Class<?> clazz, String msg, int type) {
        ApiLogDetail apiLogDetail = new ApiLogDetail();
        apiLogDetail.setDesc(msg);// 记录信息
        apiLogDetail.setClassName(clazz.getName());
        apiLogDetail.setType(type);
        return apiLogDetail;
    }

    public static void setEndTime(Date endTime) {
        // Unlike most setters this does not start the log; the value waits on the BizLogger until
        // storeLog copies it.
        getBizLogger().endTime = endTime;
    }

    /**
     * 设置当前日志状态为异常，默认的异常类型
     */
    public static void setExceptionLog() {
        // Passing null changes only the status; the operation type and exception text are left
        // untouched.
        setExceptionLog(null);
    }

    /**
     * 设置当前日志为异常状态，并打印异常
     *
     * @param throwable
     *            异常信息
     */
    public static void setExceptionLog(Throwable throwable) {

        startLog();// 确认启动自动日志功能
        BizLogger biz = getBizLogger();
        biz.apiOperateLog.setOprtStatus(STATUS_EXCEPTION);

        if (throwable != null) {
            // Captures the full stack trace as text; oprtType is set to "200" only when a
            // throwable is given.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, false);
            throwable.printStackTrace(pw);
            String stackTrace = sw.getBuffer().toString();
            biz.apiOperateLog.setOprtType("200");
            biz.apiOperateLog.setOprtException(stackTrace);
        }

    }

    /**
     * 设置当前客户端 IP地址
     *
     * @param ip
     *            ip地址
     */
    public static void setIp(String ip) {
        // Like setEndTime and setUser, this does not start the log.
        getBizLogger().ip = ip;
    }

    /**
     * 设置模块代码
     *
     * @param module
     *            模块代码
     */
    public static void setModule(String module) {
        startLog();// 确认启动自动日志功能
        getBizLogger().module = module;
    }

    /**
     * 设置一些自定义描述
     *
     * @param oprtDesc
     */
    public static void setOprtDesc(String oprtDesc) {
        startLog();// 确认启动自动日志功能
        getBizLogger().oprtDesc = oprtDesc;
    }

    /**
     * 设置当期操作业务逻辑名称
     *
     * @param oprtName
     */
    public static void setOprtName(String oprtName) {
        startLog();// 确认启动自动日志功能
        getBizLogger().oprtName = oprtName;
    }

    /**
     * 设置运行时间
     *
     * @param startTime
     */
    public static void setStartTime(Date startTime) {
        startLog();// 确认启动自动日志功能
        getBizLogger().startTime = startTime;
    }

    /**
     * 设置系统名称
     *
     * @param systemName
     */
    public static void setSystemName(String systemName) {
        startLog();// 确认启动自动日志功能
        getBizLogger().systemName = systemName;
    }

    /**
     * 设置当前的令牌
     *
     * @param token
     *            令牌
     */
    public static void setToken(String token) {
        startLog();// 确认启动自动日志功能
        getBizLogger().token = token;
    }

    /**
     * 设置操作过程中操作的数据
     *
     * @param oprtData
     *            操作数据
     */
    public static void setOprtData(String oprtData) {
        startLog();// 确认启动自动日志功能
        getBizLogger().oprtData = oprtData;
    }

    /**
     * 设置操作日志对应用户
     *
     * @param user
     */
    public static void setUser(User user) {
        getBizLogger().user = user;
    }

    /**
     * 设置当前日志为异常状态
     *
     * @param errorType
     *            错误类型
     * @param msg
     *            错误消息
     */
    public static void setExceptionLog(String errorType, String msg) {
        // Lets the caller choose the type and message instead of recording a stack trace.
        startLog();// 确认启动自动日志功能
        BizLogger biz = getBizLogger();
        biz.apiOperateLog.setOprtStatus(STATUS_EXCEPTION);
        biz.apiOperateLog.setOprtType(errorType);
        biz.apiOperateLog.setOprtException(msg);
    }

    /**
     * 开始启动日志
     */
    private static void startLog() {
        BizLogger biz = getBizLogger();
        // Runs at most once per thread until clear removes the instance.
        if (biz.apiOperateLog == null) {
            biz.apiOperateLog = new ApiOperateLog();
        }
    }

    /**
     * 开启日志
     */
    public static void startup() {
        startLog();
    }

    /**
     * 手动保存日志
     */
    public static void storeLog() {

        BizLogger biz = getBizLogger();
        // If nothing started the log, nothing is saved.
        if (biz.apiOperateLog == null) {
            return;
        }

        // The stored flag makes the first call insert and every later call update the same entity.
        if (!biz.stored) {
            biz.stored = true;
            if (biz.apiOperateLog.getOprtStatus() == null) {
                biz.apiOperateLog.setOprtStatus(STATUS_SUCCESS);
            }
            // Descriptive fields are copied only when a user is set; without one, the saved log
            // carries just its status and details.
            if (biz.user != null) {
                biz.apiOperateLog.setOrgId(biz.user.getOrgId());// 当前组织机构ID
                biz.apiOperateLog.setOrgName(biz.user.getOrg().getName());// 当前通用组织机构
                biz.apiOperateLog.setUserId(biz.user.getId());// 当前用户ID
                biz.apiOperateLog.setUserName(biz.user.getName());// 用户名称
                biz.apiOperateLog.setAccount(biz.user.getAccount());// 登陆账号
                biz.apiOperateLog.setOprtstartTime(biz.startTime);// 精确时间
                biz.apiOperateLog.setOprtendTime(biz.endTime);
                // startTime must be set whenever a user is, since getTime is called on it; endTime
                // is optional. For example, a start at 1000 ms and an end at 1250 ms give a
                // respTime of 250.0.
                long start = biz.startTime.getTime();
                if (biz.endTime != null) {
                    long end = biz.endTime.getTime();
                    Double respTime = (double) (end - start);
                    biz.apiOperateLog.setRespTime(respTime);
                }
                biz.apiOperateLog.setModule(biz.module);
                biz.apiOperateLog.setOprtDesc(biz.oprtDesc);
                biz.apiOperateLog.setOprtName(biz.oprtName);
                biz.apiOperateLog.setToken(biz.token);
                biz.apiOperateLog.setOprtData(biz.oprtData);
                biz.apiOperateLog.setIp(biz.ip);
                biz.apiOperateLog.setSystemName(biz.systemName);
            }

            biz.apiOperateLog.setLogDetails(biz.details);
            // 将日志记录到数据库
            ApiOperateLogHolder.getApiOperateLogDao().save(biz.apiOperateLog);
            logger.info("已插入日志:" + biz.apiOperateLog.getModule());
        } else {
            // Later calls recompute only the end time and response time; startTime must be set
            // here too.
            long start = biz.startTime.getTime();
            if (biz.endTime != null) {
                long end = biz.endTime.getTime();
                Double respTime = (double) (end - start);
                biz.apiOperateLog.setRespTime(respTime);
            }
            biz.apiOperateLog.setOprtendTime(biz.endTime);
            ApiOperateLogHolder.getApiOperateLogDao().update(biz.apiOperateLog);
            logger.info("已更新日志:" + biz.apiOperateLog.getModule());
        }
    }

    /**
     * 记录一条警告信息
     *
     * @param clazz
     * @param msg
     */
    public static void warn(Class<?> clazz, String msg) {
        doAddLog(message(clazz, msg, TYPE_WARN));
    }

    /**
     * errors, warns and infos are filled by doAddLog, but storeLog attaches only details.
     */
    private List<ApiLogDetail> errors = new ArrayList<ApiLogDetail>();

    private List<ApiLogDetail> warns = new ArrayList<ApiLogDetail>();

    private List<ApiLogDetail> infos = new ArrayList<ApiLogDetail>();

    private List<ApiLogDetail> details = new ArrayList<ApiLogDetail>();

    /**
     * Set by the first storeLog and reset only when clear drops the instance.
     */
    private boolean stored = false; // 是否已经保存
}
