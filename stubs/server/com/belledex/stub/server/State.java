/*
 * Backend stand-in: the in-memory data of one server instance (users, relations, dynamics, gifts,
 * coins and bills, calls, IM store...) and the Java calls a test may use on it.
 */
package com.belledex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {

    static final String BUCKET = "belledex";
    static final String SYSTEM_SENDER = "10000";
    static final String BILL_SENDER = "10001";
    static final int CODE_FAIL = 1001;
    static final int CODE_BALANCE = 5001;
    static final int CODE_BLOCKED = 405;
    /** Bill types as the wallet tabs filter them (walletBillType). */
    static final int BILL_VIDEO = 1, BILL_GIFT = 2, BILL_RECHARGE = 3, BILL_WITHDRAW = 4, BILL_MESSAGE = 5, BILL_INVITE = 6;
    /** The part of an invitee's recharge the inviter earns. */
    static final double INVITE_REWARD = 0.1;

    final String url;
    final JsonObject catalog;
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 100001;
    private long seq;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byImToken = new HashMap<>();
    final List<Rel> follows = new ArrayList<>();
    final List<Rel> blocks = new ArrayList<>();
    final List<Rel> visits = new ArrayList<>();
    final List<Remark> remarks = new ArrayList<>();
    final List<GiftTx> giftTxs = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Dynamic> dynamics = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<ImMsg> im = new ArrayList<>();
    final Map<String, StoredObject> objects = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** The newest app release answered by api/app/upgrade to older versions; null: none newer. */
    Map<String, Object> latestApp;

    State(String url) {
        this.url = url;
        this.catalog = loadCatalog(url);
    }

    // ---------------------------------------------------------------- Java API for tests

    /**
     * Credits coins to a user's balance (the only way coins enter: payment never completes here).
     * The user's inviter, if any, earns a tenth of it as an invite reward.
     */
    public synchronized void credit(String customerId, double coins) {
        User u = user(customerId);
        u.coins += coins;
        bill(u, coins, BILL_RECHARGE, "充值", null);
        User inviter = users.get(u.inviterId);
        if (inviter != null) {
            earn(inviter, coins * INVITE_REWARD, BILL_INVITE, "邀请奖励-" + u.nickName, null);
        }
    }

    public synchronized double balance(String customerId) {
        return user(customerId).coins;
    }

    /** The last SMS code issued to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The customer id registered with a phone, or null. */
    public synchronized String customerIdOf(String phone) {
        User u = byPhone(phone);
        return u == null ? null : String.valueOf(u.id);
    }

    /** Ends the review of a profile edit (ordinary or talker data). */
    public synchronized void approveProfile(String customerId) {
        user(customerId).infoReview = false;
    }

    /** Ends the talker (聊主) certification review. */
    public synchronized void reviewAnchor(String customerId, boolean pass) {
        User u = user(customerId);
        u.selfCertReview = false;
        u.certified = pass;
        notice(u, SYSTEM_SENDER, "认证通知", pass ? "恭喜，你已通过聊主认证" : "很抱歉，你的聊主认证未通过");
    }

    /** Ends the real-name review ("2" passed, "3" failed). */
    public synchronized void reviewRealName(String customerId, boolean pass) {
        User u = user(customerId);
        u.realStatus = pass ? "2" : "3";
    }

    /** Sends a system ("10000") or bill ("10001") notice to a user through the IM store. */
    public synchronized void sendNotice(String customerId, boolean bill, String title, String content) {
        notice(user(customerId), bill ? BILL_SENDER : SYSTEM_SENDER, title, content);
    }

    /** As sendNotice, marked as an alert (isAlert 1): the app pops it up while in the foreground. */
    public synchronized void sendAlert(String customerId, boolean bill, String title, String content) {
        notice(user(customerId), bill ? BILL_SENDER : SYSTEM_SENDER, title, content, 1);
    }

    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /**
     * Publishes a newer release for the upgrade check (versionCode above the app's own), or
     * withdraws it with apkUrl null.
     */
    public synchronized void publishApp(int versionCode, String versionName, String apkUrl, boolean force, String notice) {
        latestApp = apkUrl == null ? null : map("apkUrl", apkUrl, "isForceUpgrade", force, "isNeedUpgrade", true,
                "notice", notice, "versionCode", versionCode, "versionName", versionName);
    }

    /**
     * A user's edited profile and reviews: signature, job, city, headUrl, nickName, themes, album,
     * height, weight, character, oftenGoArea, infoReview, selfCertReview, certified, realStatus
     * ("0" none, "1" in review, "2" passed, "3" failed), realName, idCard, minorPwd (null: minor
     * mode off), privateHome, privateConsumption, consumptionType.
     */
    public synchronized Map<String, Object> profile(String customerId) {
        User u = user(customerId);
        return map("signature", u.signature, "job", u.job, "city", u.city, "headUrl", u.headUrl,
                "nickName", u.nickName, "themes", new ArrayList<>(u.themes), "album", new ArrayList<>(u.album),
                "height", u.height, "weight", u.weight, "character", u.character, "oftenGoArea", u.oftenGoArea,
                "infoReview", u.infoReview, "selfCertReview", u.selfCertReview, "certified", u.certified,
                "realStatus", u.realStatus, "realName", u.realName, "idCard", u.idCard,
                "privateHome", u.privateHome, "privateConsumption", u.privateConsumption,
                "consumptionType", u.consumptionType, "minorPwd", u.minorPwd);
    }

    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    /**
     * A user's account and first profile: phone, channelType and unionId (QQ 1, WeChat 2), init,
     * nickName, sex, birthday, city, headUrl, inviterId ("" when none).
     */
    public synchronized Map<String, Object> account(String customerId) {
        User u = user(customerId);
        return map("phone", u.phone, "channelType", u.channelType, "unionId", u.unionId, "init", u.init,
                "nickName", u.nickName, "sex", u.sex, "birthday", u.birthday, "city", u.city, "headUrl", u.headUrl,
                "inviterId", u.inviterId == 0 ? "" : String.valueOf(u.inviterId));
    }

    /** True when an object was uploaded (OSS) under this address. */
    public synchronized boolean hasObject(String url) {
        String key = objectKey(url);
        return key != null && objects.containsKey(key);
    }

    public synchronized boolean isFollowing(String fromId, String toId) {
        return following(user(fromId), user(toId));
    }

    public synchronized boolean isBlocking(String fromId, String toId) {
        return blocking(user(fromId), user(toId));
    }

    /** The remark one user gave another, or "". */
    public synchronized String remark(String ownerId, String targetId) {
        return remarkOf(user(ownerId), user(targetId));
    }

    /** True when one user opened the other's homepage (a visit, and the visitor's footprint). */
    public synchronized boolean hasVisited(String fromId, String toId) {
        return has(visits, user(fromId).id, user(toId).id);
    }

    /** Visits to a user's homepage since the user last opened the visitor list (the badge count). */
    public synchronized int newVisits(String customerId) {
        User u = user(customerId);
        int n = 0;
        for (Rel v : visits) {
            n += v.to == u.id && v.time > u.visitsReadAt ? 1 : 0;
        }
        return n;
    }

    /**
     * A user's dynamics (deleted ones left out), oldest first: dynamicId, text, city, images,
     * status (1 in review, 2 refused, 3 passed), views, likers (customer ids) and reviews
     * (reviewId, parentId, author, text).
     */
    public synchronized List<Map<String, Object>> dynamics(String customerId) {
        User u = user(customerId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Dynamic d : dynamics) {
            if (d.owner != u.id || d.deleted) {
                continue;
            }
            List<String> likers = new ArrayList<>();
            for (Rel l : d.likes) {
                likers.add(String.valueOf(l.from));
            }
            List<Map<String, Object>> reviews = new ArrayList<>();
            for (Review x : d.reviews) {
                reviews.add(map("reviewId", x.id, "parentId", x.parentId, "author", String.valueOf(x.author), "text", x.text));
            }
            out.add(map("dynamicId", d.id, "text", d.text, "city", d.city, "images", new ArrayList<>(d.images),
                    "status", d.status, "views", d.views, "likers", likers, "reviews", reviews));
        }
        return out;
    }

    /** Ends the review of a user's dynamics still in review: passed ones show in the feeds. */
    public synchronized void reviewDynamics(String customerId, boolean pass) {
        User u = user(customerId);
        for (Dynamic d : dynamics) {
            if (d.owner == u.id && d.status == Dynamic.IN_REVIEW) {
                d.status = pass ? Dynamic.PASSED : Dynamic.REFUSED;
            }
        }
    }

    /** Unread new interactions (likes, comments) on a user's dynamics: the badge count. */
    public synchronized int newDynamicNews(String customerId) {
        User u = user(customerId);
        int n = 0;
        for (News x : news) {
            n += x.owner == u.id && x.id > u.newsReadId ? 1 : 0;
        }
        return n;
    }

    /**
     * The video calls a user took part in, oldest first: sessionNo, askCustomerId, answerCustomerId,
     * status (0 calling, 1 talking, 2 over, 3 cancelled, 4 rejected), consumed (coins), score,
     * evaluate, and hidden (the user deleted it from the records).
     */
    public synchronized List<Map<String, Object>> calls(String customerId) {
        User u = user(customerId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Session x : sessions.values()) {
            if (x.ask == u || x.answer == u) {
                out.add(map("sessionNo", x.no, "askCustomerId", x.ask.sid(), "answerCustomerId", x.answer.sid(),
                        "status", x.status, "consumed", x.consumed, "score", x.score, "evaluate", x.evaluate,
                        "hidden", x.hiddenFor.contains(u.id)));
            }
        }
        return out;
    }

    /** A user's video price (coins per minute) and whether the user answers calls. */
    public synchronized Map<String, Object> videoSetting(String customerId) {
        User u = user(customerId);
        return map("videoFees", u.videoFees, "videoOn", u.videoOn);
    }

    /** Keys of the uploaded (OSS) objects that start with a prefix. */
    public synchronized List<String> objectKeys(String prefix) {
        List<String> out = new ArrayList<>();
        for (String key : objects.keySet()) {
            if (key.startsWith(prefix)) {
                out.add(key);
            }
        }
        return out;
    }

    /** Where a user's app last reported to be: currentCity, currentProvince, longitude, latitude. */
    public synchronized Map<String, Object> location(String customerId) {
        User u = user(customerId);
        return map("currentCity", u.currentCity, "currentProvince", u.province, "longitude", u.longitude,
                "latitude", u.latitude);
    }

    /** When the user last pinned himself to the top of the lists (ms), 0 if never. */
    public synchronized long pinnedAt(String customerId) {
        return user(customerId).topTime;
    }

    /** Private messages a user sent through the IM store, oldest first: targetId, objectName, content. */
    public synchronized List<Map<String, Object>> sentMessages(String customerId) {
        String sender = user(customerId).sid();
        List<Map<String, Object>> out = new ArrayList<>();
        for (ImMsg m : im) {
            if (m.sender.equals(sender) && m.type == 1) {
                out.add(map("targetId", m.target, "objectName", m.objectName, "content", m.content));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- data

    static final class User {
        final int id;
        final long registered = System.currentTimeMillis();
        String phone = "", pwd = "", token, imToken, unionId = "", deviceModel = "";
        int channelType;
        String nickName = "", headUrl = "", birthday = "", city = "", province = "", currentCity = "";
        String signature = "", job = "", character = "", oftenGoArea = "";
        double longitude, latitude;
        int sex; // 0 female, 1 male
        List<String> themes = new ArrayList<>(), album = new ArrayList<>();
        int bloodType, emotionStatus, constellationType, height, weight;
        boolean init, infoReview, selfCertReview, certified;
        String realStatus = "0", realName = "", idCard = "";
        int videoFees = 50;
        boolean videoOn = true;
        double coins;
        int notes;
        int inviterId;
        long lastSeen, topTime, visitsReadAt, newsReadId;
        /** The latest IM connection of this user (relay im/connect). */
        long imSession;
        String minorPwd;
        int privateHome, privateConsumption, consumptionType;
        String aliName = "", aliNo = "";
        String sharedDay = "";
        final Map<String, Integer> settings = new HashMap<>();

        User(int id) {
            this.id = id;
        }

        String sid() {
            return String.valueOf(id);
        }
    }

    /** A directed relation (follow, block, visit) with its own id for paging. */
    static final class Rel {
        final long id;
        final int from, to;
        final long time = System.currentTimeMillis();

        Rel(long id, int from, int to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    static final class Remark {
        long id;
        int owner, target;
        String text;
        long time;
    }

    static final class GiftTx {
        long id;
        int from, to, giftId;
        double price;
        boolean guard;
        String name, image;
        final long time = System.currentTimeMillis();
    }

    static final class Bill {
        long id;
        int user;
        double coin, after;
        int type;
        String description, key;
        final long time = System.currentTimeMillis();
    }

    static final class Dynamic {
        /** dynamicStatus as the app reads it: in review, refused, passed. */
        static final int IN_REVIEW = 1, REFUSED = 2, PASSED = 3;
        int id;
        int owner;
        int status = IN_REVIEW;
        String text, city;
        List<String> images = new ArrayList<>();
        final long time = System.currentTimeMillis();
        List<Rel> likes = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
        int views;
        boolean deleted;
    }

    static final class Review {
        int id, dynamicId, parentId, author, replyTo;
        String text;
        final long time = System.currentTimeMillis();
    }

    /** A like or review on someone's dynamic, shown in the owner's "new interactions". */
    static final class News {
        long id;
        int owner, actor, dynamicId, type; // 1 review, 2 like
        String content;
        final long time = System.currentTimeMillis();
    }

    static final class Session {
        long id;
        String no, token, channel, agoraToken;
        User ask, answer;
        int fees, status; // 0 calling, 1 talking, 2 over, 3 cancelled, 4 rejected
        long created = System.currentTimeMillis(), start, end, lastBeat;
        int paidMinutes;
        double consumed;
        int score;
        String evaluate = "";
        final List<Integer> hiddenFor = new ArrayList<>();
    }

    static final class ImMsg {
        long id;
        String sender, target, objectName, content, push, extra, uid;
        int type;
        long time;
    }

    static final class StoredObject {
        byte[] data;
        String type;
    }

    static final class Sms {
        String code;
        long time;
        boolean used;
    }

    // ---------------------------------------------------------------- shared logic

    long nextId() {
        return ++seq;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    User newUser() {
        User u = new User(nextUserId++);
        users.put(u.id, u);
        return u;
    }

    /** Issues a new API token (an earlier login's token stops working). */
    void issueToken(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
        }
        u.token = randomHex(16);
        byToken.put(u.token, u);
        u.lastSeen = System.currentTimeMillis();
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User find(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    User user(String id) {
        User u = id == null ? null : find(id);
        if (u == null) {
            throw new BackendServer.Fail(CODE_FAIL, "用户不存在");
        }
        return u;
    }

    /** Records a new SMS code (4 to 6 random digits) for a phone and prints it. */
    String newSms(String phone) {
        int len = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(random.nextInt(10));
        }
        Sms s = new Sms();
        s.code = code.toString();
        s.time = System.currentTimeMillis();
        sms.put(phone, s);
        log("SMS code for " + phone + ": " + s.code);
        return s.code;
    }

    /** Checks the SMS code of a phone; a consumed code cannot be used again. */
    void checkSms(String phone, String code, boolean consume) {
        if (code == null || code.isEmpty()) {
            throw new BackendServer.Fail(CODE_FAIL, "请输入验证码");
        }
        Sms s = sms.get(phone);
        if (s == null || s.used || System.currentTimeMillis() - s.time > 10 * 60 * 1000L) {
            throw new BackendServer.Fail(CODE_FAIL, "验证码已失效，请重新获取");
        }
        if (!s.code.equals(code.trim())) {
            throw new BackendServer.Fail(CODE_FAIL, "验证码错误");
        }
        s.used = consume;
    }

    boolean following(User a, User b) {
        return has(follows, a.id, b.id);
    }

    boolean blocking(User a, User b) {
        return has(blocks, a.id, b.id);
    }

    /** True when either blocked the other (hidden from each other's lists). */
    boolean apart(User a, User b) {
        return blocking(a, b) || blocking(b, a);
    }

    /** A dynamic the viewer may see: not deleted, and passed review unless the viewer wrote it. */
    boolean shown(Dynamic d, User viewer) {
        return !d.deleted && (d.status == Dynamic.PASSED || d.owner == viewer.id);
    }

    static boolean has(List<Rel> list, int from, int to) {
        for (Rel r : list) {
            if (r.from == from && r.to == to) {
                return true;
            }
        }
        return false;
    }

    static void remove(List<Rel> list, int from, int to) {
        list.removeIf(r -> r.from == from && r.to == to);
    }

    int count(List<Rel> list, int from, int to) {
        int n = 0;
        for (Rel r : list) {
            if ((from == 0 || r.from == from) && (to == 0 || r.to == to)) {
                n++;
            }
        }
        return n;
    }

    /** "3" I blocked them, "1" I follow them, "0" otherwise. */
    String relation(User me, User other) {
        return blocking(me, other) ? "3" : following(me, other) ? "1" : "0";
    }

    String remarkOf(User owner, User target) {
        for (Remark r : remarks) {
            if (r.owner == owner.id && r.target == target.id) {
                return r.text;
            }
        }
        return "";
    }

    boolean online(User u) {
        return System.currentTimeMillis() - u.lastSeen < 5 * 60 * 1000L;
    }

    boolean inCall(User u) {
        for (Session s : sessions.values()) {
            if (live(s) && (s.ask == u || s.answer == u)) {
                return true;
            }
        }
        return false;
    }

    /** A call still ringing (under 60 s) or talking with a heartbeat in the last 2 minutes. */
    static boolean live(Session x) {
        long now = System.currentTimeMillis();
        return x.status == 0 ? now - x.created < 60000L : x.status == 1 && now - x.lastBeat < 120000L;
    }

    static int age(User u) {
        try {
            String[] p = u.birthday.split("[-/.]");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
            int md = Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]);
            if (md > (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The person summary every list item reads (names as the app's entity fields). */
    Map<String, Object> card(User u) {
        return map("customerId", u.sid(), "nickName", u.nickName, "nickname", u.nickName, "photo", u.headUrl,
                "headUrl", u.headUrl, "hearUrl", u.headUrl, "age", age(u), "sex", u.sex, "sexType", String.valueOf(u.sex),
                "signature", u.signature, "birthday", u.birthday, "city", u.city, "currentCity", u.currentCity,
                "videoCollectFees", u.videoFees, "job", u.job,
                "chatTheme", map("chatTheme", u.themes), "albumUrls", map("imgUrls", u.album));
    }

    /** Height and weight never set (0) are left out. */
    Map<String, Object> anchorInfo(User u) {
        return map("bloodType", u.bloodType, "character", u.character, "constellationType", u.constellationType,
                "emotionStatus", u.emotionStatus, "height", u.height == 0 ? null : u.height,
                "weight", u.weight == 0 ? null : u.weight, "oftenGoArea", u.oftenGoArea);
    }

    /** Takes coins from a user, refusing with 5001 when the balance is too low. */
    void spend(User u, double amount, int type, String description) {
        spend(u, amount, type, description, null);
    }

    /** As spend; bills with the same non-null key (one call) add up into one bill. */
    void spend(User u, double amount, int type, String description, String key) {
        if (amount <= 0) {
            return;
        }
        if (u.coins < amount) {
            throw new BackendServer.Fail(CODE_BALANCE, "余额不足，请充值");
        }
        u.coins -= amount;
        bill(u, -amount, type, description, key);
    }

    void earn(User u, double amount, int type, String description, String key) {
        if (amount <= 0) {
            return;
        }
        u.coins += amount;
        bill(u, amount, type, description, key);
    }

    private void bill(User u, double coin, int type, String description, String key) {
        for (Bill b : bills) {
            if (key != null && key.equals(b.key) && b.user == u.id) {
                b.coin += coin;
                b.after = u.coins;
                return;
            }
        }
        Bill b = new Bill();
        b.id = nextId();
        b.user = u.id;
        b.coin = coin;
        b.after = u.coins;
        b.type = type;
        b.description = description;
        b.key = key;
        bills.add(b);
    }

    /** Puts a message into the IM store (the relay hands it to the receiver's poll). */
    ImMsg enqueue(String sender, String target, int conversationType, String objectName, String content,
                  String push, String extra) {
        ImMsg m = new ImMsg();
        m.id = nextId();
        m.sender = sender;
        m.target = target;
        m.type = conversationType;
        m.objectName = objectName;
        m.content = content;
        m.push = push == null ? "" : push;
        m.extra = extra == null ? "" : extra;
        m.uid = UUID.randomUUID().toString();
        m.time = System.currentTimeMillis();
        im.add(m);
        return m;
    }

    /** A text message as the IM stand-in encodes TextMessage: {"content","extra"}. */
    static String textContent(String text, String extra) {
        JsonObject o = new JsonObject();
        o.addProperty("content", text);
        if (extra != null && !extra.isEmpty()) {
            o.addProperty("extra", extra);
        }
        return o.toString();
    }

    /** A system ("10000") or bill ("10001") notice: TextMessage whose extra is NotifyBillMessage JSON. */
    void notice(User to, String sender, String title, String content) {
        notice(to, sender, title, content, 0);
    }

    private void notice(User to, String sender, String title, String content, int isAlert) {
        String extra = BackendServer.GSON.toJson(map("title", title, "content", content, "isAlert", isAlert,
                "date", System.currentTimeMillis(), "type", 0, "h5Link", "", "androidClassName", "",
                "androidParams", map("index", "")));
        enqueue(sender, to.sid(), 6, "RC:TxtMsg", textContent(content, extra), content, extra);
    }

    String putObject(String key, byte[] data, String type) {
        StoredObject o = new StoredObject();
        o.data = data;
        o.type = type == null ? "application/octet-stream" : type;
        objects.put(key, o);
        return md5(data).toUpperCase();
    }

    /** The object key of one of this server's object URLs, or null. */
    String objectKey(String url) {
        String prefix = this.url + "/" + BUCKET + "/";
        return url != null && url.startsWith(prefix) ? url.substring(prefix.length()) : null;
    }

    JsonObject gift(int id) {
        for (JsonElement e : catalog.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject guardGift() {
        for (JsonElement e : catalog.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("guard") && g.get("guard").getAsBoolean()) {
                return g;
            }
        }
        return null;
    }

    String text(String key) {
        return catalog.getAsJsonObject("texts").get(key).getAsString();
    }

    /** An H5 page: catalogue pages, the recharge page (lists goods) and its order page. */
    String page(String name, BackendServer.Req r) {
        StringBuilder body = new StringBuilder();
        String title;
        if (name.equals("recharge")) {
            title = "购买聊币";
            body.append("<ul>");
            for (JsonElement e : catalog.getAsJsonArray("rechargeGoods")) {
                JsonObject g = e.getAsJsonObject();
                body.append("<li><a href=\"").append(url).append("/h5/pay.html?goodsId=").append(g.get("goodsId").getAsInt())
                        .append("&customerId=").append(esc(r.str("customerId"))).append("\">")
                        .append(g.get("fictitiousCoin").getAsString()).append("聊币 ￥")
                        .append(g.get("goodsPrice").getAsString()).append("</a></li>");
            }
            body.append("</ul>");
        } else if (name.equals("pay")) {
            title = "支付";
            try {
                Map<String, Object> order = newOrder(find(r.str("customerId")), r.num("goodsId", 0));
                body.append("<p>订单已创建，等待支付</p><p>订单号：").append(order.get("out_trade_no")).append("</p>");
                // Alipay's H5 cashier for the order; the app hands such links to the Alipay SDK
                body.append("<p><a href=\"https://mclient.alipay.com/cashier/mobilepay.htm?out_trade_no=")
                        .append(order.get("out_trade_no")).append("\">去支付宝支付</a></p>");
            } catch (BackendServer.Fail f) {
                body.append("<p>").append(f.getMessage()).append("</p>");
            }
        } else {
            JsonObject p = catalog.getAsJsonObject("pages").getAsJsonObject(name);
            if (p == null) {
                return null;
            }
            title = p.get("title").getAsString();
            body.append(p.get("body").getAsString());
            if (!r.str("code").isEmpty()) {
                body.append("<p>邀请码：").append(esc(r.str("code"))).append("</p>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** A recharge order; it stays unpaid (payment never completes in this stand-in). */
    Map<String, Object> newOrder(User u, int goodsId) {
        JsonObject goods = null;
        for (JsonElement e : catalog.getAsJsonArray("rechargeGoods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                goods = e.getAsJsonObject();
            }
        }
        if (goods == null) {
            throw new BackendServer.Fail(CODE_FAIL, "商品不存在");
        }
        Map<String, Object> o = map("out_trade_no", "BD" + System.currentTimeMillis() + nextId(),
                "customerId", u == null ? "" : u.sid(), "goodsId", goodsId,
                "price", goods.get("goodsPrice").getAsString(), "paid", false);
        orders.add(o);
        log("recharge order " + o.get("out_trade_no") + " created (unpaid)");
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    /** catalog.json from the classpath (next to this class) or from the source tree; {url} is this server. */
    private static JsonObject loadCatalog(String url) {
        try {
            String text;
            InputStream in = State.class.getResourceAsStream("catalog.json");
            if (in != null) {
                try {
                    text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
                } finally {
                    in.close();
                }
            } else {
                String path = System.getProperty("stub.server.catalog", "stubs/server/com/belledex/stub/server/catalog.json");
                text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            }
            return JsonParser.parseString(text.replace("{url}", url)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: catalog.json not found", e);
        }
    }
}
