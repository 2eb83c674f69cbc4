/*
 * Backend stand-in: people endpoints (follow, blacklist, remarks, visitors and footprints, homepage,
 * user lists and search, rankings, guardians, gift lists, invites and sharing, greetings, banners).
 */
package com.belledex.stub.server;

import com.google.gson.JsonElement;

import com.belledex.stub.server.BackendServer.Fail;
import com.belledex.stub.server.BackendServer.Handler;
import com.belledex.stub.server.BackendServer.Req;
import com.belledex.stub.server.State.GiftTx;
import com.belledex.stub.server.State.Rel;
import com.belledex.stub.server.State.Remark;
import com.belledex.stub.server.State.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import static com.belledex.stub.server.State.CODE_BLOCKED;
import static com.belledex.stub.server.State.CODE_FAIL;
import static com.belledex.stub.server.State.map;

final class PeopleApi {

    private static final int MAX_REMARKS = 100;
    private final State s;

    PeopleApi(State s) {
        this.s = s;
    }

    void register(Map<String, Handler> routes) {
        routes.put("api/user/customer/add/follow", r -> {
            User me = r.me();
            User t = other(me, r.q("targetCustomerId"), "不能关注自己");
            if (s.blocking(t, me)) {
                throw new Fail(CODE_BLOCKED, "对方已将你拉黑");
            }
            if (s.blocking(me, t)) {
                throw new Fail(CODE_FAIL, "请先将对方移出黑名单");
            }
            if (!s.following(me, t)) {
                s.follows.add(new Rel(s.nextId(), me.id, t.id));
            }
            return null;
        });
        routes.put("api/user/customer/cancel/follow", r -> {
            User me = r.me();
            State.remove(s.follows, me.id, s.user(r.q("targetCustomerId")).id);
            return null;
        });
        routes.put("api/user/customer/add/blackList", r -> {
            User me = r.me();
            User t = other(me, r.q("targetCustomerId"), "不能拉黑自己");
            if (!s.blocking(me, t)) {
                block(s, me, t);
            }
            return null;
        });
        routes.put("api/user/customer/cancel/blackList", r -> {
            User me = r.me();
            State.remove(s.blocks, me.id, s.user(r.q("targetCustomerId")).id);
            return null;
        });
        routes.put("api/user/customer/find/myFollows", r -> {
            User me = r.me();
            return map("followList", relList(s.follows, me, true, r.num("beginId", 0), (rel, u) -> {
                Map<String, Object> m = s.card(u);
                m.put("followTime", State.time(rel.time));
                return m;
            }));
        });
        routes.put("api/user/customer/find/myFans", r -> {
            User me = r.me();
            return map("fansList", relList(s.follows, me, false, r.num("beginId", 0), (rel, u) -> {
                Map<String, Object> m = s.card(u);
                m.put("followTime", State.time(rel.time));
                m.put("relationType", s.following(me, u) ? "1" : "0");
                return m;
            }));
        });
        routes.put("api/user/customer/find/myBlackList", r -> {
            User me = r.me();
            return map("blackList", relList(s.blocks, me, true, r.num("beginId", 0), (rel, u) -> {
                Map<String, Object> m = s.card(u);
                m.put("blackTime", rel.time);
                return m;
            }));
        });
        routes.put("api/remark/save", this::saveRemark);
        routes.put("api/remark/remove", r -> {
            User me = r.me();
            User t = s.user(r.q("markCustomerId"));
            s.remarks.removeIf(x -> x.owner == me.id && x.target == t.id);
            return null;
        });
        routes.put("api/remark/list", r -> {
            User me = r.me();
            List<Object> out = new ArrayList<>();
            for (Remark x : page(myRemarks(me), r.num("page", 1), r.num("pageSize", 20))) {
                Map<String, Object> m = s.card(s.users.get(x.target));
                m.putAll(map("markCustomerId", String.valueOf(x.target), "remark", x.text, "remarkTime", x.time));
                out.add(m);
            }
            return map("customerRemarkList", out);
        });
        routes.put("api/remark/all", r -> {
            User me = r.me();
            List<Object> out = new ArrayList<>();
            for (Remark x : myRemarks(me)) {
                out.add(map("customerId", me.sid(), "markCustomerId", String.valueOf(x.target), "remark", x.text));
            }
            return map("customerRemarkList", out);
        });
        routes.put("api/app/visitor/my/list", r -> {
            User me = r.me();
            String id = r.str("customerId");
            User owner = id.isEmpty() ? me : s.user(id);
            return map("list", relList(s.visits, owner, false, r.num("beginId", 0), (rel, u) -> visitItem(rel, u)));
        });
        routes.put("api/app/my/footprint/List", r -> map("list",
                relList(s.visits, r.me(), true, r.num("beginId", 0), (rel, u) -> visitItem(rel, u))));
        routes.put("api/user/customer/customerVisitCountInfo", r -> {
            User me = r.me();
            int n = 0;
            for (Rel v : s.visits) {
                if (v.to == me.id && v.time > me.visitsReadAt) {
                    n++;
                }
            }
            return map("count", n);
        });
        routes.put("api/user/customer/customerVisitCountInfo/fresh", r -> {
            r.me().visitsReadAt = System.currentTimeMillis();
            return null;
        });
        routes.put("api/user/customer/homepage", this::homepage);
        routes.put("api/home/page/recommend", r -> homeList(r, "recommend"));
        routes.put("api/home/page/hot", r -> homeList(r, "hot"));
        routes.put("api/home/page/new", r -> homeList(r, "new"));
        routes.put("api/home/page/follow", r -> homeList(r, "follow"));
        routes.put("api/home/recommend/customer", r -> {
            User me = r.me();
            List<User> list = visible(me);
            list.removeIf(u -> s.following(me, u));
            Collections.shuffle(list);
            List<Object> out = new ArrayList<>();
            for (User u : list.subList(0, Math.min(6, list.size()))) {
                out.add(s.card(u));
            }
            return map("recommendAnchorList", out);
        });
        routes.put("api/user/customer/search/local/tyrant/list", r -> {
            User me = r.me();
            List<User> males = visible(me);
            males.removeIf(u -> u.sex != 1);
            Map<Integer, Double> spent = scores("localTycoon", 0, Long.MAX_VALUE);
            males.sort(Comparator.comparing((User u) -> -spent.getOrDefault(u.id, 0d)));
            return map("searchFriendsDtos", cards(page(males, r.num("page", 1), r.num("pageSize", 20))));
        });
        routes.put("api/user/customer/search/friends/Keywords", r -> {
            User me = r.me();
            String key = AccountApi.require(r.str("keywords"), "搜索的关键字为空");
            List<User> found = visible(me);
            found.removeIf(u -> !u.nickName.contains(key) && !u.sid().equals(key));
            return map("searchFriendsDtos", cards(page(found, r.num("page", 1), r.num("pageSize", 20))));
        });
        for (String kind : new String[]{"guard", "gift", "charm", "localTycoon", "diamond"}) {
            routes.put("api/ranking/" + kind + "/list", r -> rank(r, kind));
        }
        routes.put("api/app/getRankingList", this::inviteRank);
        routes.put("api/app/my/invited/people/list", r -> {
            User me = r.me();
            List<Object> out = new ArrayList<>();
            for (User u : invitees(me, 0, Long.MAX_VALUE)) {
                Map<String, Object> m = s.card(u);
                m.put("registerTime", State.time(u.registered));
                out.add(m);
            }
            return map("myInvitedItemList", out);
        });
        routes.put("api/app/my/invited/info", r -> {
            User me = r.me();
            double reward = 0;
            for (State.Bill b : s.bills) {
                if (b.user == me.id && b.type == State.BILL_INVITE) {
                    reward += b.coin;
                }
            }
            Map<String, Object> m = share(me);
            m.put("cumulativeMoney", String.format("%.2f", reward));
            m.put("rewardRuleUrl", s.url + "/h5/reward_rule.html");
            return m;
        });
        routes.put("api/app/getShareUrl", r -> share(r.me()));
        routes.put("api/app/shareSuccess", r -> {
            User me = r.me();
            String today = State.time(System.currentTimeMillis()).substring(0, 10);
            if (today.equals(me.sharedDay)) {
                throw new Fail(CODE_FAIL, "今日已分享");
            }
            me.sharedDay = today;
            return null;
        });
        routes.put("api/app/top", r -> {
            User me = r.me();
            if (System.currentTimeMillis() - me.topTime < 60 * 1000L) {
                throw new Fail(CODE_FAIL, "您刚刚已置顶过，给别人留点机会吧！");
            }
            me.topTime = System.currentTimeMillis();
            return null;
        });
        routes.put("api/banner/home/page", r -> map("appBanners", s.catalog.get("banners")));
        routes.put("api/banner/myBanner", r -> map("appBanners", s.catalog.get("banners")));
        routes.put("api/user/customer/call/content/female", r -> sayContent(r, 0));
        routes.put("api/user/customer/call/content/male", r -> sayContent(r, 1));
        routes.put("api/user/customer/call/female", this::sayHello);
        routes.put("api/user/customer/call/male", this::sayHello);
        routes.put("api/user/customer/get/beWatch/list", this::guardians);
        routes.put("api/user/customer/list/receiveGift", r -> giftList(r, false));
        routes.put("api/user/customer/list/sendGift", r -> giftList(r, true));
    }

