/*
 * Adds spreadsheet export to the base controller. Results are fetched with apiRouter.invoke,
 * turned into row maps by makeExcelData (which subclasses may override), and written as one .xlsx
 * sheet under exportDir/userCode/fileName.xlsx. exportComExcel works on the calling thread with
 * headers from infoMap. exportExcelAsy starts a new thread and derives headers from the row keys.
 * Each file is first written to a .part sibling and then moved into place, so a reader sees either
 * the old file or the complete new one.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Value;

/**
 * 描述:带Excel导出的控制器基类, 文件写到 ${bff.exportDir}/用户代码/文件名.xlsx
 */
public abstract class SpringmvnNewController extends SpringmvcController {
    private static final String CODE = "springmvc.SpringmvnNewController";

    @Value("${bff.exportDir}")
    private String exportDir;

    /** 导出: infoMap 含 headMap(字段→标题, 有序)、userCode、fileName */
    protected void exportComExcel(HttpServletRequest request, Map<String, Object> param, Map<String, Object> infoMap,
                                  String apiCode, String excelTemplate) throws IOException {
        // Both apiCode and excelTemplate reach makeExcelData, although the default version decodes
        // only the JSON.
        List<Map<String, Object>> rows = makeExcelData(apiRouter.invoke(apiCode, param), apiCode, excelTemplate);
        // The + "" concatenation turns a missing entry into the text "null", so a missing userCode
        // writes under a directory named null. A headMap that is not a Map throws
        // ClassCastException.
        writeExcel(infoMap.get("userCode") + "", infoMap.get("fileName") + "", (Map<?, ?>) infoMap.get("headMap"), rows);
    }

    /** 后台线程导出, 模板取 param.excelTemplate, 表头为各行字段 */
    protected void exportExcelAsy(Map<String, Object> param, HttpServletRequest request, String fileName, String apiCode) {
        // The session and the template are read before the thread starts, so the background work
        // never touches the request, which may already be finished.
        UserSession userSession = getUserSession(request);
        // With no session, the empty userCode segment is dropped by Paths.get, and the file lands
        // directly in exportDir.
        String userCode = null == userSession ? "" : userSession.getUserCode();
        String excelTemplate = (String) param.get("excelTemplate");
        // A new unpooled thread is started for each export, and the caller returns at once. A
        // failure is only logged, never reported to the client.
        new Thread(() -> {
            try {
                writeExcel(userCode, fileName, null, makeExcelData(apiRouter.invoke(apiCode, param), apiCode, excelTemplate));
            } catch (Exception e) {
                logger.error(CODE + ".exportExcelAsy", fileName, e);
            }
        }).start();
    }

    /** 导出行数据, 默认为结果列表 */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        // Decoding into the raw SupQueryResult class leaves each row as a map of field name to
        // value.
        SupQueryResult<Map<String, Object>> supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        return null == supQueryResult ? null : supQueryResult.getList();
    }

    private void writeExcel(String userCode, String fileName, Map<?, ?> headMap, List<Map<String, Object>> rows) throws IOException {
        // No file is created at all, not even an empty sheet.
        if (ListUtil.isEmpty(rows)) {
            logger.info(CODE + ".writeExcel", fileName + " has no rows, nothing written");
            return;
        }
        Map<Object, Object> head = new LinkedHashMap<>();
        if (null != headMap) {
            head.putAll(headMap);
        } else {
            // Takes the union of keys in first-seen order, with the header text equal to the field
            // name. For example, rows {a,b} and {b,c} give columns a, b, c.
            rows.forEach(one -> one.keySet().forEach(key -> head.putIfAbsent(key, key)));
        }
        List<Object> fields = new ArrayList<>(head.keySet());
        Path file = Paths.get(exportDir, userCode, fileName + ".xlsx");
        Path part = Paths.get(file + ".part");
        // This succeeds when the directories already exist, so repeated exports for one user work.
        Files.createDirectories(file.getParent());
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(part)) {
            Sheet sheet = workbook.createSheet();
            // The bound is inclusive, because row 0 is the header and data rows follow. For
            // example, 3 rows produce sheet rows 0 to 3, and data row r reads rows.get(r - 1).
            for (int r = 0; r <= rows.size(); r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < fields.size(); c++) {
                    Object value = 0 == r ? head.get(fields.get(c)) : rows.get(r - 1).get(fields.get(c));
                    // A null or absent value leaves its cell uncreated, so the cell shows empty.
                    if (null != value) {
                        // Every value is written as text, so numbers become text cells.
                        row.createCell(c).setCellValue(value.toString());
                    }
                }
            }
            // Written inside try-with-resources, so the stream is closed before the move below.
            workbook.write(out);
        }
        // If writing throws, this move is never reached and any previous file of that name stays
        // in place.
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        logger.info(CODE + ".writeExcel", file.toString());
    }
}
