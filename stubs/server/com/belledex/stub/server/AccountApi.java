/*
 * Backend stand-in: account endpoints (SMS, register, login, password, phone binding, profile and
 * its reviews, certification, settings, minor mode, privacy, reports, feedback, moderation, OSS
 * credentials, IM token, app config and upgrade check).
 */
package com.belledex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.belledex.stub.server.BackendServer.Fail;
import com.belledex.stub.server.BackendServer.Handler;
import com.belledex.stub.server.BackendServer.Req;
import com.belledex.stub.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.belledex.stub.server.State.CODE_FAIL;
import static com.belledex.stub.server.State.map;

final class AccountApi {

    private final State s;

    AccountApi(State s) {
        this.s = s;
    }

    void register(Map<String, Handler> routes) {
        routes.put("api/system/sendSmsCode", this::sendSms);
        routes.put("api/user/customer/reg", this::register);
        routes.put("api/user/customer/mobile/login", this::login);
        routes.put("api/user/customer/otherChannel/loginAndRegister", this::channelLogin);
        routes.put("api/user/customer/reset/password", r -> {
            String mobile = r.str("mobile");
            User u = registered(mobile);
            s.checkSms(mobile, r.str("code"), true);
            u.pwd = require(r.str("newPassword"), "请输入密码");
            return null;
        });
        routes.put("api/user/customer/check/password", r -> {
            if (!r.me().pwd.equals(r.str("password"))) {
                throw new Fail(CODE_FAIL, "密码错误");
            }
            return null;
        });
        routes.put("api/customer/check/checkPhoneCode", r -> {
            r.me();
            s.checkSms(r.str("phone"), r.str("smsCode"), false);
            return null;
        });
        routes.put("api/user/customer/mobile/binding", this::bindPhone);
        routes.put("api/customer/check/verificationPhone", r -> map("forcePopupTime", 0,
                "isForceVerified", false, "isVerified", !r.me().phone.isEmpty()));
        routes.put("api/user/customer/get/account/binding/info", this::bindInfo);
        routes.put("api/user/customer/center/customer", r -> userInfo(r.me()));
        routes.put("api/user/customer/get/customerInfo", r -> {
            User me = r.me();
            String id = r.str("customerId");
            if (id.equals(State.SYSTEM_SENDER) || id.equals(State.BILL_SENDER)) {
                return map("customerId", id, "nickName", id.equals(State.SYSTEM_SENDER) ? "系统通知" : "账单通知",
                        "headUrl", "", "age", 0, "sexType", 0, "freezeTimestamp", 0, "processType", "0", "relationType", "0");
            }
            User u = s.user(id);
            Map<String, Object> m = s.card(u);
            m.putAll(map("sexType", u.sex, "freezeTimestamp", 0, "processType", "0", "relationType", s.relation(me, u)));
            return m;
        });
        routes.put("api/user/customer/init", this::initInfo);
        routes.put("api/user/customer/load/initCustomerInfo", r -> {
            User u = r.me();
            return map("albumUrls", map("imgUrls", u.album), "anchorBaseInfoDto", s.anchorInfo(u),
                    "birthday", u.birthday, "chatThemeList", map("chatTheme", u.themes), "city", u.city,
                    "editCustomerInfo", !u.infoReview, "editCustomerInfoMsg", u.infoReview ? "资料正在审核中" : "",
                    "headUrl", u.headUrl, "job", u.job, "nickName", u.nickName, "signature", u.signature);
        });
        routes.put("api/user/customer/ordinary/update/data", r -> {
            User u = r.me();
            updateProfile(u, r.body);
            return map("msg", "资料已提交，请耐心等待审核");
        });
        routes.put("api/user/customer/anchor/update/data", r -> {
            User u = r.me();
            if (!u.certified) {
                throw new Fail(CODE_FAIL, "请先完成聊主认证");
            }
            updateProfile(u, r.body);
            return map("msg", "资料已提交，请耐心等待审核");
        });
        routes.put("api/user/customer/anchor/authentication", this::anchorAuth);
        routes.put("api/realNameVerified/index", r -> {
            User u = r.me();
            String msg = u.realStatus.equals("1") ? "审核中" : u.realStatus.equals("2") ? "认证成功" : u.realStatus.equals("3") ? "认证失败，请重新提交" : "";
            return map("checkStatus", u.realStatus, "checkResultMsg", msg, "verifiedType", "1",
                    "homeContentText", "实名认证仅用于身份核验，信息将严格保密");
        });
        routes.put("api/realNameVerified/normalCertify", this::realName);
        routes.put("api/user/customer/customer/setting", r -> {
            User u = r.me();
            int onoff = r.num("onoff", 0);
            if (onoff != 1 && onoff != 2) {
                throw new Fail(CODE_FAIL, "参数错误");
            }
            if (r.str("type").equals("video")) {
                u.videoOn = onoff == 1;
            }
            u.settings.put(r.str("type"), onoff);
            return null;
        });
        routes.put("api/app/updateVideoFees", r -> {
            User u = r.me();
            int price = r.num("price", -1);
            int min = Integer.parseInt(s.text("minVideoFees")), max = Integer.parseInt(s.text("maxVideoFees"));
            if (price < min || price > max) {
                throw new Fail(CODE_FAIL, "价格范围为" + min + "-" + max + "聊币/分钟");
            }
            u.videoFees = price;
            return map("price", String.valueOf(price));
        });
        routes.put("api/user/customer/update/customerExtInfo/currentCity", r -> {
            User u = r.me();
            u.currentCity = r.str("currentCity");
            u.province = r.str("currentProvince");
            u.longitude = Double.parseDouble(r.q("longitude") == null ? "0" : r.q("longitude"));
            u.latitude = Double.parseDouble(r.q("latitude") == null ? "0" : r.q("latitude"));
            return null;
        });
        routes.put("api/juvenile/open", r -> {
            User u = r.me();
            String pwd = r.str("password");
            if (!pwd.matches("\\d{4}")) {
                throw new Fail(CODE_FAIL, "请输入完整的4位数密码");
            }
            if (u.minorPwd != null) {
                throw new Fail(CODE_FAIL, "未成年模式已开启");
            }
            u.minorPwd = pwd;
            return null;
        });
        routes.put("api/juvenile/is/open", r -> map("isOpen", r.me().minorPwd != null));
        routes.put("api/juvenile/off", r -> {
            User u = minorOn(r.me());
            if (!u.minorPwd.equals(r.str("password"))) {
                throw new Fail(CODE_FAIL, "密码错误");
            }
            u.minorPwd = null;
            return null;
        });
        routes.put("api/juvenile/sendSmsCode", r -> {
            User u = minorOn(r.me());
            ownPhone(u, r.str("mobile"));
            s.newSms(u.phone);
            return null;
        });
        routes.put("api/juvenile/checkCode", r -> {
            User u = minorOn(r.me());
            ownPhone(u, r.str("mobile"));
            s.checkSms(u.phone, r.str("verificationCode"), true);
            u.minorPwd = null;
            return null;
        });
        routes.put("api/user/customer/get/private/info", r -> {
            User u = r.me();
            return map("privateStatus", u.privateHome, "consumptionPrivateStatus", u.privateConsumption,
                    "consumptionPrivateType", u.consumptionType);
        });
        routes.put("api/user/customer/private/info", r -> {
            User u = r.me();
            u.privateHome = 1 - u.privateHome;
            return map("status", u.privateHome);
        });
        routes.put("api/user/customer/consumption/private/info", r -> {
            User u = r.me();
            u.privateConsumption = 1 - u.privateConsumption;
            u.consumptionType = r.num("type", 0);
            return map("status", u.privateConsumption);
        });
        routes.put("api/user/customer/feedback", r -> {
            User u = r.me();
            s.feedbacks.add(map("customerId", u.sid(), "content", require(r.str("content"), "请输入反馈内容"),
                    "time", System.currentTimeMillis()));
            return null;
        });
        routes.put("api/user/customer/accusation/config", r -> map("accusationTypeText", s.catalog.get("reportTypes")));
        routes.put("api/user/customer/accusation", this::report);
        for (String kind : new String[]{"album", "certification", "dynamic", "headImg", "im"}) {
            routes.put("api/appraisal/image/" + kind, r -> {
                r.me();
                boolean ok = stored(r.body.get("imgUrl"));
                return map("imagePassStatus", ok ? 1 : 2, "errorMsg", ok ? "" : "图片审核未通过");
            });
        }
        routes.put("api/appraisal/image/video", r -> {
            r.me();
            boolean ok = stored(r.body.get("imgUrl"));
            return map("videoPornProcessType", ok ? 1 : 2, "errorMsg", ok ? "" : "视频画面涉嫌违规，通话已结束");
        });
        routes.put("api/upload/sts/oss", r -> {
            r.me();
            String pre = s.url + "/" + State.BUCKET + "/";
            // The keys are random text that the object routes here never check, unlike Alibaba STS
            // keys, which OSS only accepts while they are valid.
            return map("accessKeyId", "STS." + s.randomHex(8), "accessKeySecret", s.randomHex(16),
                    "securityToken", s.randomHex(32), "bucket", State.BUCKET, "endpoint", s.url,
                    "httpUrlPre", pre, "httpOssUrlPre", pre,
                    "expiration", State.time(System.currentTimeMillis() + 3600 * 1000L));
        });
        routes.put("api/rongcloud/getToken", r -> {
            User u = r.me();
            // Real RongCloud tokens come from RongCloud's server API; here a random one is made on
            // the first call and returned again on later calls.
            if (u.imToken == null) {
                u.imToken = "im" + s.randomHex(16);
                s.byImToken.put(u.imToken, u);
            }
            return map("token", u.imToken);
        });
        routes.put("api/app/upgrade", r -> {
            int code = 0;
            try {
                code = Integer.parseInt(r.versionCode);
            } catch (Exception ignored) {
                // no version header: report version 0
            }
            Map<String, Object> latest = s.latestApp;
            if (latest != null && ((Number) latest.get("versionCode")).intValue() > code) {
                return latest;
            }
            return map("apkUrl", "", "isForceUpgrade", false, "isNeedUpgrade", false, "notice", "已是最新版本",
                    "versionCode", code, "versionName", "");
        });
        routes.put("api/app/initialization", this::initialization);
        routes.put("api/diamond/diamondConfig", r -> map("czUrl", rechargeUrl(r), "withDrawUrl", "",
                "wxPaySwitchType", "0", "aliPaySwitchType", "1", "wxPayBuyUrl", "", "aliPayBugUrl", rechargeUrl(r)));
        routes.put("api/chat/config", r -> map("chatViewHeadTips", s.text("chatViewHeadTips"),
                "chatViewReminderTips", s.text("chatViewReminderTips")));
    }

