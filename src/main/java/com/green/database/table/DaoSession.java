/*
 * greenDAO session (generated form) holding the IMUser and QuickReply DAOs.
 */
package com.green.database.table;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iMUserDaoConfig;
    private final DaoConfig quickReplyDaoConfig;

    private final IMUserDao iMUserDao;
    private final QuickReplyDao quickReplyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each session clones the master's config and gets its own identity scope, so sessions do
        // not share cached entities. The class must be registered in DaoMaster, or get returns
        // null here.
        iMUserDaoConfig = daoConfigMap.get(IMUserDao.class).clone();
        iMUserDaoConfig.initIdentityScope(type);

        quickReplyDaoConfig = daoConfigMap.get(QuickReplyDao.class).clone();
        quickReplyDaoConfig.initIdentityScope(type);

        iMUserDao = new IMUserDao(iMUserDaoConfig, this);
        quickReplyDao = new QuickReplyDao(quickReplyDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic calls, given an entity, reach
        // the right DAO.
        registerDao(IMUser.class, iMUserDao);
        registerDao(QuickReply.class, quickReplyDao);
    }

    /**
     * Empties both caches. Objects loaded earlier are no longer tracked, and the next load builds
     * new ones.
     */
    public void clear() {
        iMUserDaoConfig.clearIdentityScope();
        quickReplyDaoConfig.clearIdentityScope();
    }

    public IMUserDao getIMUserDao() {
        return iMUserDao;
    }

    public QuickReplyDao getQuickReplyDao() {
        return quickReplyDao;
    }
}
