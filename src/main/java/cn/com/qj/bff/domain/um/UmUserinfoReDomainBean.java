/*
 * User record returned by the um.user page query, each carrying its own monthly rebate detail
 * list. userUpoints is a BigDecimal so that point amounts stay exact.
 */
package cn.com.qj.bff.domain.um;

import cn.com.qj.bff.domain.reb.RebMemjobListReDomain;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:用户信息及待结算返利
 */
@Getter
@Setter
public class UmUserinfoReDomainBean {
    private String userinfoCode;
    private String userinfoChannelname;
    private String companyShortname;
    private String tenantCode;
    private BigDecimal userUpoints;
    private List<RebMemjobListReDomain> rebMemjobListReDomains;
}
