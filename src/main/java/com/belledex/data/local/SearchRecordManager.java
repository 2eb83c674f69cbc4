/*
 * Keeps a most-recent-first search history in a greenDAO table, capped at MAX_COUNT rows.
 * Inserting first removes rows with the same keyword, so a repeated search moves to the top
 * instead of adding a duplicate, then trims everything beyond the newest MAX_COUNT by CreateTime.
 */
package com.belledex.data.local;

import com.belledex.data.local.greenDao.SearchRecordDao;
import com.belledex.data.local.model.SearchRecord;

import java.util.List;

public class SearchRecordManager {
    private static SearchRecordManager mInstance;
    private int MAX_COUNT = 10;
    private SearchRecordDao searchRecordDao;

    public static SearchRecordManager getInstance() {
        if (mInstance == null) {
            synchronized (SearchRecordManager.class) {
                if (mInstance == null) {
                    mInstance = new SearchRecordManager();
                }
            }
        }
        return mInstance;
    }

    private SearchRecordManager() {
        searchRecordDao = GreenDaoManager.getInstance().getSession().getSearchRecordDao();
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    /**
     * Order comes only from CreateTime, so the caller must set it to the newest time or the fresh
     * row may be trimmed. Example: with 10 stored and a new keyword, the list holds 11 and index
     * 10, the oldest, is deleted.
     */
    public void insertRecord(SearchRecord searchRecord) {
        List<SearchRecord> list = searchRecordDao.queryBuilder()
                .where(SearchRecordDao.Properties.Keyword.eq(searchRecord.getKeyword()))
                .build().list();
        for (SearchRecord old : list) {
            searchRecordDao.delete(old);
        }
        searchRecordDao.insert(searchRecord);

        List<SearchRecord> descRecordList = getDescRecordList();
        if (descRecordList.size() > MAX_COUNT) {

            for (int i = MAX_COUNT; i < descRecordList.size(); i++) {
                searchRecordDao.delete(descRecordList.get(i));
            }
        }
    }

    public List<SearchRecord> getDescRecordList() {
        return searchRecordDao.queryBuilder()
                .orderDesc(SearchRecordDao.Properties.CreateTime).list();

    }

    public void deleteAllRecord() {
        searchRecordDao.deleteAll();
    }

    public void deletePushInfo(SearchRecord pushMessage) {
        searchRecordDao.delete(pushMessage);
    }
}
