/*
 * Stand-in for the platform's back-end services (servers this project can't have). POST /<apiCode> with a JSON
 * body answers JSON (UTF-8) from rows kept in memory, one table per api code's middle segment
 * (reb.upointsClear.saveUpointsClear -> table upointsClear); the last segment says what is done.
 * Start: main [port] (8081 by default), or start(port) from a test.
 */
package com.yqbsoft.laser.stub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class BackendStandIn {
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("back-end stand-in listening on port " + server.getAddress().getPort());
    }

    /** Starts a stand-in with empty tables on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = MAPPER.readValue(exchange.getRequestBody(), Map.class);
            byte[] answer = MAPPER.writeValueAsBytes(standIn.answer(exchange.getRequestURI().getPath().substring(1), body));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    private Object answer(String apiCode, Map<String, Object> body) {
        String[] segments = apiCode.split("\\.");
        String table = segments[1];
        String method = segments[2];
        String idKey = table + "Id";
        List<Map<String, Object>> rows = tables.computeIfAbsent(table, name -> new ArrayList<>());
        if ("getSendgoodsGoodsUserMonth".equals(method)) {
            return sumByMonth(rows, body);
        }
        if (method.startsWith("save")) {
            int id = lastIds.merge(table, 1, Integer::sum);
            body.put(idKey, id);
            if (isBlank(body.get(table + "Code"))) {
                body.put(table + "Code", table + id);
            }
            rows.add(body);
            return Map.of("dataObj", id);
        }
        if (method.startsWith("get")) {
            return rows.stream().filter(row -> body.keySet().stream().allMatch(key -> same(row.get(key), body.get(key))))
                    .findFirst().orElse(null);
        }
        if (method.startsWith("query")) {
            return query(rows, body, method.endsWith("PageToGroup"));
        }
        Map<String, Object> row = rows.stream().filter(one -> same(one.get(idKey), body.get(idKey))).findFirst().orElse(null);
        if (null == row) {
            return error("no " + table + " with " + idKey + " " + body.get(idKey));
        }
        if (method.startsWith("delete")) {
            rows.remove(row);
        } else if (method.endsWith("State")) {
            if (null != body.get("oldDataState") && !same(row.get("dataState"), body.get("oldDataState"))) {
                return error(table + " " + body.get(idKey) + " has dataState " + row.get("dataState") + ", not " + body.get("oldDataState"));
            }
            row.put("dataState", body.get("dataState"));
        } else {
            body.forEach((key, value) -> {
                if (null != value) {
                    row.put(key, value);
                }
            });
        }
        return Map.of("dataObj", row.get(idKey));
    }

    private Map<String, Object> query(List<Map<String, Object>> rows, Map<String, Object> body, boolean toGroup) {
        boolean fuzzy = "true".equals(String.valueOf(body.get("fuzzy")));
        Set<String> fields = new HashSet<>();
        rows.forEach(row -> fields.addAll(row.keySet()));
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (!body.keySet().stream().allMatch(key -> keeps(row, fields, key, body.get(key), fuzzy))) {
                continue;
            }
            if (toGroup) {
                groups.merge(row.get("memberCode"), new HashMap<>(row), (first, next) -> {
                    first.put("upointsClearNum", sum(first.get("upointsClearNum"), next.get("upointsClearNum")));
                    return first;
                });
            } else {
                found.add(row);
            }
        }
        if (toGroup) {
            found = new ArrayList<>(groups.values());
        }
        int total = found.size();
        if (!isBlank(body.get("rows"))) {
            int size = Integer.parseInt(body.get("rows").toString());
            int page = isBlank(body.get("page")) ? 1 : Integer.parseInt(body.get("page").toString());
            int from = Math.min(total, (page - 1) * size);
            found = found.subList(from, Math.min(total, from + size));
        }
        return Map.of("list", found, "total", total);
    }

    /** A key filters only where it names a field of the table's rows (less a Qstart/Qend ending) and has a value. */
    private static boolean keeps(Map<String, Object> row, Set<String> fields, String key, Object value, boolean fuzzy) {
        String field = key.replaceFirst("Q(start|end)$", "");
        if (isBlank(value) || !fields.contains(field)) {
            return true;
        }
        Object rowValue = row.get(field);
        if (null == rowValue) {
            return false;
        }
        if (key.endsWith("Qstart")) {
            return compare(rowValue, value) >= 0;
        }
        if (key.endsWith("Qend")) {
            return compare(rowValue, value) <= 0;
        }
        return fuzzy && value instanceof String ? rowValue.toString().contains((String) value) : same(rowValue, value);
    }

    /** Shipments of the year summed by month, as SQL's SUM: null where no row counts. */
    private static Map<String, Object> sumByMonth(List<Map<String, Object>> rows, Map<String, Object> body) {
        Map<String, Object> sums = new HashMap<>();
        String year = body.get("currentYear") + "-";
        for (Map<String, Object> row : rows) {
            String date = String.valueOf(row.get("sendgoodsDate"));
            if (date.startsWith(year) && null != row.get("sendgoodsAmount")
                    && Stream.of("tenantCode", "memberBcode", "dataState").allMatch(key -> same(row.get(key), body.get(key)))) {
                sums.merge("month" + Integer.parseInt(date.substring(5, 7)), row.get("sendgoodsAmount"), BackendStandIn::sum);
                sums.merge("sumYear", row.get("sendgoodsAmount"), BackendStandIn::sum);
            }
        }
        return sums;
    }

    private static Map<String, Object> error(String msg) {
        return Map.of("errorCode", "error", "msg", msg);
    }

    private static boolean isBlank(Object value) {
        return null == value || value.toString().trim().isEmpty();
    }

    private static boolean same(Object a, Object b) {
        return null != a && null != b && compare(a, b) == 0;
    }

    /** As numbers where both are numbers, else as text. */
    private static int compare(Object a, Object b) {
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        return null != x && null != y ? x.compareTo(y) : a.toString().compareTo(b.toString());
    }

    private static BigDecimal number(Object value) {
        try {
            return null == value ? null : new BigDecimal(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object sum(Object a, Object b) {
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        return null == x ? y : null == y ? x : x.add(y);
    }
}
