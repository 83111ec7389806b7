/*
 * Exercises the rebate points clearing web endpoints by posting to them with MockMvc and checking
 * the JSON answers through JsonPath. Records are created through the save endpoint, whose id comes
 * back in dataObj, or seeded directly through apiRouter.invoke with other api codes, and then read
 * back through the get, query and group endpoints. Two tests ask for spreadsheet exports, which
 * answer an empty body and write an xlsx under target/test-export/<userCode>/ that readSheet loads
 * with POI. Codes such as PAGE, GRP1 or the PV and ASY prefixes are unique to each test, so
 * filters and totals match only that test's rows.
 */
package cn.com.qj.bff.controller.reb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.com.qj.bff.StandInTestBase;

import com.jayway.jsonpath.JsonPath;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class RebUpointsClearConTest extends StandInTestBase {
    /**
     * Each endpoint is this prefix plus its name and ".json".
     */
    private static final String URL = "/web/reb/upointsClear/";

    /**
     * Posts the domain as a JSON string in rebUpointsClearDomainStr and fails the test unless the
     * answer has success true.
     */
    private int save(String domainJson) throws Exception {
        String answer = perform(post(URL + "saveUpointsClear.json").param("rebUpointsClearDomainStr", domainJson))
                .andExpect(jsonPath("$.success").value(true)).andReturn().getResponse().getContentAsString();
        // dataObj holds the new record's id, which JsonPath reads as an Integer; callers append ""
        // to pass it on as a request parameter.
        return JsonPath.read(answer, "$.dataObj");
    }

    @Test
    void savesGetsUpdatesAndDeletesByUpointsClearId() throws Exception {
        String id = save("{\"memberCode\":\"CRUD\",\"memberName\":\"平台\",\"upointsClearNum\":12.5}") + "";
        // tenantCode was not in the saved JSON, so this checks that saving fills it in as qj.
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id))
                .andExpect(jsonPath("$.memberName").value("平台")).andExpect(jsonPath("$.tenantCode").value("qj"));
        // The update sends only the id and memberName; the next get checks that upointsClearNum
        // keeps its saved 12.5, so an update merges rather than replaces.
        perform(post(URL + "updateUpointsClear.json").param("rebUpointsClearDomainStr", "{\"upointsClearId\":" + id + ",\"memberName\":\"经销商\"}"))
                .andExpect(jsonPath("$.success").value(true));
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id))
                .andExpect(jsonPath("$.memberName").value("经销商")).andExpect(jsonPath("$.upointsClearNum").value(12.5));
        perform(post(URL + "deleteUpointsClear.json").param("upointsClearId", id)).andExpect(jsonPath("$.success").value(true));
        // A get for a deleted id answers an empty body, not an error bean.
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id)).andExpect(content().string(""));
        // A second delete of the same id must fail, since the record is gone.
        perform(post(URL + "deleteUpointsClear.json").param("upointsClearId", id)).andExpect(jsonPath("$.errorCode").value("error"));
    }

    @Test
    void saveWithoutADomainAnswersTheErrorBean() throws Exception {
        perform(post(URL + "saveUpointsClear.json").param("rebUpointsClearDomainStr", ""))
                .andExpect(jsonPath("$.errorCode").value("error")).andExpect(jsonPath("$.success").value(false));
    }

    @Test
    void queryPageFiltersByParameterAndPages() throws Exception {
        // The OTHER row proves memberCode filters, and three PAGE rows give a total larger than
        // one page.
        for (String memberCode : new String[] {"PAGE", "PAGE", "PAGE", "OTHER"}) {
            save("{\"memberCode\":\"" + memberCode + "\"}");
        }
        // With 3 matches and 2 rows a page, page 2 skips the first 2 and holds only 1, while total
        // still counts all 3 matches.
        perform(post(URL + "queryUpointsClearPage.json").param("memberCode", "PAGE").param("page", "2").param("rows", "2"))
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.list.length()").value(1))
                .andExpect(jsonPath("$.list[0].memberCode").value("PAGE"));
    }

    @Test
    void updateStateIsRefusedWhenOldDataStateDiffers() throws Exception {
        String id = save("{\"memberCode\":\"STATE\",\"dataState\":0}") + "";
        // Must run before the matching call: once dataState is 2, an oldDataState of 0 would no
        // longer match either.
        perform(post(URL + "updateUpointsClearState.json").param("upointsClearId", id).param("dataState", "2").param("oldDataState", "1"))
                .andExpect(jsonPath("$.errorCode").value("error"));
        perform(post(URL + "updateUpointsClearState.json").param("upointsClearId", id).param("dataState", "2").param("oldDataState", "0"))
                .andExpect(jsonPath("$.success").value(true));
        perform(post(URL + "getUpointsClear.json").param("upointsClearId", id)).andExpect(jsonPath("$.dataState").value(2));
    }

    @Test
    void clearGoodsAreListedAndAttachedToTheirRecords() throws Exception {
        save("{\"memberCode\":\"STR\",\"upointsClearCode\":\"CLR-STR\"}");
        // The goods row is saved with the same upointsClearCode as the record above; that code is
        // what links the two.
        apiRouter.invoke("reb.upointsClearGoods.saveUpointsClearGoods",
                Map.of("upointsClearCode", "CLR-STR", "goodsCode", "G1", "goodsName", "商品", "tenantCode", "qj"));
        perform(post(URL + "queryUpointsClearGoodsPage.json").param("upointsClearCode", "CLR-STR"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].goodsName").value("商品"));
        // The record comes back with its goods attached under cleargoodsReDomainList.
        perform(post(URL + "queryUpointsClearPagetoStr.json").param("memberCode", "STR"))
                .andExpect(jsonPath("$.list[0].cleargoodsReDomainList[0].goodsCode").value("G1"));
    }

    @Test
    void groupAnswersOneRowPerMemberWithTheNumSummed() throws Exception {
        save("{\"memberCode\":\"GRP1\",\"upointsType\":\"GROUP\",\"upointsClearNum\":1.5}");
        save("{\"memberCode\":\"GRP2\",\"upointsType\":\"GROUP\",\"upointsClearNum\":4}");
        save("{\"memberCode\":\"GRP1\",\"upointsType\":\"GROUP\",\"upointsClearNum\":2}");
        // Three rows make two groups: GRP1 sums 1.5 + 2 = 3.5 and GRP2 keeps 4; GRP1 is expected
        // first because it was saved first.
        perform(post(URL + "queryUpointsClearPagetoGroup.json").param("upointsType", "GROUP"))
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.list[0].memberCode").value("GRP1")).andExpect(jsonPath("$.list[0].upointsClearNum").value(3.5))
                .andExpect(jsonPath("$.list[1].upointsClearNum").value(4));
    }

    /** Two dealers of one channel: the first shipped in January and March (and last year), the second never. */
    private void saveDealers(String prefix) {
        // The dates are built from the current year, so the split between this year's and last
        // year's shipments holds on any run date.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (String code : new String[] {"1", "2"}) {
            // Both dealers share the channel name prefix + "渠道", which is what ties them to the
            // points rates saved below.
            apiRouter.invoke("um.user.saveUserinfo", Map.of("userinfoCode", prefix + code, "userinfoChannelname", prefix + "渠道",
                    "companyShortname", prefix + "公司", "userinfoQuality", "dealer", "tenantCode", "qj"));
        }
        // Only dealer 1 gets shipments; last year's 1000 must not count in this year's figures.
        for (String[] shipment : new String[][] {{year + "-01-15", "100"}, {year + "-03-02", "50.5"}, {year - 1 + "-03-02", "1000"}}) {
            apiRouter.invoke("sg.sendgoods.saveSendgoods", Map.of("memberBcode", prefix + "1", "tenantCode", "qj", "dataState", 9,
                    "sendgoodsDate", shipment[0] + " 10:00:00", "sendgoodsAmount", new BigDecimal(shipment[1])));
        }
        for (int rateYear : new int[] {year - 1, year}) {
            // The rate is held in memberCode: 3 for this year, 50 for last year. The expected
            // values read it as a percent, since 100 at 3 gives 3.
            apiRouter.invoke("reb.points.savePoints", Map.of("channelName", prefix + "渠道", "memberCode", rateYear == year ? "3" : "50",
                    "tenantCode", "qj", "pointsStartdate", rateYear + "-01-01 00:00:00", "pointsEstartdate", rateYear + "-12-31 23:59:59"));
        }
    }

    /**
     * Reads the first sheet into rows of cell text; a missing file makes the XSSFWorkbook
     * constructor throw, failing the test.
     */
    private static List<List<String>> readSheet(File file) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(file)) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // DataFormatter gives each cell's text as displayed, so 4.515 compares as "4.515".
                // Row.forEach visits only cells that exist, so a blank cell would shift the later
                // ones left.
                row.forEach(cell -> cells.add(new DataFormatter().formatCellValue(cell)));
                rows.add(cells);
            }
        }
        return rows;
    }

    @Test
    void userPricePreviewAppliesThisPeriodsRateToThisYearsShipmentsByMonth() throws Exception {
        saveDealers("PV");
        // "PV" matches both PV1 and PV2, hence total 2.
        perform(post(URL + "queryUserPricePage.json").param("userinfoCode", "PV"))
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.list[0].userUpoints").value(4.515))
                .andExpect(jsonPath("$.list[0].rebMemjobListReDomains.length()").value(2))
                .andExpect(jsonPath("$.list[0].rebMemjobListReDomains[0].memberMcode").value("1月"))
                .andExpect(jsonPath("$.list[0].rebMemjobListReDomains[0].memjobListLimit").value(3))
                .andExpect(jsonPath("$.list[0].rebMemjobListReDomains[1].memberMcode").value("3月"))
                .andExpect(jsonPath("$.list[0].rebMemjobListReDomains[1].memjobListLimit").value(1.515))
                .andExpect(jsonPath("$.list[1].userUpoints").value(0));
    }

    @Test
    void exportFlagWritesTheSettlementWorkbook() throws Exception {
        // The ticket maps to user u-export, whose code names the export folder checked below.
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-export", "userCode", "u-export"));
        save("{\"memberCode\":\"EXPORT\",\"memberName\":\"经销商\",\"upointsType\":\"1\",\"upointsClearOpcode1\":\"甲\",\"upointsClearOpcode2\":\"乙\"}");
        File file = new File("target/test-export/u-export/settle.xlsx");
        // Removes any file from an earlier run, so only this request can make readSheet succeed.
        file.delete();
        perform(post(URL + "queryUpointsClearPage.json").header("ticketTokenid", "t-export")
                .param("exportFlag", "true").param("fileName", "settle").param("memberCode", "EXPORT"))
                .andExpect(content().string(""));
        List<List<String>> rows = readSheet(file);
        assertEquals(List.of("结算单号", "结算对象", "结算类型", "返利金额", "状态"), rows.get(0));
        // Only the object and type columns are compared: the opcodes are joined as "甲-乙" and
        // upointsType "1" shows as 返利结算.
        assertEquals(List.of("甲-乙", "返利结算"), rows.get(1).subList(1, 3));
    }

    @Test
    void excelTemplateWritesTheDealersWorkbookInTheBackground() throws Exception {
        saveDealers("ASY");
        apiRouter.invoke("um.userSession.saveUserSession", Map.of("ticketTokenid", "t-asy", "userCode", "u-asy"));
        File file = new File("target/test-export/u-asy/UserPricePageExport.xlsx");
        file.delete();
        perform(post(URL + "queryUserPricePage.json").header("ticketTokenid", "t-asy")
                .param("excelTemplate", "rebUserPriceExcel").param("userinfoCode", "ASY"))
                .andExpect(content().string(""));
        // Polls every 100 ms for up to 100 tries, about ten seconds; if the file never appears,
        // readSheet throws.
        for (int wait = 0; wait < 100 && !file.exists(); wait++) {
            Thread.sleep(100);
        }
        List<List<String>> rows = readSheet(file);
        // A header row plus one row for each of the two dealers.
        assertEquals(3, rows.size());
        // The header row holds field names, so columns are found by name rather than by position.
        assertEquals("ASY1", rows.get(1).get(rows.get(0).indexOf("userinfoCode")));
        assertEquals("4.515", rows.get(1).get(rows.get(0).indexOf("userUpoints")));
        // Dealer 2's row is checked only for its code, anywhere in the row.
        assertTrue(rows.get(2).contains("ASY2"));
    }
}