    private Object sendSms(Req r) {
        String mobile = phone(r.str("mobile"));
        String type = r.str("type");
        if (type.equals("reg") && s.byPhone(mobile) != null) {
            throw new Fail(CODE_FAIL, "该手机号已注册");
        }
        if (type.equals("rstpwd")) {
            registered(mobile);
        }
        s.newSms(mobile);
        return null;
    }

    private Object register(Req r) {
        String mobile = phone(r.str("mobile"));
        if (s.byPhone(mobile) != null) {
            throw new Fail(CODE_FAIL, "该手机号已注册");
        }
        s.checkSms(mobile, r.str("code"), true);
        User u = s.newUser();
        u.phone = mobile;
        u.pwd = require(r.str("password"), "请输入密码");
        u.deviceModel = r.str("deviceModel");
        s.issueToken(u);
        s.notice(u, State.SYSTEM_SENDER, "系统通知", "欢迎加入！完善资料后即可开始交友。");
        return map("customerId", u.sid(), "customerRoleType", "1", "token", u.token);
    }

    private Object login(Req r) {
        User u = registered(require(r.str("mobile"), "手机号码不能为空"));
        if (!u.pwd.equals(require(r.str("password"), "密码不能为空"))) {
            throw new Fail(CODE_FAIL, "密码错误");
        }
        u.deviceModel = r.str("deviceModel");
        s.issueToken(u);
        return cacheInfo(u);
    }

