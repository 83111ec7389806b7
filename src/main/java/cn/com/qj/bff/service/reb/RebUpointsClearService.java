/*
 * Covers the settlement lifecycle on reb.upointsClear through ApiRouter: save, get, update,
 * delete, a state change, a plain page query and a grouped page query. Writes post the domain
 * object directly. Id-based calls wrap the id in a single-key map. Queries decode rows as
 * RebUpointsClearReDomain. The settled goods query is delegated to RebUpointsClearGoodsService
 * instead of calling the router here.
 */
package cn.com.qj.bff.service.reb;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.reb.RebUpointsClearDomain;
import cn.com.qj.bff.domain.reb.RebUpointsClearReDomain;
import cn.com.qj.bff.domain.reb.RebUpointsCleargoodsReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:待结算返利服务 reb.upointsClear
 */
@Service
public class RebUpointsClearService {
    @Autowired
    private ApiRouter apiRouter;
    /**
     * Injected only to delegate the goods page query.
     */
    @Autowired
    private RebUpointsClearGoodsService rebUpointsClearGoodsService;

    public HtmlJsonReBean saveUpointsClear(RebUpointsClearDomain rebUpointsClearDomain) {
        return apiRouter.getObject("reb.upointsClear.saveUpointsClear", rebUpointsClearDomain, HtmlJsonReBean.class);
    }

    public RebUpointsClearReDomain getUpointsClear(Integer upointsClearId) {
        Map<String, Object> param = new HashMap<>();
        // The id travels as the upointsClearId key of a JSON object, not as a bare value.
        param.put("upointsClearId", upointsClearId);
        return apiRouter.getObject("reb.upointsClear.getUpointsClear", param, RebUpointsClearReDomain.class);
    }

    public HtmlJsonReBean updateUpointsClear(RebUpointsClearDomain rebUpointsClearDomain) {
        return apiRouter.getObject("reb.upointsClear.updateUpointsClear", rebUpointsClearDomain, HtmlJsonReBean.class);
    }

    public HtmlJsonReBean deleteUpointsClear(Integer upointsClearId) {
        Map<String, Object> param = new HashMap<>();
        param.put("upointsClearId", upointsClearId);
        return apiRouter.getObject("reb.upointsClear.deleteUpointsClear", param, HtmlJsonReBean.class);
    }

    public SupQueryResult<RebUpointsClearReDomain> queryUpointsClearPage(Map<String, Object> param) {
        return apiRouter.getPage("reb.upointsClear.queryUpointsClearPage", param, RebUpointsClearReDomain.class);
    }

    public HtmlJsonReBean updateUpointsClearState(Integer upointsClearId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        Map<String, Object> param = new HashMap<>();
        param.put("upointsClearId", upointsClearId);
        param.put("dataState", dataState);
        param.put("oldDataState", oldDataState);
        // The extra parameters are nested under "map", not merged into the top level, so a key in
        // them cannot overwrite upointsClearId or either state.
        param.put("map", map);
        return apiRouter.getObject("reb.upointsClear.updateUpointsClearState", param, HtmlJsonReBean.class);
    }

    /**
     * The grouped query decodes into the same row type as the plain page query, so both pages can
     * be handled alike.
     */
    public SupQueryResult<RebUpointsClearReDomain> queryUpointsClearPageToGroup(Map<String, Object> param) {
        return apiRouter.getPage("reb.upointsClear.queryUpointsClearPageToGroup", param, RebUpointsClearReDomain.class);
    }

    public SupQueryResult<RebUpointsCleargoodsReDomain> queryUpointsCleargoodsPage(Map<String, Object> param) {
        return rebUpointsClearGoodsService.queryUpointsClearGoodsPage(param);
    }
}
