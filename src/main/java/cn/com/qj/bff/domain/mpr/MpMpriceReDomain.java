/*
 * Extends the flat price record with its member-type entries, so one JSON object carries both.
 */
package cn.com.qj.bff.domain.mpr;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:会员商品价格及其会员类型
 */
@Getter
@Setter
public class MpMpriceReDomain extends MpMpriceDomain {
    private List<MpMpriceMemDomain> mpMpriceMemDomainList;
}
