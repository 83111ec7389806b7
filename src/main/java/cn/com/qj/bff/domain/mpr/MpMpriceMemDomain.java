/*
 * One member-type entry attached to a price inside MpMpriceReDomain's list.
 */
package cn.com.qj.bff.domain.mpr;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:价格适用的会员类型
 */
@Getter
@Setter
public class MpMpriceMemDomain {
    private String mpriceMemType;
    private String mpriceMemCode;
}
