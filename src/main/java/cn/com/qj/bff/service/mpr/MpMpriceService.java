/*
 * Wraps three mpr.mpMprice back-end calls through ApiRouter. The save posts the domain as-is, the
 * page query posts the filter map and gets typed MpMpriceReDomain rows, and the state update packs
 * its arguments into one map.
 */
package cn.com.qj.bff.service.mpr;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.mpr.MpMpriceDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:会员商品价格服务 mpr.mpMprice
 */
@Service
public class MpMpriceService {
    @Autowired
    private ApiRouter apiRouter;

    public HtmlJsonReBean saveMpMprice(MpMpriceDomain mpMpriceDomain) {
        return apiRouter.getObject("mpr.mpMprice.saveMpMprice", mpMpriceDomain, HtmlJsonReBean.class);
    }

    public SupQueryResult<MpMpriceReDomain> queryMpMpricePage(Map<String, Object> param) {
        return apiRouter.getPage("mpr.mpMprice.queryMpMpricePage", param, MpMpriceReDomain.class);
    }

    public HtmlJsonReBean updateMpMpriceState(Integer mpMpriceId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        Map<String, Object> param = new HashMap<>();
        param.put("mpMpriceId", mpMpriceId);
        param.put("dataState", dataState);
        param.put("oldDataState", oldDataState);
        // The caller's extra map is nested under the key "map" rather than merged at the top
        // level. A null map is still sent as a null entry, since HashMap accepts null values.
        param.put("map", map);
        return apiRouter.getObject("mpr.mpMprice.updateMpMpriceState", param, HtmlJsonReBean.class);
    }
}
