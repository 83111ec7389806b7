/*
 * Builds the column maps used by spreadsheet export, keyed by result field name with the header
 * text as the value. LinkedHashMap keeps insertion order, and that order sets the column order. A
 * new map is built on every call, so a caller may change it freely.
 */
package cn.com.qj.bff.domain.um;

import java.util.LinkedHashMap;

/**
 * 描述:Excel导出模板, 字段→表头
 */
public class ExcelExportTemplate {
    /** 返利结算单导出 */
    public static LinkedHashMap<String, String> convertRePointsClearExcelParam() {
        LinkedHashMap<String, String> headMap = new LinkedHashMap<>();
        headMap.put("upointsClearCode", "结算单号");
        headMap.put("memberName", "结算对象");
        headMap.put("upointsType", "结算类型");
        headMap.put("upointsClearNum", "返利金额");
        headMap.put("dataState", "状态");
        return headMap;
    }
}
