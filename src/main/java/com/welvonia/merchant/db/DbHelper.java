/*
 * Holds one lazily built xUtils database configuration for merchant.db at schema version 1 and
 * hands out DbManager instances for it, enabling write-ahead logging each time the database is
 * opened.
 */
package com.welvonia.merchant.db;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Database 帮助类
 */
public class DbHelper {
    private final String TAG = getClass().getSimpleName();
    private static DbHelper mInstance = null;
    private static DbManager.DaoConfig mDaoConfig;

    public DbHelper() {

    }

    public static synchronized DbHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DbHelper();
        }
        return mInstance;
    }

    private DbManager.DaoConfig initConfig() {
        return new DbManager.DaoConfig()
                .setDbName("merchant.db")
                .setDbVersion(1)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    // Runs on every open, so WAL mode is set before any query is issued.
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });
    }

    /**
     * The config is built on the first call and reused, so every caller gets a DbManager for the
     * same file and version.
     */
    public DbManager getDb() {
        if (null == mDaoConfig) {
            mDaoConfig = initConfig();
        }
        return x.getDb(mDaoConfig);
    }
}
