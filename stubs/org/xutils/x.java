// Stands in for xUtils3 (org.xutils.x): holds the application and hands out databases.
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

public final class x {

    private x() {
    }

    public static Application app() {
        if (Ext.app == null) {
            throw new IllegalStateException("x.Ext.init(app) was not called");
        }
        return Ext.app;
    }

    /** The database of this config, opened on first use and kept open. */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Ext {
        private static boolean debug;
        private static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            // Stored but never read here, while xUtils3 uses it for logging.
            Ext.debug = debug;
        }
    }
}
