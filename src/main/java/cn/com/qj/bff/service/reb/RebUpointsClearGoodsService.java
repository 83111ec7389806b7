/*
 * Fetches one page of settled goods rows from reb.upointsClearGoods.queryUpointsClearGoodsPage,
 * typed as RebUpointsCleargoodsReDomain by ApiRouter.getPage. RebUpointsClearService also routes
 * its goods query through this bean, so the call lives in one place.
 */
package cn.com.qj.bff.service.reb;

import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.reb.RebUpointsCleargoodsReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:待结算返利商品服务 reb.upointsClearGoods
 */
@Service
public class RebUpointsClearGoodsService {
    @Autowired
    private ApiRouter apiRouter;

    public SupQueryResult<RebUpointsCleargoodsReDomain> queryUpointsClearGoodsPage(Map<String, Object> param) {
        return apiRouter.getPage("reb.upointsClearGoods.queryUpointsClearGoodsPage", param, RebUpointsCleargoodsReDomain.class);
    }
}
