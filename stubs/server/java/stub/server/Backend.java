// Stand-in for the app's backend (NetworkAPI.HOST), which can't be had here: a small working
// server on 127.0.0.1 over the data in seed.json beside it, holding its state in memory.
// A document photo can't be read here (no OCR): CheckCertificateByOCR accepts any non-empty
// image sent for a registered subscriber.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    /** Where seed.json and the served app file lie. */
    public static final File DIR = new File("stubs/server");

    private final HttpServer server;
    private final PrintStream log;
    private final int appVersionCode;
    private final SecureRandom random = new SecureRandom();

    private final JsonObject seed;
    private final Map<Integer, JsonObject> houses = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Set<String> preselected = new HashSet<>();
    private final Set<String> passedFaceRecords = new HashSet<>();
    private final Map<String, byte[]> confirmOrders = new HashMap<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final Set<Integer> registrationsChecked = new HashSet<>();

    /**
     * Listens on 127.0.0.1:port (0 picks a free port); appVersionCode is what GetAPPVersion tells.
     */
    public Backend(int port, int appVersionCode, PrintStream log) throws IOException {
        this.appVersionCode = appVersionCode;
        this.log = log;
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("houses")) {
            houses.put(e.getAsJsonObject().get("HouseID").getAsInt(), e.getAsJsonObject());
        }
        for (JsonObject record : list("selectionRecords")) {
            houses.get(record.get("HouseID").getAsInt()).addProperty("IsSelected", 1);
        }
        for (JsonObject p : list("preselected")) {
            preselected.add(p.get("SubscriberID").getAsInt() + "/" + p.get("HouseID").getAsInt());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL the app's NetworkAPI.HOST takes. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject item : list(name)) {
            if (item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Thrown to answer HTTP 401. */
    private static class Unauthorized extends Exception {
    }

    private static class Request {
        final Map<String, String> form = new HashMap<>();
        String token;
        byte[] file;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        try {
            Request request = read(exchange);
            log.println("backend: " + name + " " + request.form);
            if (name.equals("DownloadApp")) {
                send(exchange, 200, Files.readAllBytes(new File(DIR, "houseInfo.apk").toPath()));
                return;
            }
            JsonObject answer = answer(name, request);
            if (answer == null) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Unauthorized e) {
            send(exchange, 401, new byte[0]);
        } catch (RuntimeException e) {
            e.printStackTrace(log);
            send(exchange, 500, new byte[0]);
        }
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.token = exchange.getRequestHeaders().getFirst("access_token");
        byte[] body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), request.form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            request.file = filePart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.form);
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The bytes of the part named "application/octet-stream", as the app sends its files. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(delimiter)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"application/octet-stream\"")) {
                continue;
            }
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return new byte[0];
    }

    private static JsonObject code(int code, String errMsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("ErrMsg", errMsg);
        return answer;
    }

    private static JsonObject ok() {
        return code(0, "");
    }

    private static JsonObject withList(String key, List<JsonObject> items) {
        JsonObject answer = ok();
        answer.add(key, new Gson().toJsonTree(items));
        return answer;
    }

    private int subscriber(Request request) throws Unauthorized {
        Integer id = request.token == null ? null : tokens.get(request.token);
        if (id == null) {
            throw new Unauthorized();
        }
        return id;
    }

    private int number(Request request, String key) {
        try {
            return Integer.parseInt(request.form.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject answer(String name, Request r) throws Unauthorized {
        switch (name) {
            case "GetAPPVersion": {
                JsonObject answer = new JsonObject();
                answer.addProperty("AppType", 1);
                answer.addProperty("AppVersionCode", appVersionCode);
                answer.addProperty("AppVersionName", seed.get("appVersionName").getAsString());
                answer.addProperty("AppMD5", md5(new File(DIR, "houseInfo.apk")));
                answer.addProperty("MustUpgrade", 0);
                return answer;
            }
            case "UploadLogInfo":
                log.println("backend: app log: " + r.form.get("LogInfo"));
                return ok();
            case "GetAreaList":
                return withList("AreaList", list("areas"));
            case "GetProjectsByArea": {
                // AreaId 0 or empty asks for every project.
                int area = number(r, "AreaId");
                List<JsonObject> projects = new ArrayList<>();
                for (JsonObject p : list("projects")) {
                    if (area <= 0 || p.get("AreaID").getAsInt() == area) {
                        projects.add(p);
                    }
                }
                return withList("Projects", projects);
            }
            case "GetHouseEstatesByProject":
                return withList("HouseEstates", estates(number(r, "ProjectId")));
            case "GetHouseBuildings": {
                List<String> buildings = new ArrayList<>();
                for (JsonObject h : houses.values()) {
                    String b = h.get("Building").getAsString();
                    if (h.get("HouseEstateID").getAsInt() == number(r, "HouseEstateId") && !buildings.contains(b)) {
                        buildings.add(b);
                    }
                }
                JsonObject answer = ok();
                answer.add("Buildings", new Gson().toJsonTree(buildings));
                return answer;
            }
            case "GetHouseEstateDetails":
                return estateDetails(r, -1);
            case "GetHouseEstateDetailsWithPreSelect":
                return estateDetails(r, subscriber(r));
            case "GetRoomQuantityInfo": {
                int[] counts = counts(number(r, "HouseEstateId"));
                JsonObject answer = ok();
                answer.addProperty("Total", counts[0]);
                answer.addProperty("Used", counts[1]);
                return answer;
            }
            case "GetRoomQuantityInfoByProject": {
                subscriber(r);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject e : estates(number(r, "ProjectId"))) {
                    int[] counts = counts(e.get("HouseEstateID").getAsInt());
                    JsonObject item = e.deepCopy();
                    item.addProperty("Total", counts[0]);
                    item.addProperty("Used", counts[1]);
                    items.add(item);
                }
                return withList("RoomQuantityList", items);
            }
            case "GetHouseSelectPeriod": {
                List<JsonObject> periods = new ArrayList<>();
                for (JsonObject p : list("periods")) {
                    if (p.get("ProjectID").getAsInt() == number(r, "ProjectId")) {
                        periods.add(p);
                    }
                }
                return withList("Periods", periods);
            }
            case "GetPartPhoneByIdentity": {
                JsonObject s = find("subscribers", "IdentityNumber", r.form.getOrDefault("IdentityNumber", ""));
                if (s == null) {
                    return code(1, "该身份证号未登记");
                }
                String phone = s.get("Telephone").getAsString();
                JsonObject answer = ok();
                answer.addProperty("FrontNumber", phone.substring(0, 3));
                answer.addProperty("BackNumber", phone.substring(9));
                return answer;
            }
            case "SendVerifyCode": {
                JsonObject s = subscriberByIdAndPhone(r);
                if (s == null) {
                    return code(1, "身份证号与手机号不符");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                verifyCodes.put(s.get("ID").getAsString(), code);
                // Stands for the SMS.
                log.println("backend: verify code for " + r.form.get("PhoneNumber") + ": " + code);
                return ok();
            }
            case "FrontLoginV3": {
                JsonObject s = subscriberByIdAndPhone(r);
                String code = s == null ? null : verifyCodes.get(s.get("ID").getAsString());
                if (code == null || !code.equals(r.form.get("VerifyCode"))) {
                    return code(1, "验证码错误");
                }
                verifyCodes.remove(s.get("ID").getAsString());
                String token = UUID.randomUUID().toString();
                tokens.put(token, s.get("ID").getAsInt());
                JsonObject answer = ok();
                answer.add("Subscriber", s);
                JsonObject t = new JsonObject();
                t.addProperty("Access_Token", token);
                t.addProperty("Refresh_Token", UUID.randomUUID().toString());
                t.addProperty("Expiry", "86400");
                answer.add("Token", t);
                return answer;
            }
            case "FrontLogout":
                subscriber(r);
                tokens.remove(r.token);
                return ok();
            case "GetSubscriberProjects": {
                int id = subscriber(r);
                List<JsonObject> projects = new ArrayList<>();
                for (JsonObject p : participations(id)) {
                    projects.add(find("projects", "ID", p.get("ProjectID").getAsString()));
                }
                return withList("Projects", projects);
            }
            case "GetPaticipateInfo": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : participations(subscriber(r))) {
                    JsonObject item = p.deepCopy();
                    item.add("ProjectName", find("projects", "ID", p.get("ProjectID").getAsString()).get("Name"));
                    items.add(item);
                }
                return withList("PaticipateInfoList", items);
            }
            case "GetSelectHouseRecord": {
                int id = subscriber(r);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject record : list("selectionRecords")) {
                    if (record.get("SubscriberID").getAsInt() == id) {
                        JsonObject house = house(record.get("HouseID").getAsInt(), id);
                        JsonObject item = record.deepCopy();
                        item.add("ProjectName", project(house).get("Name"));
                        item.add("HouseInfo", house);
                        items.add(item);
                    }
                }
                return withList("SelectedHouseList", items);
            }
            case "GetPreSelectHouseList": {
                int id = subscriber(r);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject h : houses.values()) {
                    if (preselected.contains(id + "/" + h.get("HouseID").getAsInt())
                            && project(h).get("ID").getAsInt() == number(r, "ProjectID")) {
                        items.add(house(h.get("HouseID").getAsInt(), id));
                    }
                }
                return withList("HouseList", items);
            }
            case "AddPreSelectHouse": {
                int id = subscriber(r);
                JsonObject h = houses.get(number(r, "HouseID"));
                if (h == null || project(h).get("ID").getAsInt() != number(r, "ProjectID")) {
                    return code(1, "房源不存在");
                }
                if (h.get("IsSelected").getAsInt() != 0 || h.get("IsValid").getAsInt() != 1) {
                    return code(2, "该房源不可选");
                }
                if (!preselected.add(id + "/" + h.get("HouseID").getAsInt())) {
                    return code(3, "该房源已在备选中");
                }
                return ok();
            }
            case "DeletePreSelectHouse": {
                int id = subscriber(r);
                if (!preselected.remove(id + "/" + number(r, "HouseID"))) {
                    return code(1, "该房源不在备选中");
                }
                return ok();
            }
            case "GetFaceSign":
            case "GetVideoSign": {
                int id = subscriber(r);
                if (name.equals("GetFaceSign") && record(r.form.get("HouseSelectionRecordID"), id) == null) {
                    return code(1, "选房记录不存在");
                }
                return sign(id + "");
            }
            case "RecordFaceVerification": {
                int id = subscriber(r);
                JsonObject record = record(r.form.get("HouseSelectionRecordID"), id);
                if (record == null) {
                    return code(1, "选房记录不存在");
                }
                if ("0".equals(r.form.get("code"))) {
                    passedFaceRecords.add(record.get("HouseSelectionRecordID").getAsString());
                }
                return ok();
            }
            case "StartVideoAbandon": {
                JsonObject record = abandonable(subscriber(r), number(r, "HouseID"));
                if (record == null) {
                    return code(1, "该房源不能放弃");
                }
                if (!passedFaceRecords.contains(record.get("HouseSelectionRecordID").getAsString())) {
                    return code(2, "请先完成人脸验证");
                }
                JsonObject answer = ok();
                answer.addProperty("VideoRoomNumber", String.format("%06d", random.nextInt(1000000)));
                return answer;
            }
            case "UploadAbandonConfirmOrder": {
                int id = subscriber(r);
                if (abandonable(id, number(r, "HouseID")) == null) {
                    return code(1, "该房源不能放弃");
                }
                if (r.file == null || r.file.length == 0) {
                    return code(2, "确认单为空");
                }
                confirmOrders.put(id + "/" + number(r, "HouseID"), r.file);
                log.println("backend: confirmation order for house " + number(r, "HouseID") + ", " + r.file.length + " bytes");
                return ok();
            }
            case "CheckAbandonConfirmOrderComplete": {
                int id = subscriber(r);
                JsonObject record = abandonable(id, number(r, "HouseID"));
                if (record == null || !confirmOrders.containsKey(id + "/" + number(r, "HouseID"))) {
                    return code(1, "放弃确认单尚未上传");
                }
                record.addProperty("AbandonSelectStatus", 4);
                return ok();
            }
            case "CheckTemporaryEnterCode": {
                JsonObject entry = find("enterCodes", "EnterCode", r.form.getOrDefault("EnterCode", ""));
                if (entry == null) {
                    return code(1, "录入码无效");
                }
                JsonObject answer = ok();
                answer.add("ProjectName", find("projects", "ID", entry.get("ProjectID").getAsString()).get("Name"));
                answer.add("ProjectGroupName", entry.get("ProjectGroupName"));
                return answer;
            }
            case "AddShakingNumberSubscriber": {
                if (find("enterCodes", "EnterCode", r.form.getOrDefault("EnterCode", "")) == null) {
                    return code(1, "录入码无效");
                }
                for (String key : new String[]{"Name", "IdentityNumber", "Telephone"}) {
                    if (r.form.getOrDefault(key, "").trim().isEmpty()) {
                        return code(2, "登记信息不完整");
                    }
                }
                JsonObject registration = null;
                for (JsonObject g : registrations) {
                    if (g.get("IdentityNumber").getAsString().equals(r.form.get("IdentityNumber"))
                            && g.get("EnterCode").getAsString().equals(r.form.get("EnterCode"))) {
                        registration = g;
                    }
                }
                if (registration == null) {
                    registration = new Gson().toJsonTree(r.form).getAsJsonObject();
                    registration.addProperty("ID", registrations.size() + 1);
                    registrations.add(registration);
                }
                JsonObject answer = ok();
                answer.add("ShakingNumberSubscriberID", registration.get("ID"));
                return answer;
            }
            case "GetForwardSaleFaceSign":
                if (registration(r) == null) {
                    return code(1, "登记人不存在");
                }
                return sign(r.form.get("ShakingNumberSubscriberID"));
            case "RecordForwardSaleFaceVerification":
            case "CheckCertificateByOCR": {
                JsonObject registration = registration(r);
                if (registration == null) {
                    return code(1, "登记人不存在");
                }
                boolean passed = name.equals("CheckCertificateByOCR")
                        ? r.file != null && r.file.length > 0 : "0".equals(r.form.get("code"));
                if (passed) {
                    registrationsChecked.add(registration.get("ID").getAsInt());
                } else if (name.equals("CheckCertificateByOCR")) {
                    return code(2, "证件照片无法识别");
                }
                return ok();
            }
            case "ConfirmForwardSaleApplyInfo": {
                JsonObject registration = registration(r);
                if (registration == null || !registrationsChecked.contains(registration.get("ID").getAsInt())) {
                    return code(1, "请先完成身份验证");
                }
                JsonObject entry = find("enterCodes", "EnterCode", registration.get("EnterCode").getAsString());
                JsonObject answer = ok();
                answer.addProperty("CardNumber", String.format("FS%02d%05d", entry.get("ProjectID").getAsInt(),
                        registration.get("ID").getAsInt()));
                return answer;
            }
            default:
                return null;
        }
    }

    private List<JsonObject> estates(int projectId) {
        List<JsonObject> estates = new ArrayList<>();
        for (JsonObject e : list("estates")) {
            if (e.get("ProjectID").getAsInt() == projectId) {
                estates.add(e);
            }
        }
        return estates;
    }

    private JsonObject project(JsonObject house) {
        JsonObject estate = find("estates", "HouseEstateID", house.get("HouseEstateID").getAsString());
        return find("projects", "ID", estate.get("ProjectID").getAsString());
    }

    /** The house as the app reads it: its estate's name, and IsPreselect for this subscriber (-1: none). */
    private JsonObject house(int houseId, int subscriberId) {
        JsonObject h = houses.get(houseId).deepCopy();
        h.add("HouseEstate", find("estates", "HouseEstateID", h.get("HouseEstateID").getAsString()).get("HouseEstateName"));
        h.addProperty("IsPreselect", preselected.contains(subscriberId + "/" + houseId) ? 1 : 0);
        return h;
    }

    /** Total houses of an estate, and those used: selected or pre-selected by anyone. */
    private int[] counts(int estateId) {
        int total = 0, used = 0;
        for (JsonObject h : houses.values()) {
            if (h.get("HouseEstateID").getAsInt() == estateId) {
                total++;
                boolean pre = false;
                for (String p : preselected) {
                    pre |= p.endsWith("/" + h.get("HouseID").getAsInt());
                }
                if (h.get("IsSelected").getAsInt() != 0 || pre) {
                    used++;
                }
            }
        }
        return new int[]{total, used};
    }

    private JsonObject estateDetails(Request r, int subscriberId) {
        String building = r.form.getOrDefault("BuildingId", "");
        Map<String, JsonArray> units = new LinkedHashMap<>();
        for (JsonObject h : houses.values()) {
            if (h.get("HouseEstateID").getAsInt() == number(r, "HouseEstateId") && h.get("Building").getAsString().equals(building)) {
                units.computeIfAbsent(h.get("Unit").getAsString(), u -> new JsonArray())
                        .add(house(h.get("HouseID").getAsInt(), subscriberId));
            }
        }
        JsonObject answer = ok();
        answer.addProperty("Building", building);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> unit : units.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("Unit", unit.getKey());
            item.add("HouseDetail", unit.getValue());
            list.add(item);
        }
        answer.add("Houses", list);
        return answer;
    }

    private JsonObject subscriberByIdAndPhone(Request r) {
        JsonObject s = find("subscribers", "IdentityNumber", r.form.getOrDefault("IdentityNumber", ""));
        return s != null && s.get("Telephone").getAsString().equals(r.form.get("PhoneNumber")) ? s : null;
    }

    private List<JsonObject> participations(int subscriberId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : list("participations")) {
            if (p.get("SubscriberID").getAsInt() == subscriberId) {
                items.add(p);
            }
        }
        return items;
    }

    private JsonObject record(String recordId, int subscriberId) {
        for (JsonObject record : list("selectionRecords")) {
            if (record.get("HouseSelectionRecordID").getAsString().equals(recordId)
                    && record.get("SubscriberID").getAsInt() == subscriberId) {
                return record;
            }
        }
        return null;
    }

    /** The subscriber's record of a house in abandon state 2 or 3 (may abandon), else null. */
    private JsonObject abandonable(int subscriberId, int houseId) {
        for (JsonObject record : list("selectionRecords")) {
            int status = record.get("AbandonSelectStatus").getAsInt();
            if (record.get("SubscriberID").getAsInt() == subscriberId && record.get("HouseID").getAsInt() == houseId
                    && (status == 2 || status == 3)) {
                return record;
            }
        }
        return null;
    }

    private JsonObject registration(Request r) {
        int id = number(r, "ShakingNumberSubscriberID");
        return id >= 1 && id <= registrations.size() ? registrations.get(id - 1) : null;
    }

    /** A face-check signature for the user: a fresh nonce and the SHA-1 over user and nonce. */
    private JsonObject sign(String userId) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JsonObject answer = ok();
        answer.addProperty("nonceStr", nonce);
        answer.addProperty("sign", hex("SHA-1", (userId + nonce).getBytes(StandardCharsets.UTF_8)));
        return answer;
    }

    private static String md5(File file) {
        try {
            return hex("MD5", Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
