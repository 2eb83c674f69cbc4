/*
 * Checks the local data layer under Robolectric: the conditions isLogin requires of the cached
 * user, what logoutClear resets and when, how remarks are keyed to the current user, and how
 * search history orders, de-duplicates and caps its entries. Tests switch the current user by
 * saving a new cache entry built with user, so each remark assertion depends on which user was
 * saved last.
 */
package com.belledex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.SearchRecordManager;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.SPFilterParams;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.local.model.RemarkModel;
import com.belledex.data.local.model.SearchRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The local data layer the jobs rest on: the login rule, the cache managers, remarks and search history. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /**
     * Only the three fields the login rule reads are filled in.
     */
    private static UserCacheInfo user(String id, String token, boolean profileDone) {
        UserCacheInfo info = new UserCacheInfo();
        info.setCustomerId(id);
        info.setToken(token);
        info.setInitCustomerInfo(profileDone);
        return info;
    }

    @Test
    public void loggedInNeedsACachedUserWithIdTokenAndProfile() {
        assertFalse("nothing cached", UserCacheManager.isLogin());
        // With nothing cached, the id reads as "0" and the token as DEFAULT_TOKEN.
        assertEquals("0", UserCacheManager.getCurrentUserId());
        assertEquals(UserCacheManager.DEFAULT_TOKEN, UserCacheManager.getCurrentUserToken());

        UserCacheManager.saveUserCache(user("1001", "tk", true));
        assertTrue(UserCacheManager.isLogin());

        // Each case drops exactly one of the three conditions, and each one alone makes isLogin
        // false.
        UserCacheManager.saveUserCache(user("1001", "", true));
        assertFalse("no token", UserCacheManager.isLogin());
        UserCacheManager.saveUserCache(user("0", "tk", true));
        assertFalse("id 0", UserCacheManager.isLogin());
        UserCacheManager.saveUserCache(user("1001", "tk", false));
        assertFalse("profile not filled in", UserCacheManager.isLogin());

        // an entry without an id is not stored: the user before stays
        UserCacheManager.saveUserCache(user("", "other", true));
        assertEquals("tk", UserCacheManager.getCurrentUserToken());
    }

    @Test
    public void logoutClearsTheUserFiltersAndConfigOnlyWhenSomeoneIsLoggedIn() {
        InitConfigBean config = new InitConfigBean();
        config.setCzUrl("http://pay.example/cz");
        InitConfigCacheManager.saveInitConfig(config);
        InitConfigCacheManager.saveInitConfig(null);
        assertEquals("a null config keeps the stored one", "http://pay.example/cz", InitConfigCacheManager.getCzUrl());
        // Defaults before anything is set: start age "18" and -1 for an unset filter key.
        assertEquals("18", SPFilterParams.getStartAge());
        assertEquals(-1, SPFilterParams.getFilterarams("coin"));
        SPFilterParams.setStartAge("25");
        SPFilterParams.setFilterParams("coin", 7);

        UserCacheManager.logoutClear();
        // logoutClear does nothing unless isLogin holds, so the filter set above survives.
        assertEquals("nobody logged in: nothing cleared", "25", SPFilterParams.getStartAge());

        UserCacheManager.saveUserCache(user("1001", "tk", true));
        UserCacheManager.logoutClear();
        assertFalse(UserCacheManager.isLogin());
        assertNull(UserCacheManager.getUserCache());
        // After a real logout the filters are back to their defaults (ages 18 to 60, -1 for the
        // key) and the config is gone.
        assertEquals("18", SPFilterParams.getStartAge());
        assertEquals("60", SPFilterParams.getEndAge());
        assertEquals(-1, SPFilterParams.getFilterarams("coin"));
        assertNull(InitConfigCacheManager.getInitConfig());
        assertNull(InitConfigCacheManager.getCzUrl());
    }

    @Test
    public void remarksBelongToTheUserWhoSetThem() {
        RemarkDaoManager remarks = RemarkDaoManager.getInstance();
        UserCacheManager.saveUserCache(user("1001", "tk", true));
        remarks.saveRemark(new RemarkModel(null, "1001", "2002", "老王"));
        remarks.saveRemark(new RemarkModel(null, "1001", "2002", "小王"));
        // The same owner and target saved twice keep one remark, the later one.
        assertEquals("saved again: replaced", "小王", remarks.queryRemarkById("2002"));
        // An empty target id finds nothing.
        assertNull(remarks.queryRemarkById(""));

        // another user of this phone sees only their own remarks
        UserCacheManager.saveUserCache(user("1003", "tk3", true));
        assertNull(remarks.queryRemarkById("2002"));
        remarks.saveRemark(new RemarkModel(null, "1003", "2002", "二号"));
        assertEquals("二号", remarks.queryRemarkById("2002"));

        // removing a remark removes this user's one only
        remarks.deleteByMarkId("2002");
        assertNull(remarks.queryRemarkById("2002"));
        UserCacheManager.saveUserCache(user("1001", "tk", true));
        // The first user's remark survived the second user's delete.
        assertEquals("小王", remarks.queryRemarkById("2002"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndKeepsTen() {
        SearchRecordManager history = SearchRecordManager.getInstance();
        history.deleteAllRecord();
        for (int i = 1; i <= 12; i++) {
            // Timestamps 10:00:01 to 10:00:12 put the words in insertion order.
            history.insertRecord(new SearchRecord("word" + i, String.format("2024-05-01 10:00:%02d", i)));
        }
        // Worked example: word5 again at :30 becomes the newest and loses its older entry. The
        // list is capped at ten, so word1 and word2 fall off, leaving word5, word12 down to word6,
        // then word4 and word3.
        history.insertRecord(new SearchRecord("word5", "2024-05-01 10:00:30"));
        List<String> words = new ArrayList<>();
        for (SearchRecord record : history.getDescRecordList()) {
            words.add(record.getKeyword());
        }
        assertEquals("[word5, word12, word11, word10, word9, word8, word7, word6, word4, word3]", words.toString());

        // Deleting the newest record leaves word12 first.
        history.deletePushInfo(history.getDescRecordList().get(0));
        assertEquals("word12", history.getDescRecordList().get(0).getKeyword());
        history.deleteAllRecord();
        assertTrue(history.getDescRecordList().isEmpty());
    }
}
