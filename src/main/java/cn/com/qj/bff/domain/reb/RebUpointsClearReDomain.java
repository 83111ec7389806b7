/*
 * Adds the settled goods list to the flat record, and both getUpointsClear and the page queries
 * decode into this type.
 */
package cn.com.qj.bff.domain.reb;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:待结算返利及其结算商品
 */
@Getter
@Setter
public class RebUpointsClearReDomain extends RebUpointsClearDomain {
    private List<RebUpointsCleargoodsReDomain> cleargoodsReDomainList;
}