    /** QQ (1) / WeChat (2) sign-in: finds the account of that union id or makes one. */
    private Object channelLogin(Req r) {
        String unionId = require(r.str("unionId"), "授权失败，请重试");
        int channel = r.num("channelType", 0);
        User found = null;
        for (User u : s.users.values()) {
            if (u.channelType == channel && unionId.equals(u.unionId)) {
                found = u;
            }
        }
        if (found == null) {
            found = s.newUser();
            found.unionId = unionId;
            found.channelType = channel;
            found.nickName = r.str("nickName");
            s.notice(found, State.SYSTEM_SENDER, "系统通知", "欢迎加入！完善资料后即可开始交友。");
        }
        found.deviceModel = r.str("deviceModel");
        s.issueToken(found);
        return cacheInfo(found);
    }

    private Object bindPhone(Req r) {
        User u = r.me();
        String mobile = phone(r.str("mobile"));
        User other = s.byPhone(mobile);
        if (other != null && other != u) {
            throw new Fail(CODE_FAIL, "该手机号已被其他账号绑定");
        }
        s.checkSms(mobile, r.str("code"), true);
        u.phone = mobile;
        if (u.pwd.isEmpty() && !r.str("password").isEmpty()) {
            u.pwd = r.str("password");
        }
        return null;
    }

