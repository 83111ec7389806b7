/*
 * Per-member detail row held in a user's rebMemjobListReDomains list, with the limit amount kept
 * as an exact BigDecimal.
 */
package cn.com.qj.bff.domain.reb;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:月度返利明细
 */
@Getter
@Setter
public class RebMemjobListReDomain {
    private String memberName;
    private BigDecimal memjobListLimit;
    private String memberMcode;
}
