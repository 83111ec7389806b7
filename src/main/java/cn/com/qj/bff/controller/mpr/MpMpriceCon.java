/*
 * Maps five member-price endpoints onto methods inherited from MpMpriceComCon, and each one passes
 * null as the type argument. Spring MVC binds the form parameters by name and writes the result
 * back as JSON through @ResponseBody. Saves and state changes answer an HtmlJsonReBean, and
 * queries answer a typed SupQueryResult page.
 */
package cn.com.qj.bff.controller.mpr;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.mpr.MpMpriceReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述:会员商品价格, 按会话判断平台或会员(type为空)
 */
@Controller
@RequestMapping(value = "/web/mpr/mpMprice", name = "会员商品价格")
public class MpMpriceCon extends MpMpriceComCon {

    @RequestMapping(value = "saveMpMprice.json", name = "增加会员商品价格")
    @ResponseBody
    public HtmlJsonReBean saveMpMprice(HttpServletRequest request, String mpMpriceDomainJson) {
        // The JSON text is handed on unparsed, unlike the C/OCOP save below.
        return saveMpMpriceMain(request, mpMpriceDomainJson, null);
    }

    @RequestMapping(value = "saveMpMpriceForCAndOCOP.json", name = "增加C端和OCOP价格")
    @ResponseBody
    public HtmlJsonReBean saveMpMpriceForCAndOCOP(HttpServletRequest request, String mpMpriceDomainJson) {
        // Parsed here into MpMpriceReDomain, so the member-type list reaches the base method as
        // typed MpMpriceMemDomain entries.
        MpMpriceReDomain mpMpriceReDomain = JsonUtil.buildNormalBinder().getJsonToObject(mpMpriceDomainJson, MpMpriceReDomain.class);
        return saveMpMpriceMainForCAndOCOP(request, mpMpriceReDomain, null);
    }

    @RequestMapping(value = "queryMpMpricePage.json", name = "查询会员商品价格分页列表")
    @ResponseBody
    public SupQueryResult<MpMpriceReDomain> queryMpMpricePage(HttpServletRequest request) {
        // This resolves to the inherited two-argument overload, not to this method, because of the
        // extra type argument.
        return queryMpMpricePage(request, null);
    }

    @RequestMapping(value = "queryMpMpricePageTwo.json", name = "查询全部会员商品价格分页列表")
    @ResponseBody
    public SupQueryResult<MpMpriceReDomain> queryMpMpricePageTwo(HttpServletRequest request) {
        return queryMpMpricePageTwo(request, null);
    }

    @RequestMapping(value = "updateMpMpriceState.json", name = "更新会员商品价格状态")
    @ResponseBody
    public HtmlJsonReBean updateMpMpriceState(String mpMpriceId, Integer dataState, Integer oldDataState) {
        // The super qualifier is required here. This method has the same signature as the
        // inherited one, so an unqualified call would recurse into itself until the stack
        // overflows.
        return super.updateMpMpriceState(mpMpriceId, dataState, oldDataState);
    }
}
