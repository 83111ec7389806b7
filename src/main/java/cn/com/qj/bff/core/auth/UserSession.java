/*
 * Holds the logged-in user's fields as decoded from the session lookup, with Lombok accessors for
 * each field.
 */
package cn.com.qj.bff.core.auth;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:登录用户会话
 */
@Getter
@Setter
public class UserSession {
    private String userCode;
    private String roleCode;
    private String userRelname;
    private String userPcode;
    private String merberCompname;
    private String userinfoParentCode;
    private String userinfoParentName;
}
