/*
 * Keeps per-user remarks on other customers in a greenDAO table through one lazily created shared
 * instance. Reads and single deletes are scoped to the current user from UserCacheManager; when no
 * user is cached that id is "0", so they then match rows stored under "0". Saving replaces a row
 * with the same key, and deleteAllRemark empties the table for every user.
 */
package com.belledex.data.local;

import android.text.TextUtils;

import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.local.greenDao.RemarkModelDao;
import com.belledex.data.local.model.RemarkModel;

import java.util.List;

public class RemarkDaoManager {
    private static RemarkDaoManager mInstance;
    private RemarkModelDao remarkModelDao;

    public static RemarkDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (RemarkDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new RemarkDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetches the DAO from the GreenDaoManager session once, so that session must be usable by the
     * first getInstance call.
     */
    private RemarkDaoManager() {
        remarkModelDao = GreenDaoManager.getInstance().getSession().getRemarkModelDao();
    }

    public RemarkModelDao getSearchRecordDao() {
        return remarkModelDao;
    }

    public void saveRemark(RemarkModel model) {
        remarkModelDao.insertOrReplace(model);
    }

    public String queryRemarkById(String markId) {
        // Empty or null ids return null without a query; null is also the result when the current
        // user has no remark for this customer.
        if (TextUtils.isEmpty(markId)) {
            return null;
        }
        List<RemarkModel> list = remarkModelDao.queryBuilder().where(RemarkModelDao.Properties.CustomerId.eq(UserCacheManager.getCurrentUserId()),
                RemarkModelDao.Properties.MarkCustomerId.eq(markId)).build().list();
        if (list.size() > 0) {
            return list.get(0).getRemark();
        }
        return null;
    }

    public void deleteAllRemark() {
        remarkModelDao.deleteAll();
    }

    public void deleteByMarkId(String markId) {
        // The current user's remark only (as queryRemarkById); the unique index on (customer,
        // markCustomer) keeps unique() to one row when several local users marked this customer.
        RemarkModel remarkModel = remarkModelDao.queryBuilder().where(RemarkModelDao.Properties.CustomerId.eq(UserCacheManager.getCurrentUserId()),
                RemarkModelDao.Properties.MarkCustomerId.eq(markId)).unique();
        if (remarkModel != null) {
            remarkModelDao.delete(remarkModel);
        }
    }
}