    private Object bindInfo(Req r) {
        User u = r.me();
        List<Object> list = new ArrayList<>();
        if (!u.phone.isEmpty()) {
            list.add(map("accountType", "4", "otherName", u.phone));
        }
        if (!u.unionId.isEmpty()) {
            list.add(map("accountType", String.valueOf(u.channelType), "otherName", u.nickName));
        }
        return map("bindingInfoList", list);
    }

    private Object initInfo(Req r) {
        User u = r.me();
        if (u.init) {
            throw new Fail(CODE_FAIL, "你已完善过资料");
        }
        String nick = require(r.str("nickName"), "请先填写昵称");
        String birthday = require(r.str("birthday"), "请先选择出生日期");
        String city = require(r.str("city"), "请选择您的所在地");
        String head = require(r.str("headUrl"), "请先上传头像");
        int sex = r.num("sex", -1);
        if (sex != 0 && sex != 1) {
            throw new Fail(CODE_FAIL, "请选择性别");
        }
        String code = r.str("shareCode");
        if (!code.isEmpty()) {
            User inviter = s.find(code);
            if (inviter == null || inviter == u) {
                throw new Fail(CODE_FAIL, "邀请码不存在");
            }
            u.inviterId = inviter.id;
        }
        u.nickName = nick;
        u.birthday = birthday;
        u.city = city;
        u.currentCity = u.currentCity.isEmpty() ? city : u.currentCity;
        u.headUrl = head;
        u.sex = sex;
        u.init = true;
        return null;
    }

