/*
 * Backend stand-in: endpoints that move coins or need a counterpart: private chat (info, paid
 * messages), gifts and guards, wallet (balance, bills, withdraw, unpaid recharge orders) and video
 * calls (sessions billed per started minute, records, rating).
 */
package com.belledex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.belledex.stub.server.BackendServer.Fail;
import com.belledex.stub.server.BackendServer.Handler;
import com.belledex.stub.server.BackendServer.Req;
import com.belledex.stub.server.State.Bill;
import com.belledex.stub.server.State.GiftTx;
import com.belledex.stub.server.State.Session;
import com.belledex.stub.server.State.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.belledex.stub.server.State.BILL_GIFT;
import static com.belledex.stub.server.State.BILL_MESSAGE;
import static com.belledex.stub.server.State.BILL_VIDEO;
import static com.belledex.stub.server.State.BILL_WITHDRAW;
import static com.belledex.stub.server.State.CODE_BALANCE;
import static com.belledex.stub.server.State.CODE_BLOCKED;
import static com.belledex.stub.server.State.CODE_FAIL;
import static com.belledex.stub.server.State.map;
import static com.belledex.stub.server.State.money;

final class MoneyApi {

    private static final int POLLING_SECONDS = 30;
    private static final String[] STATUS = {"呼叫中", "已接通", "已接通", "已取消", "已拒绝"};
    private final State s;

    MoneyApi(State s) {
        this.s = s;
    }

