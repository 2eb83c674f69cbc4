/*
 * Backend stand-in: dynamics (feed, publish, detail, page views, likes, comments and replies,
 * delete, new-interaction notices).
 */
package com.belledex.stub.server;

import com.google.gson.JsonElement;

import com.belledex.stub.server.BackendServer.Fail;
import com.belledex.stub.server.BackendServer.Handler;
import com.belledex.stub.server.BackendServer.Req;
import com.belledex.stub.server.State.Dynamic;
import com.belledex.stub.server.State.News;
import com.belledex.stub.server.State.Rel;
import com.belledex.stub.server.State.Review;
import com.belledex.stub.server.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.belledex.stub.server.State.CODE_BLOCKED;
import static com.belledex.stub.server.State.CODE_FAIL;
import static com.belledex.stub.server.State.map;

final class DynamicApi {

    private static final int PAGE = 10;
    private static final int DAILY_LIMIT = 10;
    private static final String[] STATUS_TEXT = {"", "审核中", "审核不通过", "审核通过"};
    private final State s;

    DynamicApi(State s) {
        this.s = s;
    }

    void register(Map<String, Handler> routes) {
        routes.put("api/dynamic/list/all", r -> {
            User me = r.me();
            String city = r.str("city");
            boolean oneCity = r.num("cityQueryType", 2) == 1 && !city.isEmpty();
            return feed(r, me, d -> d.status == Dynamic.PASSED && (!oneCity || city.equals(d.city)));
        });
        routes.put("api/dynamic/list/like", r -> {
            User me = r.me();
            return feed(r, me, d -> d.status == Dynamic.PASSED && s.following(me, s.users.get(d.owner)));
        });
        routes.put("api/dynamic/list/own", r -> {
            User me = r.me();
            String id = r.str("customerId");
            User owner = id.isEmpty() ? me : s.user(id);
            // the owner sees his dynamics in review too; others only those that passed
            return feed(r, me, d -> d.owner == owner.id && s.shown(d, me));
        });
        routes.put("api/dynamic/saveable", r -> {
            canPublish(r.me());
            return null;
        });
        routes.put("api/dynamic/config", r -> map("submitDynamicViewText", s.text("submitDynamicViewText")));
        routes.put("api/dynamic/save", this::save);
        routes.put("api/dynamic/detail", r -> {
            User me = r.me();
            Dynamic d = dynamic(me, r.num("dynamicId", 0));
            Map<String, Object> m = item(me, d);
            List<Object> likes = new ArrayList<>();
            for (int i = d.likes.size() - 1; i >= 0; i--) {
                likes.add(like(d.likes.get(i)));
            }
            List<Object> reviews = new ArrayList<>();
            for (int i = d.reviews.size() - 1; i >= 0; i--) {
                reviews.add(review(d.reviews.get(i)));
            }
            m.putAll(map("dynamicLikeItems", likes, "dynamicReviews", reviews,
                    "dynamicGifts", new ArrayList<Object>(), "dynamicVoiceListenList", new ArrayList<Object>()));
            return m;
        });
        routes.put("api/dynamic/pageview/add", r -> {
            r.me();
            for (String id : r.all("dynamicIds")) {
                for (String one : id.split(",")) {
                    Dynamic d = find(one.replaceAll("[^0-9]", ""));
                    if (d != null) {
                        d.views++;
                    }
                }
            }
            return null;
        });
        routes.put("api/dynamic/like", r -> {
            User me = r.me();
            Dynamic d = dynamic(me, r.num("dynamicId", 0));
            boolean liked = State.has(d.likes, me.id, d.id);
            if (liked) {
                State.remove(d.likes, me.id, d.id);
            } else {
                d.likes.add(new Rel(s.nextId(), me.id, d.id));
                tell(d.owner, me, d, 2, "");
            }
            return map("likeMySelf", !liked, "likeCount", d.likes.size());
        });
        routes.put("api/dynamic/like/list", r -> {
            User me = r.me();
            Dynamic d = dynamic(me, r.num("dynamicId", 0));
            List<Rel> newest = new ArrayList<>(d.likes);
            Collections.reverse(newest);
            List<Object> out = new ArrayList<>();
            for (Rel x : PeopleApi.after(newest, l -> l.id, r.num("beginId", 0), 20)) {
                out.add(like(x));
            }
            return map("dynamicLikeItemList", out);
        });
        routes.put("api/dynamic/review/save", this::saveReview);
        routes.put("api/dynamic/review/list", r -> {
            User me = r.me();
            Dynamic d = dynamic(me, r.num("dynamicId", 0));
            List<Review> newest = new ArrayList<>(d.reviews);
            Collections.reverse(newest);
            List<Object> out = new ArrayList<>();
            for (Review x : PeopleApi.after(newest, v -> v.id, r.num("beginId", 0), 20)) {
                out.add(review(x));
            }
            return map("dynamicReviewDtos", out);
        });
        routes.put("api/dynamic/review/delete", r -> {
            User me = r.me();
            int id = r.num("reviewId", 0);
            for (Dynamic d : s.dynamics) {
                for (Review x : d.reviews) {
                    if (x.id == id && !d.deleted) {
                        if (x.author != me.id && d.owner != me.id) {
                            throw new Fail(CODE_FAIL, "无权删除该评论");
                        }
                        d.reviews.remove(x);
                        return null;
                    }
                }
            }
            throw new Fail(CODE_FAIL, "评论不存在");
        });
        routes.put("api/dynamic/delete", r -> {
            User me = r.me();
            Dynamic d = dynamic(me, r.num("dynamicId", 0));
            if (d.owner != me.id) {
                throw new Fail(CODE_FAIL, "只能删除自己的动态");
            }
            d.deleted = true;
            return null;
        });
        routes.put("api/dynamic/news/list", r -> {
            User me = r.me();
            List<News> mine = new ArrayList<>();
            for (News n : s.news) {
                if (n.owner == me.id) {
                    mine.add(0, n);
                }
            }
            List<Object> out = new ArrayList<>();
            long cursor = r.num("beginId", 0);
            for (News n : PeopleApi.after(mine, x -> x.id, cursor, Math.max(1, r.num("page", 20)))) {
                Dynamic d = find(String.valueOf(n.dynamicId));
                User actor = s.users.get(n.actor);
                out.add(map("customerId", actor.sid(), "nickName", actor.nickName, "photo", actor.headUrl,
                        "dynamicId", n.dynamicId, "dynamicType", 1, "dynamicOperateType", n.type,
                        "dynamicImage", d == null || d.images.isEmpty() ? "" : d.images.get(0),
                        "reviewContent", n.content, "reviewTime", n.time));
                cursor = n.id;
                me.newsReadId = Math.max(me.newsReadId, n.id);
            }
            return map("beginId", cursor, "dynamicNewsItemDtoList", out);
        });
        routes.put("api/dynamic/news/number", r -> {
            User me = r.me();
            int n = 0;
            for (News x : s.news) {
                n += x.owner == me.id && x.id > me.newsReadId ? 1 : 0;
            }
            return map("count", n);
        });
    }