    /** A profile edit (ordinary or talker): applied at once, then under review until approved. */
    private void updateProfile(User u, JsonObject b) {
        if (u.infoReview) {
            throw new Fail(CODE_FAIL, "资料正在审核中，请勿重复提交");
        }
        String nick = str(b, "nickName");
        if (nick.isEmpty()) {
            throw new Fail(CODE_FAIL, "昵称不能为空");
        }
        u.nickName = nick;
        u.headUrl = str(b, "headUrl").isEmpty() ? u.headUrl : str(b, "headUrl");
        u.birthday = str(b, "birthday").isEmpty() ? u.birthday : str(b, "birthday");
        u.city = str(b, "city").isEmpty() ? u.city : str(b, "city");
        u.job = str(b, "job");
        u.signature = str(b, "signature");
        u.themes = list(b, "chatThemeList", "chatTheme", u.themes);
        u.album = list(b, "photoUrls", "imgUrls", u.album);
        if (b.has("anchorBaseInfoDto") && b.get("anchorBaseInfoDto").isJsonObject()) {
            JsonObject a = b.getAsJsonObject("anchorBaseInfoDto");
            u.bloodType = num(a, "bloodType", u.bloodType);
            u.emotionStatus = num(a, "emotionStatus", u.emotionStatus);
            u.height = num(a, "height", u.height);
            u.weight = num(a, "weight", u.weight);
            u.character = str(a, "character").isEmpty() ? u.character : str(a, "character");
            u.oftenGoArea = str(a, "oftenGoArea").isEmpty() ? u.oftenGoArea : str(a, "oftenGoArea");
        }
        u.infoReview = true;
    }

    private Object anchorAuth(Req r) {
        User u = r.me();
        if (u.sex != 0) {
            throw new Fail(CODE_FAIL, "仅女性用户可以认证聊主");
        }
        if (u.certified) {
            throw new Fail(CODE_FAIL, "你已认证聊主");
        }
        if (u.selfCertReview) {
            throw new Fail(CODE_FAIL, "正在审核中");
        }
        if (str(r.body, "certificationUrl").isEmpty()) {
            throw new Fail(CODE_FAIL, "请上传认证照片");
        }
        updateProfile(u, r.body);
        u.selfCertReview = true;
        return map("msg", "认证资料已提交，请耐心等待审核");
    }

