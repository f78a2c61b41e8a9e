/*
 * Stand-in for the app's servers (version file, clinic API, order/read status, the assistant,
 * speech to text): one in-process HTTP server on 127.0.0.1 that answers by path alone, whatever
 * host the app wrote, computing each answer from the request and the data files beside this one.
 * start() sets the system property green.server.url, which points OkHttpUtil and RetrofitUtil here.
 * The assistant's type-1 answers also come into the chat from its account, as the chat server sends them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Loads clinic.json once in start(), seeding each order with both unread counts at 0 and numbering
 * quick replies from 1, then serves on a free port. handle holds the class lock while route parses
 * the JSON body and dispatches on the path, less any /apoplexy/ prefix, so the static maps change
 * one request at a time. reply() builds every body as code, msg and data: a null from route, as
 * for an unknown path or action, gives HTTP 404, a RuntimeException HTTP 400, and helper-found
 * errors keep HTTP 200 with the code only in the body. Orders, replies, audiences, devices and the
 * last speech text live only in memory; other data files are reread per request.
 */
public final class StubServer {

    public static final String PROPERTY = "green.server.url";
    /** where the data files lie, read at each use (green.server.data may name another folder);
     *  the project folder is the working directory of its runs */
    private static Path data() {
        return Paths.get(System.getProperty("green.server.data", "stubs/stubserver"));
    }
    private static final Gson GSON = new Gson();

    private static String url;
    private static JsonObject clinic;
    private static final Map<String, Map<String, String>> orders = new HashMap<>();
    private static final Map<Long, JsonObject> quickReplies = new LinkedHashMap<>();
    private static long nextReplyId = 1;
    private static final Map<String, Set<String>> audiences = new HashMap<>();
    private static final Map<String, JsonObject> devices = new HashMap<>();
    private static String lastSpeechText;

    private StubServer() {
    }