    /** Dynamics (not deleted, author not blocked either way) matching a filter, newest first, after beginId. */
    private Object feed(Req r, User me, Predicate<Dynamic> filter) {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic d : s.dynamics) {
            if (!d.deleted && !s.apart(me, s.users.get(d.owner)) && filter.test(d)) {
                list.add(0, d);
            }
        }
        List<Object> out = new ArrayList<>();
        List<Dynamic> page = PeopleApi.after(list, d -> d.id, r.num("beginId", 0), PAGE);
        for (Dynamic d : page) {
            out.add(item(me, d));
        }
        boolean last = page.isEmpty() || page.get(page.size() - 1) == list.get(list.size() - 1);
        return map("dynamics", out, "totalSize", list.size(), "lastPageType", last ? 1 : 0, "mustCityQueryStatus", 0);
    }

    private void canPublish(User me) {
        if (!me.init) {
            throw new Fail(CODE_FAIL, "请先完善资料");
        }
        String today = State.time(System.currentTimeMillis()).substring(0, 10);
        int n = 0;
        for (Dynamic d : s.dynamics) {
            n += d.owner == me.id && State.time(d.time).startsWith(today) ? 1 : 0;
        }
        if (n >= DAILY_LIMIT) {
            throw new Fail(CODE_FAIL, "今日发布动态次数已达上限");
        }
    }

    private Object save(Req r) {
        User me = r.me();
        canPublish(me);
        String text = AccountApi.require(r.str("dynamicText"), "发布的文字不能为空");
        if (text.length() > 140) {
            throw new Fail(CODE_FAIL, "亲,动态不能超过140个字符！");
        }
        Dynamic d = new Dynamic();
        JsonElement img = r.body.get("imgUrl");
        if (img != null && img.isJsonObject() && img.getAsJsonObject().has("urls")) {
            for (JsonElement e : img.getAsJsonObject().getAsJsonArray("urls")) {
                d.images.add(e.isJsonObject() ? AccountApi.str(e.getAsJsonObject(), "url") : e.getAsString());
            }
        }
        if (d.images.isEmpty()) {
            throw new Fail(CODE_FAIL, "发布的照片不能为空");
        }
        if (d.images.size() > 9) {
            throw new Fail(CODE_FAIL, "最多发布9张照片");
        }
        d.id = (int) s.nextId();
        d.owner = me.id;
        d.text = text;
        d.city = r.str("city").isEmpty() ? me.currentCity : r.str("city");
        s.dynamics.add(d);
        return null;
    }

    private Object saveReview(Req r) {
        User me = r.me();
        Dynamic d = dynamic(me, r.num("dynamicId", 0));
        String text = AccountApi.require(r.str("reviewText"), "请输入评论内容");
        if (s.blocking(s.users.get(d.owner), me)) {
            throw new Fail(CODE_BLOCKED, "对方已将你拉黑");
        }
        Review x = new Review();
        x.id = (int) s.nextId();
        x.dynamicId = d.id;
        x.author = me.id;
        x.text = text;
        x.parentId = r.num("parentId", 0);
        for (Review p : d.reviews) {
            if (p.id == x.parentId) {
                x.replyTo = p.author;
            }
        }
        d.reviews.add(x);
        tell(d.owner, me, d, 1, text);
        if (x.replyTo != 0 && x.replyTo != d.owner) {
            tell(x.replyTo, me, d, 1, text);
        }
        return null;
    }

    private void tell(int owner, User actor, Dynamic d, int type, String content) {
        if (owner == actor.id) {
            return;
        }
        News n = new News();
        n.id = s.nextId();
        n.owner = owner;
        n.actor = actor.id;
        n.dynamicId = d.id;
        n.type = type;
        n.content = content;
        s.news.add(n);
    }

    private Dynamic find(String id) {
        for (Dynamic d : s.dynamics) {
            if (String.valueOf(d.id).equals(id) && !d.deleted) {
                return d;
            }
        }
        return null;
    }

    private Dynamic dynamic(User me, int id) {
        Dynamic d = find(String.valueOf(id));
        if (d == null || !s.shown(d, me) || s.apart(me, s.users.get(d.owner))) {
            throw new Fail(CODE_FAIL, "动态不存在或已被删除");
        }
        return d;
    }

    private Map<String, Object> item(User me, Dynamic d) {
        User owner = s.users.get(d.owner);
        List<Object> latest = new ArrayList<>();
        for (int i = d.reviews.size() - 1; i >= 0 && latest.size() < 3; i--) {
            latest.add(review(d.reviews.get(i)));
        }
        return map("dynamicId", d.id, "dynamicText", d.text, "dynamicType", 1, "dynamicStatus", d.status,
                "dynamicStatusText", STATUS_TEXT[d.status], "createdDate", d.time, "lastModifiedDate", d.time,
                "address", map("city", d.city, "province", owner.province), "customerInfoDto", s.card(owner),
                "imgUrl", map("imgUrls", d.images), "likeCount", d.likes.size(),
                "likeMySelf", State.has(d.likes, me.id, d.id), "followMySelf", s.following(me, owner),
                "reviewCount", d.reviews.size(), "pageViewCount", d.views, "giftCount", 0, "shareCount", 0,
                "listenVoiceCount", 0, "topicId", 0, "voiceTime", 0, "dynamicReviews", latest);
    }

    private Map<String, Object> like(Rel x) {
        return map("dynamicLikeId", x.id, "dynamicId", x.to, "createdDate", x.time,
                "customerInfoDtoLike", s.card(s.users.get(x.from)));
    }

    private Map<String, Object> review(Review x) {
        Map<String, Object> m = map("reviewId", x.id, "dynamicId", x.dynamicId, "parentId", x.parentId,
                "reviewText", x.text, "reviewType", 1, "reviewVoiceTime", 0, "createdDate", x.time,
                "lastModifiedDate", x.time, "customerInfo", s.card(s.users.get(x.author)));
        if (x.replyTo != 0) {
            m.put("interactiveCustomerInfo", s.card(s.users.get(x.replyTo)));
        }
        return m;
    }
}
