// Stand-in for the app's backend: the server's in-memory state (seeded from seed.json) and the answer of every route.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class State {
    static final Object NOT_FOUND = new Object();
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final long CODE_TTL_MS = 10 * 60 * 1000L, CODE_GAP_MS = 60 * 1000L;

    /** One request: parameters from the query and a form body, the raw body. */
    static class Req {
        final Map<String, String> q = new HashMap<>();
        byte[] body = new byte[0];
        String type = "";

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v;
        }

        int pi(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final JSONObject seed;
    final File dir;
    final List<JSONObject> users = new ArrayList<>(), news = new ArrayList<>(), comments = new ArrayList<>(),
            ledger = new ArrayList<>(), follows = new ArrayList<>(), liveEvents = new ArrayList<>(),
            liveMsgs = new ArrayList<>(), feedback = new ArrayList<>(), baoliao = new ArrayList<>();
    final Map<String, Integer> hot = new LinkedHashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, issuedMillis}, until used
    final Map<String, Long> sent = new HashMap<>(); // phone -> when its last code was sent
    String[] anonCode; // last code issued for an encrypted (unreadable) phone
    final Map<String, JSONObject> tokens = new HashMap<>();
    final Map<String, List<String>> viewers = new HashMap<>();
    final Random rnd = new Random();
    boolean gray, adOn;
    JSONObject version;
    int nextUser, nextMsg, nextComment, photoCount;

    State() throws IOException {
        InputStream in = State.class.getResourceAsStream("/stubserver/seed.json");
        seed = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
        dir = java.nio.file.Files.createTempDirectory("stubserver").toFile();
        new File(dir, "upload").mkdirs();
        String now = now();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            u.put("active", true);
            users.add(u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.getString("userID")));
            addLedger(u, "注册", 10);
        }
        for (Object o : seed.getJSONArray("news")) news.add((JSONObject) o);
        LocalDateTime t = LocalDateTime.now();
        for (Object o : seed.getJSONArray("liveEvents")) {
            JSONObject l = (JSONObject) o;
            l.put("liveStartTime", t.plusHours(l.getIntValue("startHours")).format(DT));
            l.put("liveEndTime", t.plusHours(l.getIntValue("endHours")).format(DT));
            liveEvents.add(l);
        }
        for (Object o : seed.getJSONArray("liveMessages")) {
            JSONObject m = (JSONObject) o;
            m.put("msgId", String.valueOf(++nextMsg));
            m.put("senderimage", m.getString("senderImage"));
            m.put("createTime", t.minusMinutes(m.getIntValue("minutesAgo")).format(DT));
            m.put("update", "0");
            m.put("deleted", "0");
            m.remove("minutesAgo");
            liveMsgs.add(m);
        }
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            addComment(c.getString("flagId"), c.getString("type"), c.getString("userId"), c.getString("content"), "",
                    t.minusMinutes(c.getIntValue("minutesAgo")).format(DT));
        }
        for (Map.Entry<String, Object> e : seed.getJSONObject("hotWords").entrySet()) hot.put(e.getKey(), (Integer) e.getValue());
        adOn = seed.getBooleanValue("adOn");
        version = seed.getJSONObject("version");
    }

    // ---------------------------------------------------------------- router

    Object handle(String path, Req r) throws IOException {
        switch (path) {
            // home / news / topics
            case "/api/news/columns": return seed.getJSONArray("newsColumns");
            case "/api/home/top": return manual(home("top"), 1, 1000);
            case "/api/home/hot": return manual(home("hot"), 1, 1000);
            case "/api/home/focus": return manual(home("focus"), 1, 1000);
            case "/api/home/feed": return manual(home("feed"), r.pi("page", 1), r.pi("size", 20));
            case "/api/news/list": return newsList(r.p("nodeId"), r.pi("page", 1), r.pi("size", 20));
            case "/api/news/topics": {
                JSONArray a = seed.getJSONObject("topics").getJSONArray(r.p("nodeId").trim());
                return a == null ? new JSONArray() : a;
            }
            case "/api/news/detail": case "/api/news/lookup": return detail(r.p("id").trim());
            case "/api/news/related": return related(r.p("title"));
            // comments
            case "/api/comment/send": case "/api/comment/chat": return commentSend(r);
            case "/api/comment/list": return commentList(r);
            case "/api/comment/mine": return commentMine(r);
            // search
            case "/api/search": return search(r.p("keyword").trim(), r.pi("page", 1), r.pi("size", 20));
            case "/api/search/hot": return hotWords();
            // live
            case "/api/live/radio": return seed.getJSONArray("radio");
            case "/api/live/tv": return seed.getJSONArray("tv");
            case "/api/live/now": return nowOn(r.p("ids"));
            case "/api/live/epg": return epg(r.p("channelId").trim(), r.p("date").trim());
            case "/api/live/events": return new JSONObject().fluentPut("status", "1").fluentPut("message", "").fluentPut("data", liveList());
            case "/api/live/room": return liveRoom(r);
            case "/api/live/send": return liveSend(r);
            case "/api/live/history": return liveHistory(r);
            // on-demand, paike
            case "/api/vod/radio/tabs": return seed.getJSONObject("vodTabs").getJSONArray("radio");
            case "/api/vod/tv/tabs": return seed.getJSONObject("vodTabs").getJSONArray("tv");
            case "/api/vod/radio/recommend": return vodColumns("kind", "radio", true);
            case "/api/vod/tv/recommend": return vodColumns("kind", "tv", true);
            case "/api/vod/columns": return vodColumns("channelID", r.p("channelId").trim(), false);
            case "/api/vod/audio": return vodAudio(r.p("nodeId").trim());
            case "/api/vod/episodes": return vodEpisodes(r.p("nodeId").trim(), r.pi("page", 1), r.pi("size", 20));
            case "/api/paike/tabs": return seed.getJSONArray("paikeTabs");
            // accounts and codes
            case "/api/user/registered": return one("message", byPhone(r.p("phone").trim()) != null ? "已经注册过了" : "尚未注册");
            case "/api/code/send": return sendCode(r.p("phone").trim(), r.p("type"));
            case "/api/code/check": return one("message", codeMessage(checkCode(r.p("phone").trim(), r.p("code").trim()), "验证成功"));
            case "/api/user/register": return register(r);
            case "/api/user/password": return modifyPassword(r);
            case "/api/user/bind": return bind(r);
            case "/api/user/cancel": return cancel(r);
            case "/api/user/nameFree": return one("message", nameTaken(r.p("name").trim(), null) ? "昵称已存在" : "尚未重复");
            case "/api/user/name": return saveName(r);
            case "/api/user/age": return saveField(r, "age");
            case "/api/user/hobby": return saveField(r, "hobby");
            case "/api/user/profile": return saveProfile(r);
            case "/api/user/photo": return savePhoto(r);
            case "/api/user/collections": return collections(r);
            case "/api/user/login": return login(r);
            case "/api/user/thirdLogin": return thirdLogin(r);
            case "/api/feedback": return saveFeedback(r);
            // points, invites
            case "/api/points/share": return pointsObject(r, "分享内容", "新人首次分享节目");
            case "/api/points/listen": return pointsObject(r, "收听节目", null);
            case "/api/points/follow": return follow(r);
            case "/api/points/rules": return rules(user(r.p("userId")), false);
            case "/api/points/tasks": return rules(user(r.p("userId")), true);
            case "/api/points/history": return history(r.p("userId"));
            case "/api/points/mallOpen": return new JSONObject().fluentPut("openstate", seed.getString("mallOpen"));
            case "/api/h5": return h5(r.p("kind").trim());
            case "/api/invite/use": return inviteUse(r);
            case "/api/invite/count": return inviteCount(r.p("userId"));
            // settings, services, ads
            case "/api/version": return new JSONArray().fluentAdd(version);
            case "/api/doc": return doc(r.p("id").trim());
            case "/api/gray": return new JSONObject().fluentPut("isOpen", gray);
            case "/api/services": return new JSONObject().fluentPut("menuType", seed.getJSONArray("services"));
            case "/api/ad": return adOn ? new JSONArray().fluentAdd(seed.getJSONObject("ad")) : "";
            // baoliao upload protocol
            case "/bvCaster_converge/phone/media/upload.jspx": return upload(r);
            // dev routes
            case "/dev/lastcode": {
                String[] c = codes.get(r.p("phone").trim());
                if (c == null) c = anonCode;
                return new JSONObject().fluentPut("phone", r.p("phone")).fluentPut("code", c == null ? "" : c[0]);
            }
            case "/dev/reset": return new JSONObject().fluentPut("reset", true);
            case "/dev/gray": gray = Boolean.parseBoolean(r.p("open")); return new JSONObject().fluentPut("isOpen", gray);
            case "/dev/ad": adOn = Boolean.parseBoolean(r.p("on")); return new JSONObject().fluentPut("on", adOn);
            case "/dev/version":
                for (String k : new String[]{"verCode", "ver", "desc", "updateType", "path", "filesize"})
                    if (!r.p(k).isEmpty()) version.put(k, r.p(k));
                return version;
            case "/dev/baoliao": return baoliao;
            case "/dev/feedback": return feedback;
            default: return NOT_FOUND;
        }
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return LocalDateTime.now().format(DT);
    }

    static JSONArray one(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return new JSONArray().fluentAdd(o);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size), to = Math.min(all.size(), from + Math.max(size, 0));
        return from >= to ? new ArrayList<T>() : new ArrayList<>(all.subList(from, to));
    }

    static String mask(String phone) {
        return phone != null && phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : (phone == null ? "" : phone);
    }

    static String str(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }

    // ---------------------------------------------------------------- news

    JSONObject newsById(String id) {
        for (JSONObject n : news) if (n.getString("id").equals(id)) return n;
        return null;
    }

    JSONObject column(String nodeId) {
        List<Object> all = new ArrayList<>(seed.getJSONArray("newsColumns"));
        all.addAll(seed.getJSONArray("paikeTabs"));
        for (Object a : seed.getJSONObject("topics").values()) all.addAll((JSONArray) a);
        for (Object o : all) if (((JSONObject) o).getString("nodeID").equals(nodeId)) return (JSONObject) o;
        return null;
    }

    JSONObject newsOut(JSONObject n) {
        JSONObject o = n.clone();
        String id = n.getString("id");
        int c = 0, f = 0;
        for (JSONObject m : comments) if ("6".equals(m.getString("type")) && id.equals(m.getString("flagId"))) c++;
        for (JSONObject m : follows) if (id.equals(m.getString("targetId"))) f++;
        o.put("commnetNum", c);
        o.put("collectNum", f);
        return o;
    }

    List<JSONObject> home(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object ref : seed.getJSONObject("home").getJSONArray(key)) {
            JSONObject rec = recommend((String) ref);
            if (rec != null) out.add(rec);
        }
        return out;
    }

    /** A home item (RecommendBean) from a news id or "live:<liveId>". */
    JSONObject recommend(String ref) {
        JSONObject o = new JSONObject(true);
        if (ref.startsWith("live:")) {
            JSONObject l = live(ref.substring(5));
            if (l == null) return null;
            return o.fluentPut("id", l.getString("liveId")).fluentPut("title", l.getString("liveName"))
                    .fluentPut("newsSubTitle", l.getString("liveOneWord")).fluentPut("pic", l.getString("indexImage"))
                    .fluentPut("pic2", l.getString("bannerImage")).fluentPut("type", "30").fluentPut("newsAttr", "")
                    .fluentPut("newsArg3", "").fluentPut("newsType", "3").fluentPut("createDate", l.getString("liveStartTime"))
                    .fluentPut("url", l.getString("playUrl")).fluentPut("name", l.getString("liveName"));
        }
        JSONObject n = newsById(ref);
        if (n == null) return null;
        JSONArray atlas = n.getJSONArray("atlasList");
        String pic = n.getString("newsPic");
        boolean h5 = "100".equals(n.getString("newsAttr"));
        JSONObject col = column(n.getString("nodeid"));
        return o.fluentPut("id", n.getString("nodeid") + "," + n.getString("id")).fluentPut("title", n.getString("name"))
                .fluentPut("newsSubTitle", str(n, "newsAbstract")).fluentPut("pic", pic).fluentPut("pic2", pic)
                .fluentPut("pic3", atlas != null && atlas.size() > 1 ? atlas.getJSONObject(1).getString("picPath") : pic)
                .fluentPut("pic4", atlas != null && atlas.size() > 2 ? atlas.getJSONObject(2).getString("picPath") : pic)
                .fluentPut("type", h5 ? "10" : "0").fluentPut("newsAttr", n.getString("newsAttr"))
                .fluentPut("newsArg3", str(n, "newsArgs3")).fluentPut("newsType", n.getString("newsType"))
                .fluentPut("createDate", n.getString("pubtime")).fluentPut("url", h5 ? n.getString("jumpUrl") : n.getString("newsurl"))
                .fluentPut("name", n.getString("name")).fluentPut("node_id", n.getString("nodeid"))
                .fluentPut("node_name", col == null ? "" : col.getString("name"));
    }

    JSONObject manual(List<JSONObject> items, int page, int size) {
        return new JSONObject().fluentPut("manualList", page(items, page, size));
    }

    List<JSONObject> newsList(String nodeId, int page, int size) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject n : news) if (n.getString("nodeid").equals(nodeId.trim())) all.add(newsOut(n));
        return page(all, page, size);
    }

    JSONObject detail(String id) {
        JSONObject n = newsById(id);
        if (n == null) return new JSONObject();
        n.put("clickCount", n.getIntValue("clickCount") + 1);
        JSONObject o = newsOut(n);
        JSONObject col = column(n.getString("nodeid"));
        o.put("isCollect", 0);
        o.put("nodeInfo", (col == null ? new JSONObject().fluentPut("nodeID", n.getString("nodeid")) : col.clone())
                .fluentPut("isNotice", 0));
        return o;
    }

    List<JSONObject> related(String title) {
        JSONObject self = null;
        for (JSONObject n : news) if (n.getString("name").equals(title)) self = n;
        List<String> words = new ArrayList<>();
        if (self != null) for (String w : str(self, "keyWords").split(",")) if (!w.trim().isEmpty()) words.add(w.trim());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : news) {
            if (n == self) continue;
            boolean hit = self == null ? (!title.isEmpty() && (n.getString("name").contains(title) || title.contains(n.getString("name"))))
                    : n.getString("nodeid").equals(self.getString("nodeid"));
            for (String w : words) hit |= str(n, "keyWords").contains(w);
            if (hit) out.add(newsOut(n));
        }
        return out;
    }

    List<JSONObject> search(String kw, int page, int size) {
        List<JSONObject> all = new ArrayList<>();
        if (kw.isEmpty()) return all;
        Integer c = hot.get(kw);
        if (page <= 1) hot.put(kw, c == null ? 1 : c + 1);
        String k = kw.toLowerCase();
        for (JSONObject n : news) {
            String text = (str(n, "name") + " " + str(n, "newsAbstract") + " " + str(n, "keyWords") + " " + str(n, "newsSource")).toLowerCase();
            if (text.contains(k)) all.add(newsOut(n));
        }
        return page(all, page, size);
    }

    List<String> hotWords() {
        List<Map.Entry<String, Integer>> e = new ArrayList<>(hot.entrySet());
        e.sort((a, b) -> b.getValue() - a.getValue());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> x : e) if (out.size() < 10) out.add(x.getKey());
        return out;
    }

    // ---------------------------------------------------------------- comments

    void addComment(String flagId, String type, String userId, String content, String flagName, String time) {
        if (flagName.isEmpty()) {
            JSONObject n = newsById(flagId), ch = channel(flagId);
            flagName = n != null ? n.getString("name") : ch != null ? ch.getString("name") : "";
        }
        comments.add(new JSONObject(true).fluentPut("id", String.valueOf(++nextComment)).fluentPut("flagId", flagId)
                .fluentPut("type", type).fluentPut("userId", userId).fluentPut("content", content)
                .fluentPut("flagName", flagName).fluentPut("createTime", time));
    }

    Object commentSend(Req r) {
        JSONObject u = user(r.p("userId"));
        if (u == null) return one("message", "用户不存在，请重新登录");
        String content = r.p("content").trim(), flagId = r.p("flagId").trim();
        if (content.isEmpty()) return one("message", "评论内容不能为空");
        if (flagId.isEmpty()) return one("message", "评论对象不存在");
        addComment(flagId, r.p("type").trim().isEmpty() ? "6" : r.p("type").trim(), u.getString("userID"), content, r.p("flagName").trim(), now());
        int cp = award(u, "评论回复") + award(u, "新人首次评论回复");
        return one("message", "发送成功", "creditPoint", cp);
    }

    JSONObject msgOut(JSONObject c) {
        JSONObject u = anyUser(c.getString("userId"));
        return new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("type", c.getString("type"))
                .fluentPut("flagId", c.getString("flagId")).fluentPut("flagName", c.getString("flagName"))
                .fluentPut("commentContent", c.getString("content")).fluentPut("createTime", c.getString("createTime"))
                .fluentPut("commentUserNickname", u == null ? "" : str(u, "username"))
                .fluentPut("commentUserPhoneNum", u == null ? "" : mask(str(u, "phoneNum")))
                .fluentPut("commentUserImg", u == null ? "" : str(u, "photo"));
    }

    List<JSONObject> comments(String flagId, String userId, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject c = comments.get(i);
            if (type.equals(c.getString("type")) && (flagId == null || flagId.equals(c.getString("flagId")))
                    && (userId == null || userId.equals(c.getString("userId")))) out.add(msgOut(c));
        }
        return out;
    }

    Object commentList(Req r) {
        List<JSONObject> all = comments(r.p("flagId").trim(), null, r.p("type").trim());
        int start = Math.max(0, r.pi("start", 0)), size = r.pi("size", 20);
        return new JSONObject().fluentPut("msgList", start >= all.size() ? new ArrayList<>() : all.subList(start, Math.min(all.size(), start + size)));
    }

    Object commentMine(Req r) {
        List<JSONObject> all = comments(null, r.p("userId").trim(), r.p("type").trim().isEmpty() ? "6" : r.p("type").trim());
        return page(all, 1, r.pi("size", 20));
    }

    // ---------------------------------------------------------------- live radio / TV

    JSONObject channel(String id) {
        for (String kind : new String[]{"radio", "tv"})
            for (Object o : seed.getJSONArray(kind)) if (((JSONObject) o).getString("channelID").equals(id)) return (JSONObject) o;
        return null;
    }

    String kindOf(String channelId) {
        for (Object o : seed.getJSONArray("radio")) if (((JSONObject) o).getString("channelID").equals(channelId)) return "radio";
        return "tv";
    }

    List<JSONObject> programmes(String channelId, LocalDate day) {
        List<JSONObject> out = new ArrayList<>();
        String kind = kindOf(channelId);
        JSONArray tpl = seed.getJSONObject("schedule").getJSONArray(kind);
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < tpl.size(); i++) {
            JSONObject t = tpl.getJSONObject(i);
            LocalDateTime s = day.atTime(LocalTime.parse(t.getString("start"))), e = day.atTime(LocalTime.parse(t.getString("end")));
            if (e.getSecond() == 59 && e.toLocalTime().equals(LocalTime.of(23, 59, 59))) e = e.plusSeconds(1);
            String type = now.isBefore(s) ? "unstart" : now.isBefore(e) ? "live" : "vod";
            out.add(new JSONObject(true).fluentPut("id", channelId + day.format(DateTimeFormatter.BASIC_ISO_DATE) + (i + 10))
                    .fluentPut("name", t.getString("name")).fluentPut("startTime", t.getString("start"))
                    .fluentPut("endTime", t.getString("end")).fluentPut("type", type)
                    .fluentPut("canReplay", "vod".equals(type) ? "1" : "0")
                    .fluentPut("M3U8", "vod".equals(type) ? "/files/hls/" + kind + ".m3u8" : "")
                    .fluentPut("day", day.format(DAY)).fluentPut("isYueyue", "0").fluentPut("isPlay", "0"));
        }
        return out;
    }

    JSONArray nowOn(String ids) {
        JSONArray out = new JSONArray();
        LocalDate today = LocalDate.now();
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            JSONObject o = new JSONObject(true).fluentPut("channelId", id).fluentPut("ID", "").fluentPut("name", "")
                    .fluentPut("start", "").fluentPut("end", "").fluentPut("startTime", "").fluentPut("endTime", "");
            if (channel(id) != null)
                for (JSONObject p : programmes(id, today))
                    if ("live".equals(p.getString("type")))
                        o.fluentPut("ID", p.getString("id")).fluentPut("name", p.getString("name"))
                                .fluentPut("start", today.format(DAY) + " " + p.getString("startTime"))
                                .fluentPut("end", today.format(DAY) + " " + p.getString("endTime"))
                                .fluentPut("startTime", p.getString("startTime")).fluentPut("endTime", p.getString("endTime"));
            out.add(o);
        }
        return out;
    }

    JSONObject epg(String channelId, String date) {
        List<JSONObject> list = new ArrayList<>();
        if (channel(channelId) != null) {
            try {
                list = programmes(channelId, LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d")));
            } catch (RuntimeException e) {
                list = new ArrayList<>();
            }
        }
        return new JSONObject().fluentPut("channel", new JSONObject(true).fluentPut("id", channelId).fluentPut("programes", list));
    }

    // ---------------------------------------------------------------- interactive live

    JSONObject live(String id) {
        for (JSONObject l : liveEvents) if (l.getString("liveId").equals(id)) return l;
        return null;
    }

    JSONObject liveOut(JSONObject l) {
        JSONObject o = l.clone();
        o.remove("startHours");
        o.remove("endHours");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime s = LocalDateTime.parse(l.getString("liveStartTime"), DT), e = LocalDateTime.parse(l.getString("liveEndTime"), DT);
        List<String> v = viewers.get(l.getString("liveId"));
        o.put("viewNum", String.valueOf(l.getIntValue("viewNum") + (v == null ? 0 : v.size())));
        o.put("iliveStatus", now.isBefore(s) ? "-1" : now.isAfter(e) ? "1" : "0");
        o.put("isFinished", now.isAfter(e) ? "1" : "0");
        return o;
    }

    List<JSONObject> liveList() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : liveEvents) out.add(liveOut(l));
        return out;
    }

    Object liveRoom(Req r) {
        JSONObject l = live(r.p("liveId").trim());
        if (l == null) return new JSONObject().fluentPut("status", "0").fluentPut("message", "直播不存在");
        String viewer = r.p("viewer").trim(), key = viewer.startsWith("y_") && !r.p("device").isEmpty() ? "y_" + r.p("device") : viewer;
        List<String> v = viewers.get(l.getString("liveId"));
        if (v == null) viewers.put(l.getString("liveId"), v = new ArrayList<>());
        if (!v.contains(key)) v.add(key);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new JSONObject().fluentPut("liveId", l.getString("liveId")).fluentPut("viewer", viewer)
                .fluentPut("name", r.p("name")).fluentPut("photo", r.p("photo")).fluentPut("level", r.p("level")));
        return new JSONObject(true).fluentPut("status", "1").fluentPut("message", "").fluentPut("token", token).fluentPut("data", liveOut(l));
    }

    Object liveSend(Req r) {
        JSONObject l = live(r.p("liveId").trim());
        if (l == null) return new JSONObject().fluentPut("message", "直播不存在");
        JSONObject lo = liveOut(l);
        if (!"1".equals(l.getString("enableCommunity"))) return new JSONObject().fluentPut("message", "本场直播未开启互动");
        if ("1".equals(lo.getString("isFinished")) && "1".equals(l.getString("enableEndCloseCommunity")))
            return new JSONObject().fluentPut("message", "直播已结束，互动已关闭");
        String content = r.p("content").trim(), sender = r.p("sender").trim();
        if (content.isEmpty()) return new JSONObject().fluentPut("message", "内容不能为空");
        JSONObject u = user(sender.startsWith("u_") ? sender.substring(2) : sender);
        if (u == null) return new JSONObject().fluentPut("message", "请先登录");
        String name = str(u, "username").isEmpty() ? mask(str(u, "phoneNum")) : str(u, "username");
        liveMsgs.add(new JSONObject(true).fluentPut("msgId", String.valueOf(++nextMsg)).fluentPut("liveId", l.getString("liveId"))
                .fluentPut("liveMsgType", "2").fluentPut("msgType", "1").fluentPut("content", content)
                .fluentPut("fontColor", "#333333").fluentPut("senderName", name).fluentPut("senderImage", str(u, "photo"))
                .fluentPut("senderimage", str(u, "photo")).fluentPut("senderLevel", str(u, "level").isEmpty() ? "1" : str(u, "level"))
                .fluentPut("createTime", now()).fluentPut("update", "0").fluentPut("deleted", "0"));
        return new JSONObject().fluentPut("message", "发送成功");
    }

    Object liveHistory(Req r) {
        String liveId = r.p("liveId").trim(), kind = r.p("kind").trim();
        if (tokens.containsKey(liveId)) liveId = tokens.get(liveId).getString("liveId"); // BackService passes its room token
        int before = r.pi("msgId", Integer.MAX_VALUE), size = r.pi("size", 20);
        List<JSONObject> out = new ArrayList<>();
        for (int i = liveMsgs.size() - 1; i >= 0 && out.size() < size; i--) {
            JSONObject m = liveMsgs.get(i);
            if (m.getString("liveId").equals(liveId) && m.getString("liveMsgType").equals(kind) && m.getIntValue("msgId") < before) out.add(m);
        }
        return new JSONObject().fluentPut("data", out);
    }

    // ---------------------------------------------------------------- on-demand

    JSONObject vodColumn(String nodeId) {
        for (Object o : seed.getJSONArray("vodColumns")) if (((JSONObject) o).getString("nodeID").equals(nodeId)) return (JSONObject) o;
        return null;
    }

    List<JSONObject> vodColumns(String key, String value, boolean recommendOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : seed.getJSONArray("vodColumns")) {
            JSONObject c = (JSONObject) x;
            if (!value.equals(c.getString(key)) || (recommendOnly && !c.getBooleanValue("recommend"))) continue;
            JSONObject o = c.clone();
            JSONArray vod = c.getJSONArray("vod");
            o.remove("vod");
            o.remove("kind");
            o.remove("recommend");
            o.put("audioCount", String.valueOf(vod.size()));
            o.put("latestContent", vod.isEmpty() ? "" : vod.getJSONObject(0).getString("name"));
            out.add(o);
        }
        return out;
    }

    List<JSONObject> vods(JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : c.getJSONArray("vod"))
            out.add(((JSONObject) o).clone().fluentPut("nodePic", c.getString("nodePic"))
                    .fluentPut("newsurl", c.getString("shareUrl")).fluentPut("isCollect", "0"));
        return out;
    }

    JSONArray vodAudio(String nodeId) {
        JSONObject c = vodColumn(nodeId);
        if (c == null) return new JSONArray();
        List<JSONObject> v = vods(c);
        return new JSONArray().fluentAdd(new JSONObject(true).fluentPut("nodeID", nodeId).fluentPut("nodePic", c.getString("nodePic"))
                .fluentPut("shareUrl", c.getString("shareUrl")).fluentPut("vodCount", String.valueOf(v.size()))
                .fluentPut("pageSize", String.valueOf(v.size())).fluentPut("live", "0").fluentPut("vod", v));
    }

    JSONArray vodEpisodes(String nodeId, int page, int size) {
        JSONObject c = vodColumn(nodeId);
        List<JSONObject> v = page(c == null ? new ArrayList<JSONObject>() : vods(c), page, size);
        if (page <= 1 && v.isEmpty()) return new JSONArray();
        return new JSONArray().fluentAdd(new JSONObject(true).fluentPut("nodeID", nodeId)
                .fluentPut("nodePic", c == null ? "" : c.getString("nodePic")).fluentPut("shareUrl", c == null ? "" : c.getString("shareUrl"))
                .fluentPut("vodCount", String.valueOf(c == null ? 0 : c.getJSONArray("vod").size())).fluentPut("pageSize", String.valueOf(size))
                .fluentPut("vod", v));
    }

    // ---------------------------------------------------------------- users, codes

    JSONObject user(String id) {
        id = id.trim();
        for (JSONObject u : users) if (u.getBooleanValue("active") && u.getString("userID").equals(id)) return u;
        return null;
    }

    JSONObject anyUser(String id) {
        for (JSONObject u : users) if (u.getString("userID").equals(id)) return u;
        return null;
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users) if (u.getBooleanValue("active") && !phone.isEmpty() && phone.equals(u.getString("phoneNum"))) return u;
        return null;
    }

    boolean nameTaken(String name, JSONObject self) {
        for (JSONObject u : users) if (u != self && u.getBooleanValue("active") && name.equals(u.getString("username"))) return true;
        return false;
    }

    JSONObject userOut(JSONObject u) {
        JSONObject o = u.clone();
        for (String k : new String[]{"password", "active", "platform", "openId", "invitedBy"}) o.remove(k);
        o.put("point", String.valueOf(points(u)));
        o.put("creditPoint", 0);
        return o;
    }

    Object sendCode(String value, String type) {
        String phone = null;
        Matcher m = Pattern.compile("phoneNum=(\\d+)(?:&type=(\\d))?").matcher(value);
        if (m.find()) {
            phone = m.group(1);
            if (m.group(2) != null) type = m.group(2);
        } else if (value.matches("\\d{5,15}")) phone = value;
        long t = System.currentTimeMillis();
        if (phone != null) {
            Long last = sent.get(phone);
            if (last != null && t - last < CODE_GAP_MS)
                return one("status", "0", "message", "两次发送时间间隔太短，请稍后再试。");
            if ("2".equals(type) && byPhone(phone) == null) return one("status", "0", "message", "该手机号尚未注册");
        }
        String[] code = {String.format("%06d", rnd.nextInt(1000000)), String.valueOf(t)};
        if (phone != null) {
            codes.put(phone, code);
            sent.put(phone, t);
        } else anonCode = code;
        System.out.println("[stubserver] code for " + (phone != null ? phone : "(encrypted phone)") + ": " + code[0]);
        return one("status", "1", "message", "发送成功");
    }

    /** "ok", "wrong" or "expired"; a matching anonymous code becomes this phone's code. */
    String checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if ((c == null || !c[0].equals(code)) && anonCode != null && anonCode[0].equals(code)) {
            codes.put(phone, c = anonCode);
            sent.put(phone, Long.parseLong(c[1]));
            anonCode = null;
        }
        if (c == null || code.isEmpty() || !c[0].equals(code)) return "wrong";
        return System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL_MS ? "expired" : "ok";
    }

    static String codeMessage(String check, String ok) {
        return "ok".equals(check) ? ok : "expired".equals(check) ? "验证失败，验证码已过期" : "验证失败，验证码不正确";
    }

    void consumeCode(String phone) {
        codes.remove(phone);
    }

    JSONObject newUser(String phone, String password, String username, String photo) {
        JSONObject u = new JSONObject(true);
        String id = String.valueOf(++nextUser);
        String invite;
        do {
            invite = Long.toString(60466176L + rnd.nextInt(2000000000), 36).toUpperCase();
            for (JSONObject x : users) if (invite.equals(x.getString("inviteCode"))) invite = null;
        } while (invite == null);
        u.fluentPut("userID", id).fluentPut("phoneNum", phone).fluentPut("password", password)
                .fluentPut("username", username.isEmpty() ? "用户" + id : username).fluentPut("photo", photo).fluentPut("level", "1")
                .fluentPut("inviteCode", invite).fluentPut("userIsVIP", "0").fluentPut("exp", "0").fluentPut("active", true);
        for (String k : new String[]{"gender", "birthday", "address", "comefrom", "age", "hobby", "zodiac", "incomeLevel",
                "education", "profession", "licensePlateNum"}) u.put(k, "");
        users.add(u);
        return u;
    }

    Object register(Req r) {
        String phone = r.p("phone").trim(), code = r.p("code").trim();
        if (byPhone(phone) != null) return one("status", "0", "message", "已经注册过了");
        if (!phone.matches("\\d{11}")) return one("status", "0", "message", "手机号不正确");
        if (r.p("password").isEmpty()) return one("status", "0", "message", "密码不能为空");
        String check = checkCode(phone, code);
        if (!"ok".equals(check)) return one("status", "0", "message", "expired".equals(check) ? "验证码已过期" : "验证码错误");
        consumeCode(phone);
        String nick = r.p("nickname").trim();
        JSONObject u = newUser(phone, r.p("password"), nick.isEmpty() ? mask(phone) : nick, "");
        addLedger(u, "注册", 10);
        return one("status", "1", "message", "注册成功", "userID", u.getString("userID"));
    }

    Object modifyPassword(Req r) {
        String phone = r.p("phone").trim();
        JSONObject u = byPhone(phone);
        if (u == null) return one("message", "该手机号尚未注册");
        String check = checkCode(phone, r.p("code").trim());
        if (!"ok".equals(check)) return one("message", codeMessage(check, ""));
        if (r.p("password").isEmpty()) return one("message", "密码不能为空");
        u.put("password", r.p("password"));
        consumeCode(phone);
        return one("message", "修改成功");
    }

    Object bind(Req r) {
        JSONObject u = user(r.p("userId"));
        String phone = r.p("phone").trim();
        if (u == null) return one("message", "用户不存在");
        JSONObject other = byPhone(phone);
        if (other != null && other != u) return one("message", "该手机号已绑定其他账号");
        String check = checkCode(phone, r.p("code").trim());
        if (!"ok".equals(check)) return one("message", codeMessage(check, ""));
        consumeCode(phone);
        u.put("phoneNum", phone);
        return one("message", "绑定成功", "creditPoint", award(u, "绑定手机"));
    }

    Object cancel(Req r) {
        JSONObject u = user(r.p("userId"));
        if (u == null || !"ok".equals(checkCode(str(u, "phoneNum"), r.p("code").trim()))) return one("message", "注销失败");
        consumeCode(str(u, "phoneNum"));
        u.put("active", false);
        return one("message", "注销成功");
    }

    /** Awards "完整信息" once the profile has every field. */
    int completeAward(JSONObject u) {
        for (String k : new String[]{"username", "address", "comefrom", "birthday", "gender", "age", "incomeLevel", "hobby",
                "zodiac", "education", "profession"}) if (str(u, k).isEmpty()) return 0;
        return award(u, "完整信息");
    }

    Object saveName(Req r) {
        JSONObject u = user(r.p("userId"));
        String name = r.p("name").trim();
        if (u == null) return one("message", "用户不存在");
        if (name.isEmpty()) return one("message", "昵称不能为空");
        if (nameTaken(name, u)) return one("message", "昵称已存在");
        u.put("username", name);
        return one("message", "修改成功", "creditPoint", completeAward(u));
    }

    Object saveField(Req r, String key) {
        JSONObject u = user(r.p("userId"));
        if (u == null) return one("message", "用户不存在");
        u.put(key, r.p(key).trim());
        return one("message", "修改成功", "creditPoint", completeAward(u));
    }

    Object saveProfile(Req r) {
        JSONObject u = user(r.p("userId"));
        if (u == null) return one("message", "用户不存在");
        String name = r.p("username").trim();
        if (!name.isEmpty() && nameTaken(name, u)) return one("message", "昵称已存在");
        if (!name.isEmpty()) u.put("username", name);
        for (String k : new String[]{"address", "comefrom", "birthday", "gender", "age", "incomeLevel", "hobby", "zodiac",
                "education", "profession"}) {
            String v = r.p(k).trim();
            u.put(k, "请选择".equals(v) || "请输入".equals(v) ? "" : v);
        }
        int cp = completeAward(u);
        JSONObject o = new JSONObject(true).fluentPut("message", "修改成功");
        for (String k : new String[]{"username", "birthday", "gender", "address", "zodiac", "hobby", "incomeLevel", "age",
                "education", "comefrom", "profession"}) o.put(k, str(u, k));
        o.put("creditPoint", cp);
        return new JSONArray().fluentAdd(o);
    }

    Object savePhoto(Req r) throws IOException {
        JSONObject u = user(r.p("userId"));
        if (u == null) return one("message", "用户不存在");
        String[] name = {"avatar.jpg"};
        byte[] img = r.type.startsWith("multipart/") ? multipartFile(r.body, r.type, "file", name) : r.body;
        if (img == null || img.length == 0) return one("message", "没有收到图片");
        String ext = name[0].contains(".") ? name[0].substring(name[0].lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
        String file = "avatar_" + u.getString("userID") + "_" + (++photoCount) + ext;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "upload/" + file))) {
            out.write(img);
        }
        u.put("photo", "/files/upload/" + file);
        return one("photo", u.getString("photo"), "creditPoint", award(u, "上传头像"));
    }

    /** The bytes of the multipart part named field; name[0] receives its file name. */
    static byte[] multipartFile(byte[] body, String type, String field, String[] name) {
        int b = type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(boundary); i >= 0; ) {
            int next = s.indexOf("\r\n" + boundary, i + boundary.length());
            int head = s.indexOf("\r\n\r\n", i);
            if (next < 0 || head < 0 || head > next) break;
            String headers = s.substring(i, head);
            if (headers.contains("name=\"" + field + "\"")) {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (m.find()) name[0] = m.group(1);
                return s.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            i = next + 2;
        }
        return null;
    }

    Object collections(Req r) {
        List<JSONObject> out = new ArrayList<>();
        String uid = r.p("userId").trim();
        for (int i = follows.size() - 1; i >= 0; i--) {
            JSONObject f = follows.get(i), n = newsById(f.getString("targetId"));
            if (uid.equals(f.getString("userId")) && n != null) out.add(newsOut(n));
        }
        return page(out, r.pi("page", 1), r.pi("size", 20));
    }

    Object login(Req r) {
        JSONObject u = byPhone(r.p("phone").trim());
        if (u == null || !u.getString("password").equals(r.p("password"))) return one("status", "0", "message", "手机号或密码错误");
        JSONObject o = userOut(u).fluentPut("status", "1").fluentPut("message", "登录成功");
        return new JSONArray().fluentAdd(o);
    }

    Object thirdLogin(Req r) {
        String platform = r.p("platform").trim(), openId = r.p("openId").trim();
        if (openId.isEmpty()) return one("status", "0", "message", "登录失败");
        JSONObject u = null;
        for (JSONObject x : users)
            if (x.getBooleanValue("active") && platform.equals(x.getString("platform")) && openId.equals(x.getString("openId"))) u = x;
        int cp = 0;
        if (u == null) {
            u = newUser("", "", nameTaken(r.p("name").trim(), null) ? "" : r.p("name").trim(), r.p("photo").trim());
            u.put("platform", platform);
            u.put("openId", openId);
            cp = award(u, "新用户第三方登录");
        }
        JSONObject o = userOut(u).fluentPut("status", "1").fluentPut("message", "登录成功").fluentPut("creditPoint", cp);
        return new JSONArray().fluentAdd(o);
    }

    Object saveFeedback(Req r) {
        if (r.p("content").trim().isEmpty()) return one("status", "0", "message", "反馈内容不能为空");
        feedback.add(new JSONObject(true).fluentPut("userId", r.p("userId").trim()).fluentPut("content", r.p("content").trim())
                .fluentPut("contact", r.p("contact").trim()).fluentPut("time", now()));
        return one("status", "1", "message", "提交成功");
    }

    // ---------------------------------------------------------------- points, invites

    JSONObject rule(String name) {
        for (Object o : seed.getJSONArray("rules")) if (((JSONObject) o).getString("name").equals(name)) return (JSONObject) o;
        return null;
    }

    void addLedger(JSONObject u, String name, int n) {
        ledger.add(new JSONObject(true).fluentPut("userID", u.getString("userID")).fluentPut("name", name)
                .fluentPut("time", now()).fluentPut("rewardNum", n).fluentPut("day", LocalDate.now().format(DAY)));
    }

    int done(JSONObject u, JSONObject rule) {
        boolean daily = "1".equals(rule.getString("repeatType"));
        String today = LocalDate.now().format(DAY);
        int n = 0;
        for (JSONObject e : ledger)
            if (e.getString("userID").equals(u.getString("userID")) && e.getString("name").equals(rule.getString("name"))
                    && (!daily || today.equals(e.getString("day")))) n++;
        return n;
    }

    /** Points actually added for one action under rule name (0 at the cap). */
    int award(JSONObject u, String name) {
        JSONObject rule = rule(name);
        if (u == null || rule == null || done(u, rule) >= rule.getIntValue("maxTime")) return 0;
        int n = rule.getIntValue("rewardNum") * ("1".equals(rule.getString("rewardType")) ? 1 : -1);
        addLedger(u, name, n);
        return n;
    }

    int points(JSONObject u) {
        int n = 0;
        for (JSONObject e : ledger) if (e.getString("userID").equals(u.getString("userID"))) n += e.getIntValue("rewardNum");
        return n;
    }

    Object pointsObject(Req r, String rule, String firstRule) {
        JSONObject u = user(r.p("userId"));
        if (u == null) return new JSONObject().fluentPut("status", "0").fluentPut("message", "用户不存在");
        int cp = award(u, rule) + (firstRule == null ? 0 : award(u, firstRule));
        return new JSONObject(true).fluentPut("status", "1").fluentPut("creditPoint", cp);
    }

    Object follow(Req r) {
        JSONObject u = user(r.p("userId"));
        String target = r.p("targetId").trim();
        if (u == null || target.isEmpty()) return one("status", "0", "message", "用户不存在");
        for (JSONObject f : follows)
            if (f.getString("userId").equals(u.getString("userID")) && f.getString("targetId").equals(target))
                return one("status", "1", "creditPoint", 0);
        follows.add(new JSONObject().fluentPut("userId", u.getString("userID")).fluentPut("targetId", target).fluentPut("time", now()));
        return one("status", "1", "creditPoint", award(u, "关注社区") + award(u, "新人首次关注社区"));
    }

    /** CreditRuleBean list (strings) or MyJiFenBean list (ints, doneType) with the user's counts. */
    JSONArray rules(JSONObject u, boolean tasks) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("rules")) {
            JSONObject rule = (JSONObject) o, x = rule.clone();
            int done = u == null ? 0 : done(u, rule);
            x.put("done", String.valueOf(done));
            if (tasks) {
                for (String k : new String[]{"ruleId", "repeatType", "maxTime", "rewardNum", "rewardType"}) x.put(k, rule.getIntValue(k));
                x.put("doneType", done >= rule.getIntValue("maxTime") ? "1" : "0");
            }
            out.add(x);
        }
        return out;
    }

    List<JSONObject> history(String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JSONObject e = ledger.get(i);
            if (e.getString("userID").equals(userId.trim()))
                out.add(new JSONObject(true).fluentPut("name", e.getString("name")).fluentPut("time", e.getString("time"))
                        .fluentPut("rewardNum", e.getString("rewardNum")));
        }
        return out;
    }

    Object h5(String kind) {
        if ("1".equals(kind)) return new JSONObject(true).fluentPut("status", "1").fluentPut("url", "/page/invite")
                .fluentPut("pic", "/files/img/orange.png").fluentPut("name", "邀请好友");
        if ("2".equals(kind)) return new JSONObject(true).fluentPut("status", "1").fluentPut("url", "/page/rules").fluentPut("name", "积分规则");
        return new JSONObject().fluentPut("status", "0").fluentPut("message", "暂无该页面");
    }

    Object inviteUse(Req r) {
        JSONObject u = user(r.p("userId"));
        String code = r.p("code").trim();
        if (u == null) return one("status", "0", "message", "用户不存在");
        if (!str(u, "invitedBy").isEmpty()) return one("status", "0", "message", "已填写过邀请码");
        JSONObject inviter = null;
        for (JSONObject x : users) if (x.getBooleanValue("active") && code.equalsIgnoreCase(x.getString("inviteCode"))) inviter = x;
        if (inviter == null || inviter == u) return one("status", "0", "message", "邀请码无效");
        u.put("invitedBy", inviter.getString("userID"));
        addLedger(inviter, "邀请好友", 5);
        return one("status", "1", "message", "邀请码填写成功");
    }

    Object inviteCount(String userId) {
        int n = 0;
        for (JSONObject x : users) if (userId.trim().equals(x.getString("invitedBy"))) n++;
        return one("status", "1", "count", String.valueOf(n));
    }

    // ---------------------------------------------------------------- documents, pages

    Object doc(String id) {
        JSONObject docs = seed.getJSONObject("docs");
        if (!id.matches("\\d+"))
            return new JSONArray().fluentAdd(new JSONObject(true).fluentPut("help", "/page/doc?id=4").fluentPut("privacy", "/page/doc?id=6")
                    .fluentPut("about", "/page/doc?id=3").fluentPut("shop", "/page/mall").fluentPut("copyright", "/page/doc?id=5")
                    .fluentPut("support", "/page/doc?id=7"));
        if (!docs.containsKey(id)) return new JSONObject().fluentPut("status", "0").fluentPut("message", "文档不存在");
        return new JSONObject(true).fluentPut("status", "1").fluentPut("url", "/page/doc?id=" + id).fluentPut("name", docs.getString(id));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The H5 pages whose addresses the routes hand out. */
    String page(String name, Req r) {
        String id = r.p("id").trim(), title = name;
        StringBuilder body = new StringBuilder();
        JSONObject fixed = seed.getJSONObject("pages").getJSONObject(name);
        if (fixed != null) {
            title = fixed.getString("title");
            body.append("<p>").append(esc(fixed.getString("body"))).append("</p>");
        }
        if ("doc".equals(name)) {
            title = seed.getJSONObject("docs").getString(id);
            body.append("<p>").append(esc(title)).append("的正文。</p>");
        } else if ("news".equals(name) && newsById(id) != null) {
            JSONObject n = newsById(id);
            title = n.getString("name");
            body.append("<p>").append(esc(n.getString("pubtime"))).append("</p><img src=\"").append(n.getString("newsPic"))
                    .append("\"/>").append(str(n, "cotent"));
        } else if ("mall".equals(name)) {
            JSONObject u = user(r.p("userId"));
            title = "积分商城";
            body.append("<p>我的积分：").append(u == null ? 0 : points(u)).append("</p><ul>");
            for (Object o : seed.getJSONArray("mallItems"))
                body.append("<li>").append(esc(((JSONObject) o).getString("name"))).append(" ").append(((JSONObject) o).getIntValue("points")).append("积分</li>");
            body.append("</ul>");
        } else if ("rules".equals(name)) {
            title = "积分规则";
            body.append("<ul>");
            for (Object o : seed.getJSONArray("rules")) {
                JSONObject x = (JSONObject) o;
                body.append("<li>").append(esc(x.getString("name"))).append(("1".equals(x.getString("rewardType")) ? " +" : " -"))
                        .append(x.getString("rewardNum")).append("，上限").append(x.getString("maxTime")).append("次</li>");
            }
            body.append("</ul>");
        } else if ("service".equals(name)) {
            for (Object g : seed.getJSONArray("services"))
                for (Object m : ((JSONObject) g).getJSONArray("menus"))
                    if (((JSONObject) m).getString("id").equals(id)) title = ((JSONObject) m).getString("name");
            body.append("<p>").append(esc(title)).append("服务页面。</p>");
        } else if ("channel".equals(name) && channel(id) != null) {
            title = channel(id).getString("name");
        } else if ("column".equals(name) && vodColumn(id) != null) {
            title = vodColumn(id).getString("name");
        } else if ("topic".equals(name) && column(id) != null) {
            title = column(id).getString("name");
            for (JSONObject n : newsList(id, 1, 100)) body.append("<p><a href=\"/page/news?id=").append(n.getString("id")).append("\">")
                    .append(esc(n.getString("name"))).append("</a></p>");
        } else if ("share".equals(name)) {
            title = r.p("msg");
        } else if (fixed == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- baoliao upload

    Object upload(Req r) throws IOException {
        String uuid = r.p("uuid").replaceAll("[^A-Za-z0-9_-]", "");
        if (uuid.isEmpty()) return new JSONObject().fluentPut("status", 0).fluentPut("message", "缺少uuid");
        File f = new File(dir, "bl_" + uuid + ".part");
        String type = r.p("requestType");
        if ("getFileSize".equals(type)) return sizeReply(f.length());
        if ("uploadFile".equals(type)) {
            long begin = Math.max(0, r.pi("beginPosition", 0));
            if (begin > f.length()) return new JSONObject().fluentPut("status", 0).fluentPut("message", "起始位置错误");
            try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                raf.setLength(begin);
                raf.seek(begin);
                raf.write(r.body);
            }
            return new JSONObject(true).fluentPut("status", 100).fluentPut("message", "上传成功");
        }
        if ("finishNotify".equals(type)) {
            if (!f.exists() || f.length() != r.pi("fileTotalSize", -1))
                return new JSONObject().fluentPut("status", 0).fluentPut("message", "文件大小不符");
            byte[] data = StubServer.readAll(new FileInputStream(f));
            if (!md5(data).equalsIgnoreCase(r.p("fileMD5").trim()))
                return new JSONObject().fluentPut("status", 0).fluentPut("message", "文件校验失败");
            File out = new File(dir, "baoliao_" + uuid);
            out.mkdirs();
            JSONArray files = new JSONArray();
            String manuscript = "";
            try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    if (e.isDirectory()) continue;
                    String n = new File(e.getName()).getName();
                    byte[] b = StubServer.read(zin);
                    try (FileOutputStream o = new FileOutputStream(new File(out, n))) {
                        o.write(b);
                    }
                    if (n.toLowerCase().endsWith(".xml")) manuscript = new String(b, StandardCharsets.UTF_8);
                    else files.add(new JSONObject().fluentPut("name", n).fluentPut("size", b.length));
                }
            }
            JSONObject rec = new JSONObject(true).fluentPut("uuid", uuid).fluentPut("fileName", r.p("fileName"))
                    .fluentPut("infoType", r.p("infoType")).fluentPut("size", data.length).fluentPut("time", now());
            // record key, then the manuscript element FileUtils.assemblyXML writes it under
            String[] keys = {"author", "editorName", "tel", "editorNumber", "title", "title", "userId", "username",
                    "address", "editorAddress", "content", "content"};
            for (int i = 0; i < keys.length; i += 2) {
                String k = keys[i + 1];
                Matcher m = Pattern.compile("<" + k + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + k + ">",
                        Pattern.DOTALL).matcher(manuscript);
                rec.put(keys[i], m.find() ? m.group(1) : "");
            }
            rec.put("files", files);
            rec.put("manuscript", manuscript);
            baoliao.add(rec);
            return sizeReply(data.length);
        }
        return new JSONObject().fluentPut("status", 0).fluentPut("message", "未知请求");
    }

    static JSONObject sizeReply(long n) {
        return new JSONObject(true).fluentPut("status", 100).fluentPut("message", "ok")
                .fluentPut("data", new JSONObject().fluentPut("destFileSize", String.valueOf(n)));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
