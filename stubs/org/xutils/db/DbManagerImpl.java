// Stands in for xUtils3 (org.xutils.db.DbManagerImpl): a DbManager on SQLiteOpenHelper, one per database name.
package org.xutils.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

public final class DbManagerImpl implements DbManager {

    private static final Map<String, DbManagerImpl> DAO_MAP = new HashMap<>();

    private final DaoConfig mDaoConfig;
    private final SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    private DbManagerImpl(DaoConfig config) {
        mDaoConfig = config;
        mHelper = new SQLiteOpenHelper(x.app(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The listener may ask for the database while it is still being opened.
                mDatabase = db;
                // With no listener the tables stay, while xUtils3 drops them.
                if (mDaoConfig.getDbUpgradeListener() != null) {
                    mDaoConfig.getDbUpgradeListener().onUpgrade(DbManagerImpl.this, oldVersion, newVersion);
                }
            }
        };
        mDatabase = mHelper.getWritableDatabase();
        // Told after the open has finished, so it may change the connection (e.g. turn on WAL).
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
    }

    public static synchronized DbManagerImpl getInstance(DaoConfig daoConfig) {
        // Later configs of this name are ignored, while xUtils3 adopts them.
        DbManagerImpl dao = DAO_MAP.get(daoConfig.getDbName());
        if (dao == null) {
            dao = new DbManagerImpl(daoConfig);
            DAO_MAP.put(daoConfig.getDbName(), dao);
        }
        return dao;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    @Override
    public void close() {
        synchronized (DbManagerImpl.class) {
            DAO_MAP.remove(mDaoConfig.getDbName());
        }
        mHelper.close();
    }
}
