/*
 * Fetches one user's yearly shipments split by month from sg.sendgoods.getSendgoodsGoodsUserMonth,
 * posting the filter map as JSON and decoding a single object.
 */
package cn.com.qj.bff.service.sg;

import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.sg.SgSendgoodsUserMonthDomain;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:发货服务 sg.sendgoods
 */
@Service
public class SgSendgoodsService {
    @Autowired
    private ApiRouter apiRouter;

    public SgSendgoodsUserMonthDomain getSendgoodsGoodsUserMonth(Map<String, Object> param) {
        return apiRouter.getObject("sg.sendgoods.getSendgoodsGoodsUserMonth", param, SgSendgoodsUserMonthDomain.class);
    }
}