    private Object realName(Req r) {
        User u = r.me();
        if (u.realStatus.equals("1")) {
            throw new Fail(CODE_FAIL, "实名认证审核中");
        }
        if (u.realStatus.equals("2")) {
            throw new Fail(CODE_FAIL, "你已完成实名认证哦");
        }
        u.realName = require(r.str("realName"), "请填写身份证上的姓名");
        String id = r.str("idCard");
        if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new Fail(CODE_FAIL, "请填写正确的身份证号");
        }
        require(r.str("idCardPositiveUrl"), "请上传身份证正面");
        require(r.str("idCardNegativeUrl"), "请上传身份证反面");
        u.idCard = id;
        u.realStatus = "1";
        return null;
    }

    private Object report(Req r) {
        User u = r.me();
        String type = require(r.str("content"), "请选择举报类型");
        User target = s.user(r.q("toCustomerId"));
        List<String> urls = new ArrayList<>();
        if (r.body.has("imgUrl") && r.body.get("imgUrl").isJsonObject() && r.body.getAsJsonObject("imgUrl").has("urls")) {
            for (JsonElement e : r.body.getAsJsonObject("imgUrl").getAsJsonArray("urls")) {
                urls.add(str(e.getAsJsonObject(), "url"));
            }
        }
        s.reports.add(map("customerId", u.sid(), "toCustomerId", target.sid(), "content", type,
                "describes", r.str("describes"), "urls", urls, "videoSessionId", r.str("videoSessionId"),
                "time", System.currentTimeMillis()));
        if (r.num("whetherBlack", 0) == 1 && !s.blocking(u, target)) {
            PeopleApi.block(s, u, target);
        }
        return null;
    }

    private Object initialization(Req r) {
        User u = r.me();
        JsonObject guard = s.guardGift();
        List<String> none = new ArrayList<>();
        return map("callVideoTips", s.text("callVideoTips"), "guardId", guard.get("id").getAsInt(),
                "guardPrice", guard.get("price").getAsDouble(), "czUrl", rechargeUrl(r),
                "customerServiceList", none, "customerMaleServiceList", none, "customerFemaleServiceList", none,
                "homePopUpConfig", map("isShow", false, "showIntervalHour", 24, "popUpImages", none),
                "qqGroupKey", "", "videoHeartbeat", 30,
                "askFirstCheckIntervalTime", 60, "askSecondCheckIntervalTime", 300,
                "answerFirstCheckIntervalTime", 60, "answerSecondCheckIntervalTime", 300,
                "uploadAskInterval", 600, "uploadAnswerInterval", 600,
                // the call room shows the ad at this second of the call; no ad here, so never (-1)
                "askVideoPopupRemind", -1, "askVideoPopupRemindUrl", "", "answerVideoPopupRemind", -1,
                "answerVideoPopupRemindUrl", "", "customerId", u.sid());
    }

    private Map<String, Object> userInfo(User u) {
        return map("customerId", u.id, "nickName", u.nickName, "headUrl", u.headUrl, "sexType", String.valueOf(u.sex),
                "birthday", u.birthday, "currentCity", u.currentCity, "chatThemeList", map("chatTheme", u.themes),
                "attentionCount", s.count(s.follows, u.id, 0), "fanCount", s.count(s.follows, 0, u.id),
                "noteCount", u.notes, "rechargeBal", u.coins, "gainsBal", gains(u),
                "certification", u.certified, "selfCertificationIng", u.selfCertReview,
                "customerInfoCheckIng", u.infoReview, "videoCollectFees", u.videoFees, "videoOnOff", u.videoOn,
                "harassSwitchStatus", "0", "plateType", "1",
                "stampIntroductionUrl", s.url + "/h5/stamp_intro.html",
                "walletBillDetailUrl", s.url + "/h5/easy_money.html");
    }

    private double gains(User u) {
        double sum = 0;
        for (State.Bill b : s.bills) {
            if (b.user == u.id && b.coin > 0 && (b.type == State.BILL_GIFT || b.type == State.BILL_VIDEO)) {
                sum += b.coin;
            }
        }
        return sum;
    }

    private Map<String, Object> cacheInfo(User u) {
        return map("customerId", u.sid(), "customerRoleType", u.certified ? "2" : "1", "token", u.token,
                "initCustomerInfo", u.init);
    }

    private String rechargeUrl(Req r) {
        return s.url + "/h5/recharge.html?customerId=" + r.me().sid();
    }

    private User registered(String mobile) {
        User u = s.byPhone(mobile);
        if (u == null) {
            throw new Fail(CODE_FAIL, "该手机号未注册");
        }
        return u;
    }

    private static String phone(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(CODE_FAIL, "请输入正确的手机号");
        }
        return mobile;
    }

    private static User minorOn(User u) {
        if (u.minorPwd == null) {
            throw new Fail(CODE_FAIL, "未开启未成年模式");
        }
        return u;
    }

    private static void ownPhone(User u, String mobile) {
        if (u.phone.isEmpty() || !u.phone.equals(mobile)) {
            throw new Fail(CODE_FAIL, "请输入正确的手机号");
        }
    }

    private boolean stored(JsonElement imgUrl) {
        String url = imgUrl != null && imgUrl.isJsonObject() ? str(imgUrl.getAsJsonObject(), "url")
                : imgUrl != null && imgUrl.isJsonPrimitive() ? imgUrl.getAsString() : "";
        String key = s.objectKey(url);
        return key != null && s.objects.containsKey(key);
    }

    static String require(String v, String message) {
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, message);
        }
        return v.trim();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int num(JsonObject o, String name, int def) {
        try {
            return (int) Double.parseDouble(str(o, name));
        } catch (Exception e) {
            return def;
        }
    }

    private static List<String> list(JsonObject o, String outer, String inner, List<String> def) {
        if (!o.has(outer) || !o.get(outer).isJsonObject() || !o.getAsJsonObject(outer).has(inner)
                || !o.getAsJsonObject(outer).get(inner).isJsonArray()) {
            return def;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonObject(outer).getAsJsonArray(inner)) {
            out.add(e.getAsString());
        }
        return out;
    }
}
