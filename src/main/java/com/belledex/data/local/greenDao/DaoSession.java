/*
 * Per-session holder of the two DAOs. The constructor clones each DAO config from the DaoMaster's
 * map and gives each clone its own identity scope of the requested type. It then builds the DAOs
 * on those clones and registers them by entity class. Because of the clones, each session keeps
 * its entity cache apart from other sessions.
 */
package com.belledex.data.local.greenDao;

import com.belledex.data.local.model.RemarkModel;
import com.belledex.data.local.model.SearchRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig remarkModelDaoConfig;
    private final DaoConfig searchRecordDaoConfig;

    private final RemarkModelDao remarkModelDao;
    private final SearchRecordDao searchRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If the DAO class was not registered in DaoMaster's constructor, get returns null and the
        // clone call throws.
        remarkModelDaoConfig = daoConfigMap.get(RemarkModelDao.class).clone();
        remarkModelDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        remarkModelDao = new RemarkModelDao(remarkModelDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO.
        registerDao(RemarkModel.class, remarkModelDao);
        registerDao(SearchRecord.class, searchRecordDao);
    }

    public void clear() {
        // Empties both identity caches, so the next load reads rows from the database again
        // instead of returning cached objects.
        remarkModelDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
    }

    public RemarkModelDao getRemarkModelDao() {
        return remarkModelDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

}