    /** Starts the server once (later calls return the same URL) and points the app at it. */
    public static synchronized String start() {
        if (url == null) {
            try {
                clinic = read("clinic.json").getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : clinic.getAsJsonObject("orders").entrySet()) {
                    Map<String, String> order = new HashMap<>();
                    order.put("orderId", e.getKey());
                    order.put("orderStatus", e.getValue().getAsString());
                    order.put("unreadForDoctor", "0");
                    order.put("unreadForPatient", "0");
                    orders.put(e.getKey(), order);
                }
                for (JsonElement reply : clinic.getAsJsonArray("quickReplies")) {
                    addReply(str(reply.getAsJsonObject(), "doctorId"), str(reply.getAsJsonObject(), "replyContent"));
                }
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        System.setProperty(PROPERTY, url);
        return url;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String answer;
        int status = 200;
        try {
            synchronized (StubServer.class) {
                answer = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            if (answer == null) {
                status = 404;
                answer = reply(404, "no such endpoint: " + ex.getRequestURI().getPath(), null);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = reply(400, "bad request: " + e, null);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String route(String path, Map<String, String> q, String body) throws IOException {
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String api = path.startsWith("/apoplexy/") ? path.substring("/apoplexy/".length()) : path;
        if (path.equals("/version.json")) {
            return read("version.json").toString();
        } else if (api.startsWith("sysuser/ishuan/")) {
            String id = api.substring("sysuser/ishuan/".length());
            return reply(0, "success", contains(clinic.getAsJsonArray("patients"), id));
        } else if (api.equals("healthaudio/list")) {
            return musicList(q.get("type"));
        } else if (api.startsWith("sysorgorder/paitent/orderlist/")) {
            Map<String, String> order = orders.get(api.substring("sysorgorder/paitent/orderlist/".length()));
            return order == null ? reply(404, "order not found", null) : reply(0, "success", order);
        } else if (api.startsWith("imaskrecord/")) {
            return orderStatus(api.substring("imaskrecord/".length()), str(in, "orderId"));
        } else if (api.startsWith("imquickreply/")) {
            return quickReply(api.substring("imquickreply/".length()), q, in);
        } else if (api.equals("liveroom/join") || api.equals("liveroom/leave")) {
            return live(api.endsWith("join"), str(in, "id"), str(in, "userId"));
        } else if (path.equals("/client-biz/agora/putAmr")) {
            return speechToText(str(in, "amrFile"));
        } else if (path.equals("/client-biz/agora/getWavFile")) {
            return reply(0, "success", lastSpeechText);
        } else if (api.equals("strokecenter/list")) {
            return centres(q.get("type"), q.get("lat"), q.get("lng"));
        } else if (api.equals("strokecenter/department/list")) {
            return departments(q.get("id"), q.get("type"));
        } else if (api.equals("strokecenter/doctor/list")) {
            return doctors(q.get("deptId"), q.get("hosId"));
        } else if (api.startsWith("imgroup/info/")) {
            JsonElement group = clinic.getAsJsonObject("groups").get(api.substring("imgroup/info/".length()));
            return reply(0, group == null ? "no such group" : "success", group);
        } else if (api.equals("sysdevice/save")) {
            if (empty(str(in, "uuid"))) {
                return reply(400, "uuid is required", null);
            }
            devices.put(str(in, "uuid"), in);
            return reply(0, "success", devices.size());
        } else if (path.equals("/im/msg/dz")) {
            return assistant(str(in, "sendId"), str(in, "content"));
        }
        return null;
    }

    private static String musicList(String type) throws IOException {
        if (empty(type)) {
            return reply(400, "type is required", null);
        }
        JsonArray data = new JsonArray();
        for (JsonElement item : read("music.json").getAsJsonArray()) {
            if (type.equals(str(item.getAsJsonObject(), "type"))) {
                data.add(item);
            }
        }
        return reply(0, "success", data);
    }

    /** patientstatus: the patient wrote, the doctor has one more unread; doctorstatus the other way;
     *  docreadstatus: the patient has read the doctor's messages. */
    private static String orderStatus(String action, String orderId) {
        Map<String, String> order = orders.get(orderId);
        String key = action.equals("patientstatus") ? "unreadForDoctor"
                : action.equals("doctorstatus") ? "unreadForPatient"
                : action.equals("docreadstatus") ? "unreadForPatient" : null;
        if (key == null) {
            return null;
        }
        if (order == null) {
            return reply(404, "order not found", null);
        }
        order.put(key, action.equals("docreadstatus") ? "0" : String.valueOf(Integer.parseInt(order.get(key)) + 1));
        return reply(0, "success", order);
    }

    private static String quickReply(String action, Map<String, String> q, JsonObject in) {
        switch (action) {
            case "list": {
                String doctorId = q.get("doctorId");
                if (empty(doctorId)) {
                    return reply(400, "doctorId is required", null);
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject reply : quickReplies.values()) {
                    if (doctorId.equals(str(reply, "doctorId"))) {
                        list.add(reply);
                    }
                }
                return reply(0, "success", list);
            }
            case "save":
                if (empty(str(in, "doctorId")) || empty(str(in, "replyContent"))) {
                    return reply(400, "doctorId and replyContent are required", null);
                }
                return reply(0, "success", addReply(str(in, "doctorId"), str(in, "replyContent")));
            case "update": {
                JsonObject reply = quickReplies.get(parseId(str(in, "id")));
                if (reply == null || !str(reply, "doctorId").equals(str(in, "doctorId"))) {
                    return reply(404, "quick reply not found", null);
                }
                reply.addProperty("replyContent", str(in, "replyContent"));
                return reply(0, "success", reply);
            }
            case "remove": {
                JsonArray ids = in.getAsJsonArray("ids");
                if (ids == null || ids.size() == 0) {
                    return reply(400, "ids are required", null);
                }
                int removed = 0;
                for (JsonElement id : ids) {
                    removed += quickReplies.remove(parseId(id.getAsString())) == null ? 0 : 1;
                }
                return reply(0, "success", removed);
            }
            default:
                return null;
        }
    }

    private static long addReply(String doctorId, String text) {
        JsonObject reply = new JsonObject();
        long id = nextReplyId++;
        reply.addProperty("id", String.valueOf(id));
        reply.addProperty("doctorId", doctorId);
        reply.addProperty("replyContent", text);
        quickReplies.put(id, reply);
        return id;
    }

    /** Joining adds the user to the room's audience, leaving takes them off; lookCount counts them. */
    private static String live(boolean join, String roomId, String userId) {
        for (JsonElement element : clinic.getAsJsonArray("rooms")) {
            JsonObject room = element.getAsJsonObject().deepCopy();
            if (!str(room, "id").equals(roomId)) {
                continue;
            }
            Set<String> audience = audiences.computeIfAbsent(roomId, k -> new HashSet<>());
            if (join) {
                audience.add(userId);
            } else {
                audience.remove(userId);
            }
            room.addProperty("lookCount", String.valueOf(Integer.parseInt(str(room, "lookCount")) + audience.size()));
            return reply(0, "success", room);
        }
        return reply(404, "room not found", null);
    }

    /** Plain stand-in for speech recognition: the text tells the length of the AMR recording. */
    private static String speechToText(String amrBase64) {
        byte[] amr = empty(amrBase64) ? new byte[0] : Base64.getDecoder().decode(amrBase64);
        if (amr.length == 0) {
            return reply(400, "amrFile is empty", null);
        }
        // AMR-NB 12.2 kbit/s: a 6-byte header, then 32-byte frames of 20 ms each
        double seconds = Math.max(0, amr.length - 6) / 32 * 0.02;
        lastSpeechText = String.format("语音消息（%.1f秒）", seconds);
        return reply(0, "success", lastSpeechText);
    }

    private static String centres(String type, String lat, String lng) throws IOException {
        double fromLat;
        double fromLng;
        try {
            fromLat = Double.parseDouble(lat);
            fromLng = Double.parseDouble(lng);
        } catch (RuntimeException e) {
            return reply(400, "lat and lng must be numbers", null);
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : read("centers.json").getAsJsonArray()) {
            JsonObject centre = element.getAsJsonObject();
            if (empty(type) || type.equals(str(centre, "type"))) {
                double km = distanceKm(fromLat, fromLng, Double.parseDouble(str(centre, "lat")), Double.parseDouble(str(centre, "lng")));
                centre.addProperty("straightLineDistance", Math.round(km * 100) / 100.0);
                records.add(centre);
            }
        }
        records.sort(Comparator.comparingDouble(c -> c.get("straightLineDistance").getAsDouble()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        return reply(0, "success", data);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A hospital's departments, ten a page (page = the "type" parameter, from 1); none: data null. */
    private static String departments(String hosId, String page) {
        if (empty(hosId)) {
            return reply(400, "id is required", null);
        }
        int from = (empty(page) ? 0 : Integer.parseInt(page) - 1) * 10;
        List<JsonElement> found = filter(clinic.getAsJsonArray("departments"), "hosId", hosId, null, null);
        List<JsonElement> onPage = found.subList(Math.min(Math.max(from, 0), found.size()), Math.min(Math.max(from, 0) + 10, found.size()));
        return reply(0, "success", onPage.isEmpty() ? null : onPage);
    }

    /** The doctors of a department in a hospital; none: data null. */
    private static String doctors(String deptId, String hosId) {
        if (empty(deptId) || empty(hosId)) {
            return reply(400, "deptId and hosId are required", null);
        }
        List<JsonElement> found = filter(clinic.getAsJsonArray("doctors"), "deptId", deptId, "hosId", hosId);
        return reply(0, "success", found.isEmpty() ? null : found);
    }

    /** A question asked word for word gets its answer (type 1); otherwise the questions that share a
     *  keyword with the text are offered (type 6); with none, a plain reply (type 1). */
    private static String assistant(String sendId, String text) throws IOException {
        String content = text == null ? "" : text.trim();
        JsonArray group = new JsonArray();
        for (JsonElement element : read("assistant.json").getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            if (content.equals(str(item, "question"))) {
                return answer(sendId, str(item, "answer"));
            }
            for (JsonElement keyword : item.getAsJsonArray("keywords")) {
                if (!content.isEmpty() && content.contains(keyword.getAsString())) {
                    JsonObject question = new JsonObject();
                    question.addProperty("content", str(item, "question"));
                    group.add(question);
                    break;
                }
            }
        }
        return group.size() > 0 ? assistantReply(6, "您是不是想问：", group)
                : answer(sendId, "暂时没有找到相关问题，请换个说法或咨询医生。");
    }

    /** A type-1 answer, also delivered to sendId (when signed in here) as a text from the assistant's account. */
    private static String answer(String sendId, String content) {
        if (sendId != null && sendId.equals(EMClient.getInstance().getCurrentUser())) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.addBody(new EMTextMessageBody(content));
            message.setFrom("cky123456789");
            message.setTo(sendId);
            EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        }
        return assistantReply(1, content, new JsonArray());
    }

    private static String assistantReply(int type, String content, JsonArray group) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("content", content);
        data.add("group", group);
        return reply(0, "success", data);
    }

    private static List<JsonElement> filter(JsonArray items, String key1, String value1, String key2, String value2) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement item : items) {
            if (value1.equals(str(item.getAsJsonObject(), key1))
                    && (key2 == null || value2.equals(str(item.getAsJsonObject(), key2)))) {
                found.add(item);
            }
        }
        return found;
    }

    private static String reply(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", GSON.toJsonTree(data));
        return GSON.toJson(GSON.toJsonTree(reply));
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data().resolve(name)), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
