/*
 * Base for controllers that gives each request its user session, the configured tenant codes and a
 * flat parameter map. The session is looked up once from the ticketTokenid header through
 * ApiRouter and cached on the request, so the platform check and the controller code share one
 * lookup. Tenant codes come from configuration and are the same for every request. CodeLogger
 * prefixes each message with a caller-supplied code.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.router.ApiRouter;

import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 描述:控制器基类, 会话、租户与请求参数
 */
public abstract class SpringmvcController {
    /**
     * The class name serves as the request attribute key for the cached session.
     */
    private static final String USER_SESSION = UserSession.class.getName();
    /**
     * getClass() is the runtime subclass, so log lines carry the concrete controller's name.
     */
    protected final CodeLogger logger = new CodeLogger(getClass());

    @Autowired
    protected ApiRouter apiRouter;
    @Value("${bff.tenantCode}")
    private String tenantCode;
    @Value("${bff.tenantMemberCode}")
    private String tenantMemberCode;

    protected abstract String getContext();

    /** 请求头ticketTokenid对应的会话, 没有则为null; 一个请求只查一次 */
    protected UserSession getUserSession(HttpServletRequest request) {
        String ticketTokenid = request.getHeader("ticketTokenid");
        if (StringUtils.isBlank(ticketTokenid)) {
            return null;
        }
        // Under the Servlet API, setting a null attribute removes it. If the lookup returns null,
        // a later call in the same request repeats the lookup.
        if (null == request.getAttribute(USER_SESSION)) {
            Map<String, Object> param = new HashMap<>();
            param.put("ticketTokenid", ticketTokenid);
            request.setAttribute(USER_SESSION, apiRouter.getObject("um.userSession.getUserSession", param, UserSession.class));
        }
        return (UserSession) request.getAttribute(USER_SESSION);
    }

    protected String getTenantCode(HttpServletRequest request) {
        // The request is ignored, and every request gets the configured value.
        return tenantCode;
    }

    protected String getTenantMemberCode(HttpServletRequest request) {
        return tenantMemberCode;
    }

    /** 是否平台用户 */
    protected boolean checkMemquaPlat(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        // This is false with no session or with a null userPcode. It is true only when the
        // session's userPcode equals the configured tenant member code.
        return null != userSession && tenantMemberCode.equals(userSession.getUserPcode());
    }

    /** 请求参数(各取第一个值)加租户 */
    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        // Only the first value of a repeated parameter is kept, so a=1&a=2 yields a="1".
        request.getParameterMap().forEach((name, values) -> param.put(name, values[0]));
        // This is put after the request parameters, so it replaces any tenantCode the client sent.
        param.put("tenantCode", getTenantCode(request));
        return param;
    }

    protected Map<String, Object> assemMapParamMHMpMprice(HttpServletRequest request) {
        // Delegates unchanged, so price queries get the same first-value parameters plus the
        // tenant code.
        return assemMapParam(request);
    }

    /** 日志: 代码与信息 */
    public static class CodeLogger {
        private final Logger log;

        CodeLogger(Class<?> clazz) {
            log = LoggerFactory.getLogger(clazz);
        }

        public void error(String code, String message) {
            log.error("{}: {}", code, message);
        }

        public void error(String code, String message, Throwable e) {
            // SLF4J treats a trailing Throwable beyond the two placeholders as the exception, so
            // the stack trace is logged.
            log.error("{}: {}", code, message, e);
        }

        public void info(String code, String message) {
            log.info("{}: {}", code, message);
        }

        public void debug(String code, String message) {
            log.debug("{}: {}", code, message);
        }
    }
}
