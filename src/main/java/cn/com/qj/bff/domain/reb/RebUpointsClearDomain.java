/*
 * Flat settlement record posted to the reb.upointsClear save, update and state calls. Its code,
 * memberName, type, amount and dataState fields are the ones ExcelExportTemplate names as export
 * columns.
 */
package cn.com.qj.bff.domain.reb;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:待结算返利
 */
@Getter
@Setter
public class RebUpointsClearDomain {
    private Integer upointsClearId;
    private String upointsClearCode;
    private String upointsType;
    private String memberCode;
    private String memberName;
    private String upointsClearOpcode1;
    private String upointsClearOpcode2;
    private BigDecimal upointsClearNum;
    private Integer dataState;
    private String tenantCode;
}
