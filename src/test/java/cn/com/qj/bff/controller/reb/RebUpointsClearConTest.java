package cn.com.qj.bff.controller.reb;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.com.qj.bff.StandInTestBase;

import com.jayway.jsonpath.JsonPath;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RebUpointsClearConTest extends StandInTestBase {
    private static final String URL = "/web/reb/upointsClear/";

    private int save(String domainJson) throws Exception {
        String answer = perform(post(URL + "saveUpointsClear.json").param("rebUpointsClearDomainStr", domainJson))
                .andExpect(jsonPath("$.success").value(true)).andReturn().getResponse().getContentAsString();
        return JsonPath.read(answer, "$.dataObj");
    }

    @Test
    void savesGetsUpdatesAndDeletesByUpointsClearId() throws Exception {
        String id = save("{\"memberCode\":\"CRUD\",\"memberName\":\"平台\",\"upointsClearNum\":12.5}") + "";
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id))
                .andExpect(jsonPath("$.memberName").value("平台")).andExpect(jsonPath("$.tenantCode").value("qj"));
        perform(post(URL + "updateUpointsClear.json").param("rebUpointsClearDomainStr", "{\"upointsClearId\":" + id + ",\"memberName\":\"经销商\"}"))
                .andExpect(jsonPath("$.success").value(true));
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id))
                .andExpect(jsonPath("$.memberName").value("经销商")).andExpect(jsonPath("$.upointsClearNum").value(12.5));
        perform(post(URL + "deleteUpointsClear.json").param("upointsClearId", id)).andExpect(jsonPath("$.success").value(true));
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id)).andExpect(content().string(""));
        perform(post(URL + "deleteUpointsClear.json").param("upointsClearId", id)).andExpect(jsonPath("$.errorCode").value("error"));
    }

    @Test
    void saveWithoutADomainAnswersTheErrorBean() throws Exception {
        perform(post(URL + "saveUpointsClear.json").param("rebUpointsClearDomainStr", ""))
                .andExpect(jsonPath("$.errorCode").value("error")).andExpect(jsonPath("$.success").value(false));
    }

    @Test
    void queryPageFiltersByParameterAndPages() throws Exception {
        for (String memberCode : new String[] {"PAGE", "PAGE", "PAGE", "OTHER"}) {
            save("{\"memberCode\":\"" + memberCode + "\"}");
        }
        perform(post(URL + "queryUpointsClearPage.json").param("memberCode", "PAGE").param("page", "2").param("rows", "2"))
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.list.length()").value(1))
                .andExpect(jsonPath("$.list[0].memberCode").value("PAGE"));
    }

    @Test
    void updateStateIsRefusedWhenOldDataStateDiffers() throws Exception {
        String id = save("{\"memberCode\":\"STATE\",\"dataState\":0}") + "";
        perform(post(URL + "updateUpointsClearState.json").param("upointsClearId", id).param("dataState", "2").param("oldDataState", "1"))
                .andExpect(jsonPath("$.errorCode").value("error"));
        perform(post(URL + "updateUpointsClearState.json").param("upointsClearId", id).param("dataState", "2").param("oldDataState", "0"))
                .andExpect(jsonPath("$.success").value(true));
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id)).andExpect(jsonPath("$.dataState").value(2));
    }

    @Test
    void clearGoodsAreListedAndAttachedToTheirRecords() throws Exception {
        save("{\"memberCode\":\"STR\",\"upointsClearCode\":\"CLR-STR\"}");
        apiRouter.invoke("reb.upointsClearGoods.saveUpointsClearGoods",
                Map.of("upointsClearCode", "CLR-STR", "goodsCode", "G1", "goodsName", "商品", "tenantCode", "qj"));
        perform(post(URL + "queryUpointsClearGoodsPage.json").param("upointsClearCode", "CLR-STR"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].goodsName").value("商品"));
        perform(post(URL + "queryUpointsClearPagetoStr.json").param("memberCode", "STR"))
                .andExpect(jsonPath("$.list[0].cleargoodsReDomainList[0].goodsCode").value("G1"));
    }

    @Test
    void groupAnswersOneRowPerMemberWithTheNumSummed() throws Exception {
        save("{\"memberCode\":\"GRP1\",\"upointsType\":\"GROUP\",\"upointsClearNum\":1.5}");
        save("{\"memberCode\":\"GRP2\",\"upointsType\":\"GROUP\",\"upointsClearNum\":4}");
        save("{\"memberCode\":\"GRP1\",\"upointsType\":\"GROUP\",\"upointsClearNum\":2}");
        perform(post(URL + "queryUpointsClearPagetoGroup.json").param("upointsType", "GROUP"))
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.list[0].memberCode").value("GRP1")).andExpect(jsonPath("$.list[0].upointsClearNum").value(3.5))
                .andExpect(jsonPath("$.list[1].upointsClearNum").value(4));
    }
}
