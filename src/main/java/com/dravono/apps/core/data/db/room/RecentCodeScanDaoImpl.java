package com.dravono.apps.core.data.db.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import codescan.CodeScanRecord;
import codescan.ScanRecordKind;
import contact.ContactStatus;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * UserDao backed by the RecentCodeScan table. Each method returns an Rx type whose work runs only
 * when subscribed.
 */
public final class RecentCodeScanDaoImpl implements UserDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAdapter;
    private final EntityInsertionAdapter<CodeScanRecord> insertionAdapter;

    public RecentCodeScanDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CodeScanRecord>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, CodeScanRecord codeScanRecord) {
                // Bind indexes 1 to 9 follow the column order in createQuery. id, firstName,
                // lastName and type are bound without a null check because those columns are NOT
                // NULL.
                supportSQLiteStatement.bindString(1, codeScanRecord.getId());
                if (codeScanRecord.getEventId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, codeScanRecord.getEventId());
                }
                supportSQLiteStatement.bindString(3, codeScanRecord.getFirstName());
                supportSQLiteStatement.bindString(4, codeScanRecord.getLastName());
                if (codeScanRecord.getJobTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, codeScanRecord.getJobTitle());
                }
                if (codeScanRecord.getOrganization() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, codeScanRecord.getOrganization());
                }
                if (codeScanRecord.getPhotoUrl() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, codeScanRecord.getPhotoUrl());
                }
                // Status goes through the shared converter, and a null result is stored as NULL.
                String enumToString = RoomTypeConverters.enumToString2(codeScanRecord.getContactStatus());
                if (enumToString == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, enumToString);
                }
                // type is NOT NULL. A null value throws NullPointerException from the switch, and
                // any unhandled constant throws IllegalArgumentException.
                supportSQLiteStatement.bindString(9, RecentCodeScanDaoImpl.this.scanTypeToString(codeScanRecord.getScanRecordKind()));
            }

            @Override
            protected String createQuery() {
                // With OR REPLACE, a record whose id already exists overwrites that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `RecentCodeScan` (`id`,`eventId`,`firstName`,`lastName`,`position`,`company`,`image`,`status`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The table name is written in lowercase. SQLite matches table names
                // case-insensitively, so this still targets RecentCodeScan.
                return "DELETE FROM recentcodescan";
            }
        };
    }

    /**
     * These strings are the stored form of the type and must stay in step with scanTypeFromString.
     * Changing one makes rows already stored unreadable.
     */
    private String scanTypeToString(ScanRecordKind scanRecordKind) {
        switch (scanRecordKind) {
            case USER:
                return "USER";
            case CONTACT:
                return "CONTACT";
            case EVENT_PERSON:
                return "EVENT_PERSON";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + scanRecordKind);
        }
    }

    /**
     * A stored value outside the three names throws, which fails the whole getAll result. A null
     * string throws NullPointerException from the switch.
     */
    private ScanRecordKind scanTypeFromString(String str) {
        switch (str) {
            case "USER":
                return ScanRecordKind.USER;
            case "EVENT_PERSON":
                return ScanRecordKind.EVENT_PERSON;
            case "CONTACT":
                return ScanRecordKind.CONTACT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Returns an empty list because this DAO needs no type converter classes. It is read by
     * getRequiredTypeConverters.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Completable deleteAllUsers() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The pooled statement is released in the outer finally, even when the delete or
                // the transaction throws.
                SupportSQLiteStatement acquire = RecentCodeScanDaoImpl.this.deleteAdapter.acquire();
                try {
                    RecentCodeScanDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // If this line is skipped because of an exception, endTransaction rolls
                        // the delete back.
                        RecentCodeScanDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        RecentCodeScanDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    RecentCodeScanDaoImpl.this.deleteAdapter.release(acquire);
                }
                return null;
            }
        });
    }

    @Override
    public Single<Long> insertUser(final CodeScanRecord codeScanRecord) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                RecentCodeScanDaoImpl.this.database.beginTransaction();
                try {
                    // Returns the SQLite rowid of the inserted or replacing row, not the text id.
                    long insertAndReturnId = RecentCodeScanDaoImpl.this.insertionAdapter.insertAndReturnId(codeScanRecord);
                    RecentCodeScanDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    RecentCodeScanDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<CodeScanRecord>> getAll() {
        // The query is acquired once, when getAll is called, and every subscription reuses it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recentcodescan", 0);
        return Single.fromCallable(new Callable<List<CodeScanRecord>>() {
            @Override
            public List<CodeScanRecord> call() throws Exception {
                // The cursor is closed in finally whether the mapping succeeds or throws.
                Cursor query = DBUtil.query(RecentCodeScanDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "firstName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "company");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "image");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    // Capacity comes from the row count. An empty table yields an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndexOrThrow);
                        // Nullable columns are checked with isNull before reading. NOT NULL
                        // columns are read directly.
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.getString(columnIndexOrThrow3);
                        String string4 = query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        ContactStatus enumFromString = RoomTypeConverters.enumFromString2(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        // An unknown stored type string throws here, and the Single then completes
                        // with an error.
                        ScanRecordKind decodeScanType = RecentCodeScanDaoImpl.this.scanTypeFromString(query.getString(columnIndexOrThrow9));
                        arrayList.add(new CodeScanRecord(string, string2, string3, string4, string5, string6, string7, enumFromString, decodeScanType));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // Returns the pooled query once the callable is collected.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }
}
