/*
 * One user's yearly shipment totals, held as a year sum plus twelve separate month fields decoded
 * from sg.sendgoods.getSendgoodsGoodsUserMonth. Because the months are fields rather than a list,
 * code must pick each month by its field name.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:用户年度发货按月合计
 */
@Getter
@Setter
public class SgSendgoodsUserMonthDomain {
    private BigDecimal sumYear;
    private BigDecimal month1;
    private BigDecimal month2;
    private BigDecimal month3;
    private BigDecimal month4;
    private BigDecimal month5;
    private BigDecimal month6;
    private BigDecimal month7;
    private BigDecimal month8;
    private BigDecimal month9;
    private BigDecimal month10;
    private BigDecimal month11;
    private BigDecimal month12;
}
