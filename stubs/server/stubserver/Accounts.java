// Replacement for the app's own backend (navinfo_web_service), which can't be had: visitor tokens, users,
// verification-code check, feedback, favourites, uploads and location reports, all kept in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.smssdk.VerificationCodes;

import static stubserver.StubServer.W;

final class Accounts {
    static final class User {
        int userId;
        String userPhone, pwd = "", name = "", birthday = "", headUrl = "", emergencyContactNumber = "";
        int sex, disabilityType, disabilityLevel;
        final List<Integer> history = new ArrayList<>();
        final List<Map<String, Object>> favourites = new ArrayList<>();
        final List<Map<String, String>> locations = new ArrayList<>();
    }

    private static final Map<String, String> visitorTokens = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final List<Map<String, Object>> feedback = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static int nextUserId = 1, nextFeedbackId = 1, nextFavouriteId = 1, nextUploadId = 1;

    static {
        for (JsonElement e : StubServer.json("/users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("userPhone").getAsString());
            u.pwd = o.get("pwd").getAsString();
            u.name = o.get("name").getAsString();
            u.sex = o.get("sex").getAsInt();
            u.birthday = o.get("birthday").getAsString();
            u.disabilityType = o.get("disabilityType").getAsInt();
            u.disabilityLevel = o.get("disabilityLevel").getAsInt();
            u.emergencyContactNumber = o.get("emergencyContactNumber").getAsString();
            for (JsonElement g : o.getAsJsonArray("history")) {
                u.history.add(g.getAsInt());
            }
        }
    }

    static void routes(Map<String, StubServer.Route> r) {
        r.put(W + "user/getVisitorToken", Accounts::visitorToken);
        r.put(W + "user/login", Accounts::login);
        r.put(W + "userInfo/service/useradd", Accounts::register);
        r.put(W + "userInfo/service/saveOrEdit", Accounts::saveOrEdit);
        r.put(W + "userInfo/service/editPassword", Accounts::editPassword);
        r.put(W + "userInfo/service/resetPassword", Accounts::resetPassword);
        r.put(W + "userInfo/service/editEmergencyContact", Accounts::editEmergencyContact);
        r.put(W + "userInfo/service/changeMobile", Accounts::changeMobile);
        r.put(W + "userInfo/service/yzm", Accounts::checkCode);
        r.put(W + "userInfo/service/info", q -> wrap(null, required(q)));
        r.put(W + "user/cancelAccount", Accounts::cancelAccount);
        r.put(W + "feedback/service/insert", Accounts::addFeedback);
        r.put(W + "feedback/service/list", Accounts::listFeedback);
        r.put(W + "feedback/service/remove", Accounts::removeFeedback);
        r.put(W + "favorites/addFavorites", Accounts::addFavourite);
        r.put(W + "favorites/selectFavorites", Accounts::selectFavourite);
        r.put(W + "favorites/removeFavorites", Accounts::removeFavourite);
        r.put(W + "favorites/list", Accounts::listFavourites);
        r.put(W + "news/service/upload", Accounts::storeUpload);
        r.put(W + "trajectory/reportLocation", Accounts::reportLocation);
    }

    private static User newUser(String phone) {
        User u = new User();
        u.userId = nextUserId++;
        u.userPhone = phone;
        users.put(u.userId, u);
        return u;
    }

    static User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.userPhone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static User byId(String userCode) {
        try {
            return users.get(Integer.parseInt(userCode.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user whose X-Token the request carries, or null. */
    static User current(StubServer.Req q) {
        return tokens.get(q.token("X-Token"));
    }

    private static User required(StubServer.Req q) {
        User u = current(q);
        if (u == null) {
            throw new StubServer.Refusal("请先登录");
        }
        return u;
    }

    private static Map<String, Object> info(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userPhone", u.userPhone);
        m.put("name", u.name);
        m.put("sex", u.sex);
        m.put("birthdayStr", u.birthday);
        m.put("headUrl", u.headUrl);
        m.put("disabilityType", u.disabilityType);
        m.put("disabilityLevel", u.disabilityLevel);
        m.put("emergencyContactNumber", u.emergencyContactNumber);
        return m;
    }

    private static Map<String, Object> wrap(String token, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (token != null) {
            m.put("X-Token", token);
        }
        m.put("userInfo", info(u));
        return m;
    }

    private static String mint(User u) {
        String token = "X" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private static Object visitorToken(StubServer.Req q) {
        String uuid = q.str("uuid");
        if (uuid.isEmpty()) {
            throw new StubServer.Refusal("设备标识为空");
        }
        String token = visitorTokens.computeIfAbsent(uuid, k -> "V" + UUID.randomUUID().toString().replace("-", ""));
        return Map.of("V-Token", token);
    }

    private static Object login(StubServer.Req q) {
        User u = byPhone(q.str("userPhone"));
        String pwd = q.str("pwd");
        if (u == null || pwd.isEmpty() || !pwd.equalsIgnoreCase(u.pwd)) {
            throw new StubServer.Refusal("手机号或密码错误");
        }
        return wrap(mint(u), u);
    }

    private static Object register(StubServer.Req q) {
        String phone = q.str("userPhone");
        if (phone.isEmpty() || q.str("pwd").isEmpty()) {
            throw new StubServer.Refusal("手机号和密码不能为空");
        }
        if (byPhone(phone) != null) {
            throw new StubServer.Refusal("该手机号已注册");
        }
        User u = newUser(phone);
        merge(u, q);
        return wrap(mint(u), u);
    }

    /** Saves a new user for an unknown phone, else edits the token's (or the phone's) user; only non-empty fields change. */
    private static Object saveOrEdit(StubServer.Req q) {
        User u = current(q);
        String phone = q.str("userPhone");
        if (u == null) {
            u = byPhone(phone);
        }
        String token = null;
        if (u == null) {
            if (phone.isEmpty()) {
                throw new StubServer.Refusal("手机号不能为空");
            }
            u = newUser(phone);
            token = mint(u);
        }
        merge(u, q);
        return wrap(token, u);
    }

    private static void merge(User u, StubServer.Req q) {
        u.pwd = pick(q.str("pwd"), u.pwd);
        u.name = pick(q.str("userName"), u.name);
        u.birthday = pick(q.str("birthday"), u.birthday);
        u.headUrl = pick(q.str("headUrl"), u.headUrl);
        u.sex = q.integer("sex", u.sex);
        u.disabilityType = q.integer("disabilityType", u.disabilityType);
        u.disabilityLevel = q.integer("disabilityLevel", u.disabilityLevel);
    }

    private static String pick(String value, String old) {
        return value.isEmpty() || value.equals("null") ? old : value;
    }

    private static Object editPassword(StubServer.Req q) {
        User u = byPhone(q.str("userPhone"));
        if (u == null) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        if (q.str("pwd").isEmpty()) {
            throw new StubServer.Refusal("密码不能为空");
        }
        u.pwd = q.str("pwd");
        return null;
    }

    private static Object resetPassword(StubServer.Req q) {
        User u = current(q);
        if (u == null) {
            u = byPhone(q.str("userPhone"));
        }
        if (u == null) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        if (!q.str("oldPassword").equalsIgnoreCase(u.pwd)) {
            throw new StubServer.Refusal("原密码错误");
        }
        if (q.str("newPassword").isEmpty()) {
            throw new StubServer.Refusal("新密码不能为空");
        }
        u.pwd = q.str("newPassword");
        return null;
    }

    private static Object editEmergencyContact(StubServer.Req q) {
        User u = required(q);
        u.emergencyContactNumber = q.str("emergencyContactNumber");
        return null;
    }

    private static Object changeMobile(StubServer.Req q) {
        User u = required(q);
        String phone = q.str("userPhone");
        if (phone.isEmpty()) {
            throw new StubServer.Refusal("手机号不能为空");
        }
        User other = byPhone(phone);
        if (other != null && other != u) {
            throw new StubServer.Refusal("该手机号已注册");
        }
        u.userPhone = phone;
        return null;
    }

    private static Object checkCode(StubServer.Req q) {
        String mobile = q.str("mobile");
        if (mobile.isEmpty() || !VerificationCodes.codeFor(mobile).equals(q.str("yzm"))) {
            throw new StubServer.Refusal("验证码错误");
        }
        return null;
    }

    private static Object cancelAccount(StubServer.Req q) {
        User u = current(q);
        if (u == null) {
            u = byPhone(q.str("userPhone"));
        }
        if (u == null) {
            throw new StubServer.Refusal("请先登录");
        }
        User gone = users.remove(u.userId);
        tokens.values().removeIf(x -> x == gone);
        return null;
    }

    private static Object addFeedback(StubServer.Req q) {
        User u = current(q);
        Map<String, Object> f = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            f.put(e.getKey(), q.str(e.getKey()));
        }
        f.put("feedbackId", nextFeedbackId++);
        f.put("feedbackType", q.integer("feedbackType", 2));
        f.put("facilitiesStatus", q.integer("facilitiesStatus", 0));
        String phone = q.str("reservedPhone");
        f.put("userPhone", phone.isEmpty() && u != null ? u.userPhone : phone);
        List<String> pics = new ArrayList<>();
        for (String p : q.str("picUrl").split(",")) {
            if (!p.trim().isEmpty()) {
                pics.add(p.trim());
            }
        }
        f.put("picUrlList", pics);
        f.put("feedbackTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        f.put("owner", u == null ? 0 : u.userId);
        feedback.add(0, f);
        return null;
    }

    private static Object listFeedback(StubServer.Req q) {
        User u = required(q);
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> f : feedback) {
            if (f.get("owner").equals(u.userId)) {
                Map<String, Object> row = new LinkedHashMap<>(f);
                row.remove("owner");
                mine.add(row);
            }
        }
        return Map.of("page", page(mine, q.integer("page", 1), q.integer("pagesize", 20)));
    }

    private static Object removeFeedback(StubServer.Req q) {
        User u = required(q);
        int id = q.integer("id", -1);
        if (!feedback.removeIf(f -> f.get("feedbackId").equals(id) && f.get("owner").equals(u.userId))) {
            throw new StubServer.Refusal("反馈不存在");
        }
        return null;
    }

    /** One page (1-based) of rows, with the total and the number of pages. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        size = Math.max(size, 1);
        page = Math.max(page, 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("pagesize", size);
        m.put("total", all.size());
        m.put("maxPage", (all.size() + size - 1) / size);
        int from = Math.min((page - 1) * size, all.size());
        m.put("rows", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return m;
    }

    private static Map<String, Object> favourite(User u, String positionId) {
        for (Map<String, Object> f : u.favourites) {
            if (f.get("positionId").equals(positionId)) {
                return f;
            }
        }
        return null;
    }

    private static Object addFavourite(StubServer.Req q) {
        User u = required(q);
        String id = q.str("positionId");
        if (id.isEmpty()) {
            throw new StubServer.Refusal("收藏位置为空");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> f = favourite(u, id);
        if (f == null) {
            f = new LinkedHashMap<>();
            f.put("id", String.valueOf(nextFavouriteId++));
            f.put("positionId", id);
            f.put("userId", String.valueOf(u.userId));
            f.put("addTimeStr", now);
        } else {
            u.favourites.remove(f);
        }
        for (String key : Arrays.asList("positionName", "positionUrl", "positionFloor", "positionAddress", "positionDescription")) {
            if (!q.str(key).isEmpty() || !f.containsKey(key)) {
                f.put(key, q.str(key));
            }
        }
        f.put("longitude", q.num("longitude", 0));
        f.put("latitude", q.num("latitude", 0));
        f.put("updateTimeStr", now);
        u.favourites.add(0, f);
        return null;
    }

    private static Object selectFavourite(StubServer.Req q) {
        User u = current(q);
        return Map.of("result", u != null && favourite(u, q.str("positionId")) != null ? "1" : "0");
    }

    private static Object removeFavourite(StubServer.Req q) {
        User u = required(q);
        u.favourites.remove(favourite(u, q.str("positionId")));
        return null;
    }

    private static Object listFavourites(StubServer.Req q) {
        User u = required(q);
        return Map.of("page", page(u.favourites, q.integer("page", 1), q.integer("pagesize", 10)));
    }

    private static Object storeUpload(StubServer.Req q) {
        String type = q.ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new StubServer.Refusal("上传内容为空");
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(q.raw, delimiter, 0);
        while (at >= 0) {
            int headEnd = indexOf(q.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(q.raw, delimiter, headEnd < 0 ? q.raw.length : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(q.raw, at, headEnd - at, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String file = "upload.png";
                int f = head.indexOf("filename=\"");
                if (f >= 0) {
                    file = head.substring(f + 10, head.indexOf('"', f + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
                }
                String name = (nextUploadId++) + "_" + file;
                uploads.put(name, Arrays.copyOfRange(q.raw, headEnd + 4, next - 2));
                return Map.of("url", q.base() + W + "upload/" + name);
            }
            at = next;
        }
        throw new StubServer.Refusal("上传内容为空");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The bytes of an uploaded file, for its URL path. */
    static byte[] upload(String path) {
        return path.startsWith(W + "upload/") ? uploads.get(path.substring((W + "upload/").length())) : null;
    }

    private static Object reportLocation(StubServer.Req q) {
        User u = required(q);
        if (q.str("latitude").isEmpty() || q.str("longitude").isEmpty()) {
            throw new StubServer.Refusal("位置为空");
        }
        Map<String, String> l = new LinkedHashMap<>();
        l.put("latitude", q.str("latitude"));
        l.put("longitude", q.str("longitude"));
        l.put("time", q.str("time"));
        u.locations.add(l);
        return null;
    }

    /** Puts the facilities a signed-in user found at the front of that user's history (at most 50). */
    static void remember(StubServer.Req q, List<Integer> gids) {
        User u = current(q);
        if (u == null) {
            return;
        }
        for (int i = gids.size() - 1; i >= 0; i--) {
            u.history.remove(gids.get(i));
            u.history.add(0, gids.get(i));
        }
        while (u.history.size() > 50) {
            u.history.remove(u.history.size() - 1);
        }
    }
}
