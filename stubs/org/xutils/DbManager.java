// Stands in for xUtils3 (org.xutils.DbManager): an SQLite database described by a DaoConfig.
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

/**
 * Only getDatabase is declared, unlike xUtils3, whose DbManager also saves, updates, deletes and
 * queries entities.
 */
public interface DbManager extends Closeable {

    SQLiteDatabase getDatabase();

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}
