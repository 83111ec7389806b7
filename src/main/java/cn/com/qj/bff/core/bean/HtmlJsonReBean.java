/*
 * Carries a page-facing JSON answer made of an error code, a message and an optional payload.
 */
package cn.com.qj.bff.core.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:页面JSON返回结果, errorCode为空即成功
 */
@Getter
@Setter
public class HtmlJsonReBean {
    public static final String ERRORCODE = "error";

    private String errorCode;
    private String msg;
    private Object dataObj;

    public HtmlJsonReBean() {
    }

    public HtmlJsonReBean(String errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Only null counts as success, so an empty string in errorCode is still a failure. As a
     * boolean getter, this adds a success property to the JSON output, which the tests read.
     */
    public boolean isSuccess() {
        return null == errorCode;
    }
}
