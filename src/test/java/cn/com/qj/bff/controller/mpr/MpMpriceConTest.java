package cn.com.qj.bff.controller.mpr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.com.qj.bff.StandInTestBase;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.mpr.MpMpriceDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceReDomain;

import com.jayway.jsonpath.JsonPath;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

class MpMpriceConTest extends StandInTestBase {
    private static final String URL = "/web/mpr/mpMprice/";

    @Autowired
    private MpMpriceCon mpMpriceCon;

    private MpMpriceDomain price(Object mpMpriceId) {
        return apiRouter.getObject("mpr.mpMprice.getMpMprice", Map.of("mpMpriceId", mpMpriceId), MpMpriceDomain.class);
    }

    private Object save(String path, String token, String mpMpriceDomainJson) throws Exception {
        String answer = perform(post(URL + path).header("ticketTokenid", token).param("mpMpriceDomainJson", mpMpriceDomainJson))
                .andReturn().getResponse().getContentAsString();
        // The save answer's dataObj is passed to price() as the new record's id.
        return JsonPath.read(answer, "$.dataObj");
    }

    /**
     * A bare request carrying only the token header, for the tests that call controller methods
     * directly.
     */
    private static MockHttpServletRequest request(String token) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("ticketTokenid", token);
        return request;
    }

    @Test
    void saveMpMpricePutsThePriceUnderThePlatformOrTheUsersMember() throws Exception {
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-plat", "userPcode", "qjplat"));
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-mem", "userPcode", "MEM1", "merberCompname", "会员一"));
        MpMpriceDomain plat = price(save("saveMpMprice.json", "t-plat", "{\"mpriceName\":\"价一\"}"));
        // A price saved from a platform session is stored under memberCode qjplat, the name 平台 and
        // tenant qj.
        assertEquals(List.of("qjplat", "平台", "qj"), List.of(plat.getMemberCode(), plat.getMemberName(), plat.getTenantCode()));
        MpMpriceDomain member = price(save("saveMpMprice.json", "t-mem", "{\"mpriceName\":\"价二\"}"));
        // A member session's price takes its userPcode as memberCode and merberCompname as
        // memberName.
        assertEquals(List.of("MEM1", "会员一"), List.of(member.getMemberCode(), member.getMemberName()));
    }

    @Test
    void saveForCAndOCOPTakesTypeStateAndRoleFromTheRequestAndSession() throws Exception {
        // Seeding the role lets session role R-MP resolve to the name 经理. R-NONE is left unseeded
        // on purpose.
        apiRouter.invoke("up.role.saveRole", Map.of("roleCode", "R-MP", "roleName", "经理", "tenantCode", "qj"));
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-role", "roleCode", "R-MP", "userRelname", "张三"));
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-norole", "roleCode", "R-NONE"));
        MpMpriceDomain channel = price(save("saveMpMpriceForCAndOCOP.json", "t-role", "{\"mpMpriceMemDomainList\":[{\"mpriceMemType\":\"channelCode\"}]}"));
        // A channelCode entry gives price type "5" and dataState 4. The user name comes from
        // userRelname, opcode6 from the role name, and opcode9 and opcode12 are both "1".
        assertEquals(List.of("5", 4, "张三", "经理", "1", "1"), List.of(channel.getMpriceType(), channel.getDataState(),
                channel.getUserName(), channel.getMpriceOpcode6(), channel.getMpriceOpcode9(), channel.getMpriceOpcode12()));
        // An ocop entry gives price type "6".
        assertEquals("6", price(save("saveMpMpriceForCAndOCOP.json", "t-role", "{\"mpMpriceMemDomainList\":[{\"mpriceMemType\":\"ocop\"}]}")).getMpriceType());
        // With no member-type list, the answer is errorCode "error" with message 渠道类型必传, still
        // under HTTP 200.
        perform(post(URL + "saveMpMpriceForCAndOCOP.json").header("ticketTokenid", "t-role").param("mpMpriceDomainJson", "{}"))
                .andExpect(jsonPath("$.errorCode").value("error")).andExpect(jsonPath("$.msg").value("渠道类型必传"));
        perform(post(URL + "saveMpMpriceForCAndOCOP.json").header("ticketTokenid", "t-norole")
                .param("mpMpriceDomainJson", "{\"mpMpriceMemDomainList\":[{\"mpriceMemType\":\"channelCode\"}]}"))
                .andExpect(jsonPath("$.msg").value("查询用户岗位失败"));
    }

    @Test
    void queryPageListsTheMembersPricesAndPageTwoAll() throws Exception {
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-query", "userPcode", "QRY1"));
        apiRouter.invoke("mpr.mpMprice.saveMpMprice", Map.of("mpriceName", "QRY", "memberCode", "QRY1", "tenantCode", "qj"));
        apiRouter.invoke("mpr.mpMprice.saveMpMprice", Map.of("mpriceName", "QRY", "memberCode", "QRY2", "tenantCode", "qj"));
        // Although QRY2 was also seeded, the page lists only the session member QRY1, so total is
        // 1.
        perform(post(URL + "queryMpMpricePage.json").header("ticketTokenid", "t-query"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].memberCode").value("QRY1"));
        // Page two ignores the session member and filters only by name, so both QRY rows count and
        // total is 2.
        perform(post(URL + "queryMpMpricePageTwo.json").header("ticketTokenid", "t-query").param("mpriceName", "QRY"))
                .andExpect(jsonPath("$.total").value(2));
    }

    @Test
    void updateMpMpriceStateChangesTheDataState() throws Exception {
        apiRouter.invoke("mpr.mpMprice.saveMpMprice", Map.of("mpriceName", "STATE", "dataState", 0));
        Object id = apiRouter.getObject("mpr.mpMprice.getMpMprice", Map.of("mpriceName", "STATE"), MpMpriceDomain.class).getMpMpriceId();
        // No session header is sent, since a state change needs only the id and both states.
        perform(post(URL + "updateMpMpriceState.json").param("mpMpriceId", id + "").param("dataState", "1").param("oldDataState", "0"))
                .andExpect(jsonPath("$.success").value(true));
        assertEquals(1, price(id).getDataState());
    }

    @Test
    void eachTypeSavesAndQueriesUnderItsMember() {
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-user", "userPcode", "USR1", "merberCompname", "供应商"));
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-bus", "userPcode", "BUS1",
                "userinfoParentCode", "PAR1", "userinfoParentName", "上级商家"));
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-bus0", "userPcode", "BUS2", "merberCompname", "商家二"));
        // Each case is type, token, expected memberCode and expected memberName. The bus type uses
        // the parent PAR1 when the session has one, and otherwise falls back to the user's own
        // BUS2 and 商家二. The plat type stores under qjplat even for a user session.
        String[][] cases = {{"plat", "t-user", "qjplat", "平台"}, {"bus", "t-bus", "PAR1", "上级商家"},
                {"bus", "t-bus0", "BUS2", "商家二"}, {"user", "t-user", "USR1", "供应商"}};
        for (String[] one : cases) {
            // Called directly, not through MockMvc, so an explicit type can be passed instead of
            // the endpoints' null.
            HtmlJsonReBean saved = mpMpriceCon.saveMpMpriceMain(request(one[1]), "{\"mpriceName\":\"TYPE\"}", one[0]);
            MpMpriceDomain price = price(saved.getDataObj());
            assertEquals(List.of(one[2], one[3]), List.of(price.getMemberCode(), price.getMemberName()), one[0] + " " + one[1]);
            // Every listed row for that type and session must carry the expected memberCode, not
            // just the row saved here.
            for (MpMpriceReDomain listed : mpMpriceCon.queryMpMpricePage(request(one[1]), one[0]).getList()) {
                assertEquals(one[2], listed.getMemberCode(), one[0] + " " + one[1]);
            }
        }
    }

    @Test
    void withoutSessionSaveAnswersTheErrorBeanAndQueryNull() {
        // With no token header there is no session, so the save answers errorCode "error".
        assertEquals(HtmlJsonReBean.ERRORCODE, mpMpriceCon.saveMpMpriceMain(new MockHttpServletRequest(), "{}", "plat").getErrorCode());
        // The query answers null, not an empty page.
        assertNull(mpMpriceCon.queryMpMpricePage(new MockHttpServletRequest(), "plat"));
        // The comma-separated text "1,2,3" becomes the Integers 1, 2 and 3, in order.
        assertEquals(List.of(1, 2, 3), mpMpriceCon.getMpriceIdList("1,2,3"));
    }
}
