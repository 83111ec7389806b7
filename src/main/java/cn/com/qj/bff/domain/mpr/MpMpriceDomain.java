/*
 * Flat member-price record posted to and read back from the mpr.mpMprice calls, with one field per
 * JSON key.
 */
package cn.com.qj.bff.domain.mpr;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:会员商品价格
 */
@Getter
@Setter
public class MpMpriceDomain {
    private Integer mpMpriceId;
    private String mpriceName;
    private String memberCode;
    private String memberName;
    private String mpriceType;
    private Integer dataState;
    private String userName;
    private String mpriceOpcode6;
    private String mpriceOpcode9;
    private String mpriceOpcode12;
    private String tenantCode;
}
