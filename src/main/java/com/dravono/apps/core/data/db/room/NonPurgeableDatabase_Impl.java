/*
 * Implements NonPurgeableDatabase for Room. createOpenHelper builds an open helper whose delegate
 * creates, drops, validates and opens the PrisaRio and RecentCodeScan tables. getAutoMigrations
 * supplies the steps from version 7 up, and the two DAO getters give out one shared DAO each,
 * bound to this database. clearAllTables empties both tables in one transaction and then compacts
 * the file. The invalidation tracker watches the same two tables, and onOpen starts it before any
 * user callback runs.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.prisario.PrisaRioDao;
import app.data.prisario.PrisaRioDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database of two tables, PrisaRio and RecentCodeScan, at schema version 10. Each DAO is
 * created lazily and then reused.
 */
public final class NonPurgeableDatabase_Impl extends NonPurgeableDatabase {
    /**
     * Holds the PrisaRioDao instance once built. It is volatile so the unlocked read in getScanDao
     * sees a fully set reference.
     */
    private volatile PrisaRioDao contactDao;
    /**
     * Holds the UserDao instance, a RecentCodeScanDaoImpl, once built.
     */
    private volatile UserDao recentCodeScanDao;

    @Override
    public PrisaRioDao getScanDao() {
        PrisaRioDao prisaRioDao;
        // Fast path that skips the lock once the DAO exists.
        if (this.contactDao != null) {
            return this.contactDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads racing past the first check still build
            // only one DAO.
            if (this.contactDao == null) {
                this.contactDao = new PrisaRioDaoImpl(this);
            }
            prisaRioDao = this.contactDao;
        }
        return prisaRioDao;
    }

    @Override
    public UserDao getUserDao() {
        UserDao userDao;
        // Same double-checked pattern as getScanDao, for the UserDao.
        if (this.recentCodeScanDao != null) {
            return this.recentCodeScanDao;
        }
        synchronized (this) {
            if (this.recentCodeScanDao == null) {
                this.recentCodeScanDao = new RecentCodeScanDaoImpl(this);
            }
            userDao = this.recentCodeScanDao;
        }
        return userDao;
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            database.execSQL("DELETE FROM `PrisaRio`");
            database.execSQL("DELETE FROM `RecentCodeScan`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint writes WAL content back into the main file before VACUUM
            // compacts it.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open, for example when clearAllTables is called from inside
            // another transaction.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning no shadow tables and no views, so only the two named tables
        // are tracked.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "PrisaRio", "RecentCodeScan");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(10) sets schema version 10. Of the two strings at the end, the first is the
        // identity hash, which must equal the one createAllTables stores; the second is a legacy
        // hash.
        SupportSQLiteOpenHelper create = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PrisaRio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `eventId` TEXT, `eventName` TEXT, `note` TEXT, `isValid` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL, `userId` TEXT, `errorCode` TEXT, `rating` REAL, `qualification_answers` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RecentCodeScan` (`id` TEXT NOT NULL, `eventId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table keeps a single row with id 42, whose identity_hash Room checks
                // on later opens. INSERT OR REPLACE keeps it at one row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f42a6a421d168f0c70fadecfae0b6e27')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF EXISTS lets the drop succeed even when a table is missing. Callbacks hear of
                // the destructive migration only after both drops.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `PrisaRio`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `RecentCodeScan`");
                if (NonPurgeableDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : NonPurgeableDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (NonPurgeableDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : NonPurgeableDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database is stored and the tracker started before the callbacks run, so a
                // callback that queries finds both in place.
                NonPurgeableDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                NonPurgeableDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (NonPurgeableDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : NonPurgeableDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any FTS sync triggers left in the file after a migration.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected PrisaRio columns. Each Column takes the name, type, not-null flag,
                // primary key position (1 for id, 0 otherwise), default value and created-from
                // source.
                HashMap hashMap = new HashMap(12);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                hashMap.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                hashMap.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
                hashMap.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                hashMap.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, 1));
                hashMap.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0, null, 1));
                hashMap.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                hashMap.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
                hashMap.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
                hashMap.put("qualification_answers", new TableInfo.Column("qualification_answers", "TEXT", false, 0, null, 1));
                // The empty sets mean no foreign keys and no indices are expected on PrisaRio.
                TableInfo tableInfo = new TableInfo("PrisaRio", hashMap, new HashSet(0), new HashSet(0));
                TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "PrisaRio");
                // Any column difference between the expected and the read definition fails
                // validation, and both definitions go into the error message.
                if (!tableInfo.equals(tableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "PrisaRio(com.dravono.apps.core.data.db.room.model.prisario.PrisaRio).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
                }
                HashMap hashMap2 = new HashMap(9);
                // Here id is a TEXT primary key, unlike the INTEGER autoincrement id of
                // PrisaRio.
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                hashMap2.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                hashMap2.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                hashMap2.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
                hashMap2.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                hashMap2.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("RecentCodeScan", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo tableInfo4 = TableInfo.read(supportSQLiteDatabase, "RecentCodeScan");
                if (!tableInfo3.equals(tableInfo4)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentCodeScan(com.dravono.apps.core.data.db.room.model.RecentCodeScan).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4);
                }
                // Both tables match the expected definitions, so the open can proceed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f42a6a421d168f0c70fadecfae0b6e27", "3ae207e72cccead0aa6f4fa92a7150ca")).build());
        return create;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // These chain version 7 to 8, 8 to 9 and 9 to 10. Each one builds its own spec internally,
        // and getRequiredAutoMigrationSpecs asks for none.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Migration7To8RecentCodeScan());
        arrayList.add(new Migration8To9PrisaRioAnswers());
        arrayList.add(new Migration9To10PrisaRio());
        return arrayList;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports through a
        // static method. The list for RecentCodeScanDaoImpl is empty.
        HashMap hashMap = new HashMap();
        hashMap.put(PrisaRioDao.class, PrisaRioDaoImpl.getRequiredConverters());
        hashMap.put(UserDao.class, RecentCodeScanDaoImpl.getDependencies());
        return hashMap;
    }
}
