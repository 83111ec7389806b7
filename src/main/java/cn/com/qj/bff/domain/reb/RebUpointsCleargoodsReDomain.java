/*
 * Goods row linked to its settlement through upointsClearCode and returned by the clear-goods page
 * query.
 */
package cn.com.qj.bff.domain.reb;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:待结算返利商品
 */
@Getter
@Setter
public class RebUpointsCleargoodsReDomain {
    private String upointsClearCode;
    private String goodsCode;
    private String goodsName;
    private String tenantCode;
}