    void register(Map<String, Handler> routes) {
        routes.put("api/chat/info", r -> {
            User me = r.me();
            User t = s.user(r.q("customerId"));
            return map("customerCommonViewDto", s.card(t), "extInfoDto", map("relationType", s.relation(me, t),
                    "freezeMsg", s.blocking(t, me) ? "对方已将你拉黑，无法发送消息" : "", "freezeTimestamp", 0, "processType", "0"));
        });
        routes.put("api/send/chat", this::chat);
        routes.put("api/app/getGifts", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : s.catalog.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.has("guard")) {
                    out.add(map("id", g.get("id").getAsInt(), "name", g.get("name").getAsString(),
                            "image", g.get("image").getAsString(), "price", g.get("price").getAsString()));
                }
            }
            return out;
        });
        routes.put("api/send/gift", this::gift);
        routes.put("api/coin/capital/account/info", r -> {
            User me = r.me();
            return map("totalSum", me.coins, "easyUrl", s.url + "/h5/easy_money.html",
                    "accountName", me.aliName, "accountNo", me.aliNo);
        });
        routes.put("api/coin/bill/list", r -> {
            User me = r.me();
            String type = r.str("walletBillType");
            List<Bill> mine = new ArrayList<>();
            for (Bill b : s.bills) {
                if (b.user == me.id && (type.isEmpty() || type.equals("null") || type.equals(String.valueOf(b.type)))) {
                    mine.add(0, b);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Bill b : PeopleApi.after(mine, x -> x.id, r.num("beginId", 0), 20)) {
                out.add(map("walletBillId", b.id, "walletBillType", b.type, "coin", b.coin, "coinAfter", b.after,
                        "consumptionType", "0", "createTime", b.time, "description", b.description));
            }
            return map("list", out);
        });
        routes.put("api/coin/set/capital/account", r -> {
            User me = r.me();
            me.aliName = AccountApi.require(r.str("accountName"), "请输入支付宝姓名");
            me.aliNo = AccountApi.require(r.str("accountNo"), "请输入支付宝账号");
            return map("accountName", me.aliName, "accountNo", me.aliNo);
        });
        routes.put("api/coin/withdraw", this::withdraw);
        routes.put("api/coin/recharge/list", r -> map("walletCommodities", s.catalog.get("rechargeGoods")));
        routes.put("api/alipay/create/order", r -> map("out_trade_no", s.newOrder(r.me(), r.num("goodsId", 0)).get("out_trade_no")));
        routes.put("api/alipay/checkResultAsync", r -> {
            User me = r.me();
            for (Map<String, Object> o : s.orders) {
                if (o.get("out_trade_no").equals(r.str("out_trade_no")) && o.get("customerId").equals(me.sid())) {
                    throw new Fail(CODE_FAIL, "订单未支付");
                }
            }
            throw new Fail(CODE_FAIL, "订单不存在");
        });
        routes.put("api/video/getToken", this::callStart);
        routes.put("api/video/startSession", r -> {
            User me = r.me();
            Session x = session(r, me);
            if (x.status >= 2) {
                throw new Fail(CODE_FAIL, "会话已结束");
            }
            if (x.status == 0) {
                x.status = 1;
                x.start = System.currentTimeMillis();
            }
            x.lastBeat = System.currentTimeMillis();
            charge(x);
            return sessionView(x, me);
        });
        routes.put("api/video/updateSession", r -> {
            User me = r.me();
            Session x = session(r, me);
            if (x.status != 1) {
                throw new Fail(CODE_FAIL, "会话已结束");
            }
            x.lastBeat = System.currentTimeMillis();
            charge(x);
            return sessionView(x, me);
        });
        routes.put("api/video/overSession", r -> {
            User me = r.me();
            Session x = session(r, me);
            end(x, x.status == 1 ? 2 : 3);
            return record(x);
        });
        routes.put("api/video/cancelSession", r -> {
            User me = r.me();
            Session x = session(r, me);
            end(x, x.status == 1 ? 2 : r.str("cancelType").equals("reject") ? 4 : 3);
            return record(x);
        });
        routes.put("api/video/getSession", r -> {
            User me = r.me();
            Session x = session(r, me);
            return map("askCustomerId", x.ask.sid(), "askNickname", x.ask.nickName, "askPhoto", x.ask.headUrl,
                    "answerCustomerId", x.answer.sid(), "answerNickname", x.answer.nickName, "answerPhoto", x.answer.headUrl,
                    "talkTime", talkSeconds(x), "askConsumeNumber", money(x.consumed), "answerGainNumber", money(x.consumed));
        });
        routes.put("api/video/evaluate", r -> {
            User me = r.me();
            Session x = session(r, me);
            int score = r.num("score", 0);
            if (score < 1 || score > 5) {
                throw new Fail(CODE_FAIL, "请选择评分");
            }
            x.score = score;
            x.evaluate = r.str("evaluate");
            return null;
        });
        routes.put("api/video/complain", r -> {
            User me = r.me();
            Session x = session(r, me);
            s.reports.add(map("customerId", me.sid(), "toCustomerId", (x.ask == me ? x.answer : x.ask).sid(),
                    "content", "视频投诉", "videoSessionId", x.no, "time", System.currentTimeMillis()));
            return null;
        });
        routes.put("api/video/call/records", r -> {
            User me = r.me();
            List<Session> mine = new ArrayList<>();
            for (Session x : s.sessions.values()) {
                if ((x.ask == me || x.answer == me) && !x.hiddenFor.contains(me.id)) {
                    mine.add(0, x);
                }
            }
            List<Object> out = new ArrayList<>();
            int size = r.num("pageSize", 20);
            List<Session> page = PeopleApi.after(mine, x -> x.id, r.num("beginId", 0), size);
            for (Session x : page) {
                Map<String, Object> other = s.card(x.ask == me ? x.answer : x.ask);
                other.put("anchorBaseInfoDto", s.anchorInfo(x.ask == me ? x.answer : x.ask));
                out.add(map("id", x.id, "sessionNo", x.no, "callDuration", talkSeconds(x),
                        "createTime", State.time(x.created), "type", x.ask == me ? 1 : 2, "status", STATUS[x.status],
                        "customerCommonViewDto", other));
            }
            return map("videoCallRecordList", out, "lastPageType", page.size() < size ? 1 : 0);
        });
        routes.put("api/user/customer/delete/call/records", r -> {
            User me = r.me();
            List<String> nos = Arrays.asList(r.str("sessionNos").split(","));
            for (Session x : s.sessions.values()) {
                if (nos.contains(x.no) && (x.ask == me || x.answer == me) && !x.hiddenFor.contains(me.id)) {
                    x.hiddenFor.add(me.id);
                }
            }
            return null;
        });
        routes.put("api/user/customer/clear/call/records", r -> {
            User me = r.me();
            for (Session x : s.sessions.values()) {
                if ((x.ask == me || x.answer == me) && !x.hiddenFor.contains(me.id)) {
                    x.hiddenFor.add(me.id);
                }
            }
            return null;
        });
    }

    /** A private message costs a male sender one love letter (情书), else the message price; in-call text is free. */
    private Object chat(Req r) {
        User me = r.me();
        User t = s.user(r.q("receiver"));
        if (t == me) {
            throw new Fail(CODE_FAIL, "不能和自己聊天哦~");
        }
        if (s.blocking(t, me)) {
            throw new Fail(CODE_BLOCKED, "对方已将你拉黑，消息发送失败");
        }
        if (r.num("sourceType", 2) == 2 && me.sex == 1) {
            if (me.notes > 0) {
                me.notes--;
            } else {
                s.spend(me, Double.parseDouble(s.text("messagePrice")), BILL_MESSAGE, "私信消费");
            }
        }
        return map("msgContent", r.str("msgContent"));
    }

    private Object gift(Req r) {
        User me = r.me();
        User t = s.user(r.q("gainCustomerId"));
        if (t == me) {
            throw new Fail(CODE_FAIL, "不能给自己送礼物");
        }
        JsonObject g = s.gift(r.num("giftId", 0));
        if (g == null) {
            throw new Fail(CODE_FAIL, "礼物不存在");
        }
        if (s.blocking(t, me)) {
            throw new Fail(CODE_BLOCKED, "对方已将你拉黑");
        }
        String name = g.get("name").getAsString();
        double price = g.get("price").getAsDouble();
        s.spend(me, price, BILL_GIFT, "赠送礼物-" + name);
        s.earn(t, price, BILL_GIFT, "收到礼物-" + name, null);
        GiftTx tx = new GiftTx();
        tx.id = s.nextId();
        tx.from = me.id;
        tx.to = t.id;
        tx.giftId = g.get("id").getAsInt();
        tx.price = price;
        tx.guard = g.has("guard") && g.get("guard").getAsBoolean();
        tx.name = name;
        tx.image = g.get("image").getAsString();
        s.giftTxs.add(tx);
        s.notice(me, State.BILL_SENDER, "账单通知", "你送给" + t.nickName + "一个" + name + "，消费" + money(price) + "聊币");
        s.notice(t, State.BILL_SENDER, "账单通知", me.nickName + "送给你一个" + name + "，收益" + money(price) + "聊币");
        return map("giftId", tx.giftId, "giftName", name, "giftImage", tx.image, "giftPrice", (int) price);
    }

    private Object withdraw(Req r) {
        User me = r.me();
        if (me.aliNo.isEmpty()) {
            throw new Fail(CODE_FAIL, "请先设置支付宝账号");
        }
        double yuan;
        try {
            yuan = Double.parseDouble(r.str("price"));
        } catch (NumberFormatException e) {
            yuan = 0;
        }
        if (yuan <= 0) {
            throw new Fail(CODE_FAIL, "请输入正确的提现金额");
        }
        double coins = yuan * 10;
        if (me.coins < coins) {
            throw new Fail(CODE_FAIL, "可提现余额不足");
        }
        s.spend(me, coins, BILL_WITHDRAW, "提现");
        return map("accountNo", me.aliNo, "price", money(yuan), "realPrice", String.format("%.2f", yuan * 0.9),
                "serviceCharge", "10");
    }

    /** Opens a call: refused when blocked, answering is off, either side is busy, or the caller can't pay a minute. */
    private Object callStart(Req r) {
        User me = r.me();
        User t = s.user(r.q("answerCustomerId"));
        if (t == me) {
            throw new Fail(CODE_FAIL, "不能和自己视频通话");
        }
        if (s.blocking(t, me)) {
            throw new Fail(CODE_BLOCKED, "对方已将你拉黑");
        }
        if (!t.videoOn) {
            throw new Fail(CODE_FAIL, "对方已关闭视频接听");
        }
        if (s.inCall(t)) {
            throw new Fail(CODE_FAIL, "对方正在通话中，请稍后再试");
        }
        if (me.coins < t.videoFees) {
            throw new Fail(CODE_BALANCE, "余额不足，请充值");
        }
        Session x = new Session();
        x.id = s.nextId();
        x.no = "S" + System.currentTimeMillis() + x.id;
        x.token = s.randomHex(12);
        x.channel = "video_" + x.no;
        // This token is a random hex string. A token the Agora service accepts is built with
        // Agora's token builder from the project's app ID and app certificate.
        x.agoraToken = s.randomHex(16);
        x.ask = me;
        x.answer = t;
        x.fees = t.videoFees;
        s.sessions.put(x.no, x);
        Map<String, Object> m = map("agoraChannel", x.channel, "agoraToken", x.agoraToken, "answerCustomerId", t.sid(),
                "callDuration", 0, "sessionNo", x.no, "sessionToken", x.token, "videoFees", x.fees);
        m.putAll(intervals());
        return m;
    }

    private Session session(Req r, User me) {
        Session x = s.sessions.get(r.str("sessionNo"));
        if (x == null || !x.token.equals(r.str("sessionToken")) || (x.ask != me && x.answer != me)) {
            throw new Fail(CODE_FAIL, "会话异常");
        }
        return x;
    }

    /** Charges every started minute of a talking call to the caller; the callee earns it. */
    private void charge(Session x) {
        int due = (int) ((System.currentTimeMillis() - x.start) / 60000L) + 1;
        while (x.paidMinutes < due) {
            if (x.fees > 0 && x.ask.coins < x.fees) {
                end(x, 2);
                throw new Fail(CODE_BALANCE, "您的可通话时长不足,已结束会话");
            }
            s.spend(x.ask, x.fees, BILL_VIDEO, "视频通话-" + x.answer.nickName, "ask" + x.no);
            s.earn(x.answer, x.fees, BILL_VIDEO, "视频通话收益-" + x.ask.nickName, "answer" + x.no);
            x.consumed += x.fees;
            x.paidMinutes++;
        }
    }

    private void end(Session x, int status) {
        if (x.status >= 2) {
            return;
        }
        x.status = status;
        x.end = System.currentTimeMillis();
        if (x.consumed > 0) {
            s.notice(x.answer, State.BILL_SENDER, "账单通知", "与" + x.ask.nickName + "视频通话收益" + money(x.consumed) + "聊币");
            s.notice(x.ask, State.BILL_SENDER, "账单通知", "与" + x.answer.nickName + "视频通话消费" + money(x.consumed) + "聊币");
        }
    }

    private int talkSeconds(Session x) {
        return x.start == 0 ? 0 : (int) (((x.end == 0 ? System.currentTimeMillis() : x.end) - x.start) / 1000);
    }

    private Map<String, Object> sessionView(Session x, User me) {
        long max = x.fees <= 0 ? 24 * 3600L : (x.paidMinutes + (long) (x.ask.coins / x.fees)) * 60L;
        Map<String, Object> m = map("askCustomerId", x.ask.sid(), "answerCustomerId", x.answer.sid(), "sessionNo", x.no,
                "balance", money(me.coins), "maxTalkTime", max, "pollingInterval", POLLING_SECONDS);
        m.putAll(intervals());
        return m;
    }

    private Map<String, Object> record(Session x) {
        return map("agoraChannel", x.channel, "agoraChannelKey", x.agoraToken, "askCustomerId", x.ask.id,
                "answerCustomerId", x.answer.id, "sessionNo", x.no, "sessionToken", x.token, "sessionStatus", x.status,
                "callDuration", talkSeconds(x), "askStartTime", x.start == 0 ? "" : State.time(x.start),
                "answerStartTime", x.start == 0 ? "" : State.time(x.start),
                "askOverTime", x.end == 0 ? "" : State.time(x.end), "answerOverTime", x.end == 0 ? "" : State.time(x.end));
    }

    private static Map<String, Object> intervals() {
        return map("askFirstCheckIntervalTime", 60, "askSecondCheckIntervalTime", 300,
                "answerFirstCheckIntervalTime", 60, "answerSecondCheckIntervalTime", 300,
                "uploadAskInterval", 600, "uploadAnswerInterval", 600);
    }
}
