/*
 * Fetches one page of rebate point rows from reb.points.queryPointsPage. The filter map is posted
 * as JSON, and ApiRouter.getPage rebuilds each row as RebPointsReDomain. A null page reaches the
 * caller unchanged.
 */
package cn.com.qj.bff.service.reb;

import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.reb.RebPointsReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:返利点数服务 reb.points
 */
@Service
public class RebPointsService {
    @Autowired
    private ApiRouter apiRouter;

    public SupQueryResult<RebPointsReDomain> queryPointsPage(Map<String, Object> param) {
        return apiRouter.getPage("reb.points.queryPointsPage", param, RebPointsReDomain.class);
    }
}
