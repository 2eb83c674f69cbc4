/*
 * Robolectric tests that check the harness backend's rules through the app's own models, HTTP
 * service and OSS uploader rather than through screens. They cover SMS-code registration with
 * password login, follows and fans, gift balances, and upload storage. Backend state is read and
 * set directly to get recorded SMS codes, customer ids and balances. Each test signs in its own
 * users, and requests go out as the user logged in last.
 */
package com.belledex.data;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.logIn;
import static com.belledex.support.AppHarness.newPhone;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.utils.MD5Util;
import com.belledex.app.App;
import com.belledex.data.api.ApiService;
import com.belledex.data.entity.MyFans;
import com.belledex.data.entity.MyFollows;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.UserToken;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.model.LoginModel;
import com.belledex.mvp.model.RegisterModel;
import com.belledex.support.AppHarness.User;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.OSSUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The rules of the backend stand-in that the jobs rest on, through the app's own models. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void registerNeedsTheRecordedSmsCodeAndLoginTheRightPassword() {
        String phone = newPhone();
        String password = MD5Util.parseStrToMd5L32("secret99");
        RegisterModel register = new RegisterModel();
        assertTrue(register.sendMsmCode(phone, "reg").blockingFirst().isSuccessFul());
        String code = backend().state().lastSmsCode(phone);

        // Appending a digit gives a code that can never equal the recorded one.
        BaseHttpResult<UserToken> wrong = register.register(phone, code + "1", password, "robolectric").blockingFirst();
        assertFalse(wrong.isSuccessFul());
        assertEquals("验证码错误", wrong.getMessage());
        BaseHttpResult<UserToken> reg = register.register(phone, code, password, "robolectric").blockingFirst();
        assertTrue(reg.getMessage(), reg.isSuccessFul());
        // The registration returns the same customer id the backend stores for this phone.
        assertEquals(backend().state().customerIdOf(phone), reg.getData().getCustomerId());

        LoginModel login = new LoginModel();
        BaseHttpResult<UserCacheInfo> refused = login.login(phone, MD5Util.parseStrToMd5L32("secret98"),
                "robolectric").blockingFirst();
        assertFalse(refused.isSuccessFul());
        assertEquals("密码错误", refused.getMessage());
        BaseHttpResult<UserCacheInfo> ok = login.login(phone, password, "robolectric").blockingFirst();
        assertTrue(ok.getMessage(), ok.isSuccessFul());
        assertEquals(reg.getData().getCustomerId(), ok.getData().getCustomerId());
    }

    @Test
    public void aFollowShowsInTheFollowListAndTheFansList() {
        User target = signIn("小红", "0");
        User me = signIn("小明", "1");
        // Sent as me, the user signed in last.
        assertTrue(RetrofitUtils.getHttpService().addFollow(me.id, target.id).blockingFirst().isSuccessFul());

        List<MyFollows.FollowListBean> follows = RetrofitUtils.getHttpService().getMyFollows(0)
                .blockingFirst().getData().getFollowList();
        assertEquals(1, follows.size());
        assertEquals(target.id, follows.get(0).getCustomerId());

        // Switches the session to target, so getMyFans returns target's fans.
        logIn(target.phone, target.password);
        List<MyFans.FansListBean> fans = RetrofitUtils.getHttpService().getMyFans(0)
                .blockingFirst().getData().getFansList();
        assertEquals(1, fans.size());
        assertEquals(me.id, fans.get(0).getCustomerId());
        assertEquals("0", fans.get(0).getRelationType());
    }

    @Test
    public void aGiftWithoutCoinsIsRefusedWith5001() {
        User receiver = signIn("小美", "0");
        User sender = signIn("大壮", "1");
        ApiService api = RetrofitUtils.getHttpService();
        // The sender has no coins yet, so gift 1 is refused with code 5001 and the receiver gets
        // nothing.
        BaseHttpResult<?> refused = api.sendChatRoomGift(1, receiver.id).blockingFirst();
        assertEquals(5001, refused.getCode());
        assertEquals(0, backend().state().balance(receiver.id), 0);

        // With 10 coins the same gift goes through and moves all 10 from sender to receiver.
        backend().state().credit(sender.id, 10);
        assertTrue(api.sendChatRoomGift(1, receiver.id).blockingFirst().isSuccessFul());
        assertEquals(0, backend().state().balance(sender.id), 0);
        assertEquals(10, backend().state().balance(receiver.id), 0);
    }

    /** Two batches started together: each gets back its own picture. */
    @Test
    public void anUploadThroughOssIsStoredAndServedBack() throws IOException {
        User me = signIn("小林", "1");
        List<AtomicReference<List<PicTempBean>>> uploaded = new ArrayList<>();
        List<AtomicReference<List<PicTempBean>>> failed = new ArrayList<>();
        // Each file holds its own name as content, so a mix-up between the two batches shows in
        // the downloaded bytes.
        String[] names = {"upload", "other"};
        for (String name : names) {
            File file = new File(App.getContext().getCacheDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes("UTF-8"));
            }
            List<PicUpLoadBean> batch = Collections.singletonList(
                    new PicUpLoadBean("user_pic/" + me.id + "_" + name + ".jpg", file.getPath(), 0));
            AtomicReference<List<PicTempBean>> done = new AtomicReference<>();
            AtomicReference<List<PicTempBean>> refused = new AtomicReference<>();
            uploaded.add(done);
            failed.add(refused);
            // Both uploads start before any wait, so they run together, and each callback writes
            // only its own references.
            OSSUtils.getInstance(App.getContext()).uploadPicMultiByPathPos(batch, new IOssUploadCallBack2() {
                @Override
                public void start() {
                }

                @Override
                public void finish() {
                }

                @Override
                public void onOssSuccess(List<PicTempBean> success, List<PicTempBean> failure) {
                    // Copied, so the assertions see the list as it was when the callback ran.
                    done.set(new ArrayList<>(success));
                }

                @Override
                public void onOssFailure(List<PicTempBean> success, List<PicTempBean> failure) {
                    refused.set(new ArrayList<>(failure));
                }
            });
        }
        // A batch counts as done once either of its two references is set.
        waitFor("both uploads", () -> (uploaded.get(0).get() != null || failed.get(0).get() != null)
                && (uploaded.get(1).get() != null || failed.get(1).get() != null));
        for (int i = 0; i < names.length; i++) {
            assertEquals(null, failed.get(i).get());
            assertEquals(1, uploaded.get(i).get().size());
            String url = uploaded.get(i).get().get(0).getUrl();
            assertTrue(url, url.startsWith(backend().getUrl() + "/") && url.endsWith("_" + names[i] + ".jpg"));
            // Fetching the URL from the backend must return exactly the bytes written.
            assertArrayEquals(names[i].getBytes("UTF-8"), get(url));
        }
    }

    private static byte[] get(String url) throws IOException {
        // A plain HttpURLConnection fetch, outside the app's HTTP client.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // An error status already throws at getInputStream; this check also rejects any other
            // success code.
            assertEquals(200, connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream and, with a 4096-byte buffer, never 0, so
            // the loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
