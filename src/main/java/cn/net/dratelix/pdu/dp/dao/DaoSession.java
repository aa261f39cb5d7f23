package cn.net.dratelix.pdu.dp.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.net.dratelix.pdu.PoolEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final SKBEntityDao sKBEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Clone so this session's identity scope does not change the shared config in DaoMaster's
        // map.
        DaoConfig config = daoConfigMap.get(SKBEntityDao.class).clone();
        config.initIdentityScope(type);
        sKBEntityDao = new SKBEntityDao(config, this);
        // Registered under PoolEntity so generic session calls for PoolEntity go to this DAO.
        registerDao(PoolEntity.class, sKBEntityDao);
    }

    public SKBEntityDao getSKBEntityDao() {
        return sKBEntityDao;
    }
}
