/*
 * Backend stand-in: the relay used by the RongCloud (IM) and Agora (RTC) stand-ins. IM messages go
 * into the server's message store and are polled by the receiver; RTC keeps channel members and
 * joined/left events.
 */
package com.belledex.stub.server;

import com.belledex.stub.server.BackendServer.Req;
import com.belledex.stub.server.State.ImMsg;
import com.belledex.stub.server.State.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.belledex.stub.server.State.map;

final class Relay {

    private final State s;
    private final Map<String, Set<String>> channels = new HashMap<>();
    private final List<Map<String, Object>> rtcEvents = new ArrayList<>();
    private long rtcSeq;

    Relay(State s) {
        this.s = s;
    }

    Object handle(String path, Req r) {
        switch (path) {
            case "im/connect": {
                User u = imUser(r.str("token"));
                if (u == null) {
                    return tokenError();
                }
                // a newer connection of the same user puts the older one offline (see im/poll)
                u.imSession = s.nextId();
                return map("code", 0, "userId", u.sid(), "session", u.imSession);
            }
            case "im/send":
                return send(r);
            case "im/poll": {
                User u = imUser(r.str("token"));
                if (u == null) {
                    return tokenError();
                }
                if (!r.str("session").isEmpty() && Long.parseLong(r.str("session")) != u.imSession) {
                    return map("code", 31010, "message", "connected on another device");
                }
                u.lastSeen = System.currentTimeMillis();
                long after = Long.parseLong(r.str("after").isEmpty() ? "0" : r.str("after"));
                List<Object> out = new ArrayList<>();
                for (ImMsg m : s.im) {
                    if (m.id > after && m.target.equals(u.sid())) {
                        out.add(map("messageId", m.id, "senderUserId", m.sender, "targetId", m.target,
                                "conversationType", m.type, "objectName", m.objectName, "content", m.content,
                                "sentTime", m.time, "uid", m.uid, "extra", m.extra));
                    }
                }
                return map("code", 0, "messages", out);
            }
            case "rtc/join": {
                String channel = r.str("channel"), uid = r.str("uid");
                Set<String> members = channels.computeIfAbsent(channel, k -> new LinkedHashSet<>());
                List<String> peers = new ArrayList<>(members);
                peers.remove(uid);
                if (members.add(uid)) {
                    event(channel, "joined", uid);
                }
                return map("code", 0, "peers", peers);
            }
            case "rtc/leave": {
                String channel = r.str("channel"), uid = r.str("uid");
                Set<String> members = channels.get(channel);
                if (members != null && members.remove(uid)) {
                    event(channel, "left", uid);
                }
                return map("code", 0);
            }
            case "rtc/poll": {
                String channel = r.str("channel"), uid = r.str("uid");
                long after = Long.parseLong(r.str("after").isEmpty() ? "0" : r.str("after"));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> e : rtcEvents) {
                    if ((Long) e.get("seq") > after && channel.equals(e.get("channel")) && !uid.equals(e.get("uid"))) {
                        out.add(map("seq", e.get("seq"), "type", e.get("type"), "uid", e.get("uid")));
                    }
                }
                return map("code", 0, "events", out);
            }
            default:
                return map("code", 404, "message", "unknown relay call");
        }
    }

    private Object send(Req r) {
        User u = imUser(r.str("token"));
        if (u == null) {
            return tokenError();
        }
        String target = r.str("targetId");
        User to = s.find(target);
        if (to == null) {
            return map("code", 404, "message", "用户不存在");
        }
        if (s.blocking(to, u)) {
            return map("code", State.CODE_BLOCKED, "message", "对方已将你拉黑");
        }
        u.lastSeen = System.currentTimeMillis();
        ImMsg m = s.enqueue(u.sid(), to.sid(), r.num("conversationType", 1), r.str("objectName"),
                r.q("content") == null ? "" : r.q("content"), r.str("pushContent"), r.str("extra"));
        return map("code", 0, "messageId", m.id, "sentTime", m.time, "uid", m.uid);
    }

    private void event(String channel, String type, String uid) {
        rtcEvents.add(map("seq", ++rtcSeq, "channel", channel, "type", type, "uid", uid));
    }

    private User imUser(String token) {
        return s.byImToken.get(token);
    }

    private static Object tokenError() {
        return map("code", 31004, "message", "token incorrect");
    }
}