    /** Blocking also ends the follows between the two. */
    static void block(State s, User me, User t) {
        s.blocks.add(new Rel(s.nextId(), me.id, t.id));
        State.remove(s.follows, me.id, t.id);
        State.remove(s.follows, t.id, me.id);
    }

    private User other(User me, String id, String selfMessage) {
        User t = s.user(id);
        if (t == me) {
            throw new Fail(CODE_FAIL, selfMessage);
        }
        return t;
    }

    interface Item {
        Map<String, Object> of(Rel rel, User u);
    }

    /** Relations from (outgoing) or to the user, newest first, after beginId, 20 a page; sortId = relation id. */
    private List<Object> relList(List<Rel> rels, User me, boolean outgoing, int beginId, Item item) {
        List<Rel> mine = new ArrayList<>();
        for (Rel x : rels) {
            if ((outgoing ? x.from : x.to) == me.id) {
                mine.add(0, x);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Rel x : after(mine, rel -> rel.id, beginId, 20)) {
            Map<String, Object> m = item.of(x, s.users.get(outgoing ? x.to : x.from));
            m.put("sortId", x.id);
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> visitItem(Rel rel, User u) {
        Map<String, Object> m = s.card(u);
        m.put("id", rel.id);
        m.put("date", State.time(rel.time));
        return m;
    }

    private List<Remark> myRemarks(User me) {
        List<Remark> out = new ArrayList<>();
        for (Remark x : s.remarks) {
            if (x.owner == me.id) {
                out.add(0, x);
            }
        }
        return out;
    }

    private Object saveRemark(Req r) {
        User me = r.me();
        User t = other(me, r.q("markCustomerId"), "不能备注自己");
        String text = AccountApi.require(r.str("remark"), "备注不能为空");
        for (Remark x : s.remarks) {
            if (x.owner == me.id && x.target == t.id) {
                x.text = text;
                x.time = System.currentTimeMillis();
                return map("markCustomerId", t.sid(), "remark", text, "upperLimitFlag", 0);
            }
        }
        if (myRemarks(me).size() >= MAX_REMARKS) {
            return map("markCustomerId", t.sid(), "remark", text, "upperLimitFlag", 1);
        }
        Remark x = new Remark();
        x.id = s.nextId();
        x.owner = me.id;
        x.target = t.id;
        x.text = text;
        x.time = System.currentTimeMillis();
        s.remarks.add(x);
        return map("markCustomerId", t.sid(), "remark", text, "upperLimitFlag", 0);
    }

    /** A user's homepage; viewing someone else's records a visit (and my footprint). */
    private Object homepage(Req r) {
        User me = r.me();
        User u = s.user(r.q("customerId"));
        if (u != me) {
            State.remove(s.visits, me.id, u.id);
            s.visits.add(new Rel(s.nextId(), me.id, u.id));
        }
        Map<String, Object> base = s.card(u);
        base.putAll(map("anchorBaseInfoDto", s.anchorInfo(u), "privateStatus", u.privateHome, "anchorType", u.certified));
        if (!u.album.isEmpty()) {
            base.put("photoUrls", map("imgUrls", u.album));
        }
        int dynamics = 0;
        State.Dynamic latest = null;
        for (State.Dynamic d : s.dynamics) {
            if (d.owner == u.id && s.shown(d, me)) {
                dynamics++;
                latest = d;
            }
        }
        List<String> visitors = new ArrayList<>();
        for (int i = s.visits.size() - 1; i >= 0 && visitors.size() < 8; i--) {
            if (s.visits.get(i).to == u.id) {
                visitors.add(s.users.get(s.visits.get(i).from).headUrl);
            }
        }
        Map<String, Object> m = map("baseInfo", base, "relation", s.relation(me, u), "dynamicCount", dynamics,
                "fanCount", s.count(s.follows, 0, u.id), "followCount", s.count(s.follows, u.id, 0),
                "giftInfo", map("receiveGiftCount", giftCount(u, false), "receiveGifts", giftSums(u, false),
                        "sendGiftCount", giftCount(u, true), "sendGift", giftSums(u, true)),
                "visitList", map("imgUrls", visitors));
        if (latest != null) {
            m.put("newDynamic", map("text", latest.text, "createTime", latest.time,
                    "imgUrl", latest.images.isEmpty() ? "" : latest.images.get(0)));
        }
        return m;
    }

    /** Initialised users other than me that neither blocked the other. */
    private List<User> visible(User me) {
        List<User> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != me && u.init && !s.apart(me, u)) {
                out.add(u);
            }
        }
        return out;
    }

    private Object homeList(Req r, String kind) {
        User me = r.me();
        int startAge = r.num("startAge", 0), endAge = r.num("endAge", 200);
        int startFees = r.num("startVideoCollectFees", 0), endFees = r.num("endVideoCollectFees", Integer.MAX_VALUE);
        List<User> list = new ArrayList<>();
        if (kind.equals("follow")) {
            for (int i = s.follows.size() - 1; i >= 0; i--) {
                User u = s.users.get(s.follows.get(i).to);
                if (s.follows.get(i).from == me.id && u.init) {
                    list.add(u);
                }
            }
        } else {
            list = visible(me);
        }
        list.removeIf(u -> State.age(u) < startAge || State.age(u) > endAge || u.videoFees < startFees || u.videoFees > endFees);
        if (kind.equals("recommend")) {
            list.sort(Comparator.comparing((User u) -> -u.topTime).thenComparing(u -> s.online(u) ? 0 : 1)
                    .thenComparing(u -> -u.lastSeen));
        } else if (kind.equals("hot")) {
            Map<Integer, Double> charm = scores("charm", 0, Long.MAX_VALUE);
            list.sort(Comparator.comparing((User u) -> -charm.getOrDefault(u.id, 0d)).thenComparing(u -> -u.lastSeen));
        } else if (kind.equals("new")) {
            list.sort(Comparator.comparing((User u) -> -u.registered));
        }
        int page = r.num("page", 1), size = r.num("pageSize", 20);
        List<Object> out = new ArrayList<>();
        for (User u : page(list, page, size)) {
            Map<String, Object> m = s.card(u);
            m.putAll(map("album", u.album.isEmpty() ? u.headUrl : u.album.get(0), "answerRate", answerRate(u),
                    "callBusy", s.inCall(u) ? 1 : 0, "onLine", s.online(u) ? 1 : 0));
            out.add(m);
        }
        return map("homeDataDtos", out, "lastPageType", page * size >= list.size() ? 1 : 0);
    }

    private String answerRate(User u) {
        int calls = 0, answered = 0;
        for (State.Session x : s.sessions.values()) {
            if (x.answer == u && x.status >= 2) {
                calls++;
                answered += x.start > 0 ? 1 : 0;
            }
        }
        return calls == 0 ? "100%" : (answered * 100 / calls) + "%";
    }

    /** Scores per user for a ranking kind within [from, to). */
    private Map<Integer, Double> scores(String kind, long from, long to) {
        Map<Integer, Double> score = new HashMap<>();
        if (kind.equals("localTycoon") || kind.equals("diamond")) {
            for (State.Bill b : s.bills) {
                boolean earned = b.type == State.BILL_GIFT || b.type == State.BILL_VIDEO;
                if (b.time >= from && b.time < to && (kind.equals("diamond") ? earned && b.coin > 0 : b.coin < 0 && b.type != State.BILL_WITHDRAW)) {
                    score.merge(b.user, Math.abs(b.coin), Double::sum);
                }
            }
        } else {
            for (GiftTx g : s.giftTxs) {
                if (g.time >= from && g.time < to && (kind.equals("charm") || g.guard == kind.equals("guard"))) {
                    score.merge(g.to, kind.equals("guard") ? 1 : g.price, Double::sum);
                }
            }
        }
        return score;
    }

    /** Start of the day (0), week (1) or month (2); months back for the wealth board. */
    private static long[] range(String kind, int type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (kind.equals("diamond")) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -type);
            long from = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            return new long[]{from, c.getTimeInMillis()};
        }
        if (type == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (type == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return new long[]{c.getTimeInMillis(), Long.MAX_VALUE};
    }

    private Object rank(Req r, String kind) {
        User me = r.me();
        long[] range = range(kind, r.num("type", 0));
        Map<Integer, Double> score = scores(kind, range[0], range[1]);
        List<Integer> ids = new ArrayList<>(score.keySet());
        ids.removeIf(id -> s.users.get(id).privateConsumption == 1 && kind.equals("localTycoon"));
        ids.sort(Comparator.comparing((Integer id) -> -score.get(id)).thenComparing(id -> id));
        List<Object> list = new ArrayList<>();
        int myRank = 0;
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == me.id) {
                myRank = i + 1;
            }
            if (i < 100) {
                Map<String, Object> m = s.card(s.users.get(ids.get(i)));
                m.put("coin", score.get(ids.get(i)));
                m.put("ranking", i + 1);
                list.add(m);
            }
        }
        return map("customer", map("coin", score.getOrDefault(me.id, 0d), "ranking", myRank), "list", list);
    }

    private List<User> invitees(User inviter, long from, long to) {
        List<User> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.inviterId == inviter.id && u.registered >= from && u.registered < to) {
                out.add(0, u);
            }
        }
        return out;
    }

    /** Invite board: invitees per inviter; type 2 week, 1 month, 0 all time. */
    private Object inviteRank(Req r) {
        User me = r.me();
        int type = r.num("type", 0);
        long from = type == 0 ? 0 : range("invite", type == 2 ? 1 : 2)[0];
        Map<Integer, Integer> count = new HashMap<>();
        for (User u : s.users.values()) {
            if (u.inviterId != 0 && u.registered >= from) {
                count.merge(u.inviterId, 1, Integer::sum);
            }
        }
        List<Integer> ids = new ArrayList<>(count.keySet());
        ids.sort(Comparator.comparing((Integer id) -> -count.get(id)).thenComparing(id -> id));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < ids.size() && i < 100; i++) {
            Map<String, Object> m = s.card(s.users.get(ids.get(i)));
            m.putAll(map("no", i + 1, "reward", count.get(ids.get(i)) + "人"));
            list.add(m);
        }
        int mine = ids.indexOf(me.id);
        return map("rankingList", list, "number", mine < 0 ? "无" : String.valueOf(mine + 1),
                "myShareReward", count.getOrDefault(me.id, 0) + "人");
    }

    private Map<String, Object> share(User me) {
        return map("title", s.text("shareTitle"), "content", s.text("shareContent"),
                "shareImageUrl", s.url + "/img/share.png", "shareUrl", s.url + "/h5/invite.html?code=" + me.sid());
    }

    /** Greetings for my sex plus suggested users of the other sex I don't follow. */
    private Object sayContent(Req r, int sex) {
        User me = r.me();
        List<Object> texts = new ArrayList<>();
        int id = 1;
        for (JsonElement e : s.catalog.getAsJsonObject("greetings").getAsJsonArray(String.valueOf(sex))) {
            texts.add(map("id", id++, "msgContent", e.getAsString(), "sex", sex, "createTime", "", "updateTime", "",
                    "deleteStatus", "0", "operatingName", ""));
        }
        List<User> users = visible(me);
        users.removeIf(u -> u.sex == sex || s.following(me, u));
        List<Object> items = new ArrayList<>();
        for (User u : page(users, r.num("page", 1), r.num("pageSize", 10))) {
            items.add(map("customerId", u.sid(), "nickname", u.nickName, "phone", ""));
        }
        return map("callContentDOList", texts, "customerItemList", items);
    }

    /** A greeting goes to each target as a private text message through the IM store. */
    private Object sayHello(Req r) {
        User me = r.me();
        String content = AccountApi.require(r.str("content"), "请选择打招呼内容");
        List<String> ids = new ArrayList<>();
        JsonElement targets = r.body.get("targetCustomerIds");
        if (targets != null && targets.isJsonArray()) {
            for (JsonElement e : targets.getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        } else {
            for (String id : r.str("targetCustomerIds").split(",")) {
                ids.add(id.trim());
            }
        }
        int sent = 0;
        for (String id : ids) {
            User t = s.find(id);
            if (t != null && t != me && !s.apart(me, t)) {
                s.enqueue(me.sid(), t.sid(), 1, "RC:TxtMsg", State.textContent(content, ""), content, "");
                sent++;
            }
        }
        if (sent == 0) {
            throw new Fail(CODE_FAIL, "请选择打招呼的对象");
        }
        return null;
    }

    private Object guardians(Req r) {
        User me = r.me();
        String id = r.str("customerId");
        User owner = id.isEmpty() ? me : s.user(id);
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (GiftTx g : s.giftTxs) {
            if (g.guard && g.to == owner.id) {
                count.merge(g.from, 1, Integer::sum);
            }
        }
        List<Integer> ids = new ArrayList<>(count.keySet());
        ids.sort(Comparator.comparing((Integer x) -> -count.get(x)));
        List<Object> list = new ArrayList<>();
        int size = r.num("size", 20);
        for (Integer x : page(ids, r.num("page", 0) + 1, size)) {
            list.add(map("customerCommonViewDto", s.card(s.users.get(x)), "watchNum", count.get(x)));
        }
        return map("beWatchDtoList", list, "customerCommonViewDto", s.card(owner), "total", ids.size());
    }

    private Object giftList(Req r, boolean sent) {
        User me = r.me();
        User u = s.user(r.q("customerId"));
        if (u != me && u.privateHome == 1) {
            throw new Fail(CODE_FAIL, "TA开启了隐私保护，隐藏了礼物");
        }
        return map("giftList", giftSums(u, sent));
    }

    private int giftCount(User u, boolean sent) {
        int n = 0;
        for (GiftTx g : s.giftTxs) {
            n += (sent ? g.from : g.to) == u.id ? 1 : 0;
        }
        return n;
    }

    /** Gifts sent or received by a user, summed per gift. */
    private List<Object> giftSums(User u, boolean sent) {
        Map<Integer, Map<String, Object>> sums = new LinkedHashMap<>();
        for (GiftTx g : s.giftTxs) {
            if ((sent ? g.from : g.to) == u.id) {
                Map<String, Object> m = sums.computeIfAbsent(g.giftId, k -> map("giftId", g.giftId, "giftName", g.name,
                        "giftImage", g.image, "imgUrl", g.image, "giftPrice", g.price, "num", 0));
                m.put("num", (Integer) m.get("num") + 1);
            }
        }
        return new ArrayList<Object>(sums.values());
    }

    private List<Object> cards(List<User> users) {
        List<Object> out = new ArrayList<>();
        for (User u : users) {
            out.add(s.card(u));
        }
        return out;
    }

    /** Items of a newest-first list with id below beginId (0 = from the start), at most size. */
    static <T> List<T> after(List<T> newestFirst, ToLongFunction<T> id, long beginId, int size) {
        List<T> out = new ArrayList<>();
        for (T x : newestFirst) {
            if ((beginId <= 0 || id.applyAsLong(x) < beginId) && out.size() < size) {
                out.add(x);
            }
        }
        return out;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
