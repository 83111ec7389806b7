/*
 * Row type that RebPointsService.queryPointsPage decodes each page entry into.
 */
package cn.com.qj.bff.domain.reb;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:返利点数, memberCode 为返利比例(百分比)
 */
@Getter
@Setter
public class RebPointsReDomain {
    private String memberCode;
    private String channelName;
}
