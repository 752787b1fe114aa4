/*
 * Stores and reads CodeScanRecord rows in the RecentCodeScan table. The constructor builds one
 * insertion adapter and one shared delete statement on the same RoomDatabase. Each public method
 * returns an RxJava Completable or Single whose SQL runs only when subscribed, and the writes run
 * inside a transaction. Two private helpers turn ScanRecordKind into the text in the type column
 * and back, while RoomTypeConverters handles ContactStatus for the status column.
 */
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

public final class RecentCodeScanDaoImpl implements UserDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAdapter;
    private final EntityInsertionAdapter<CodeScanRecord> insertionAdapter;

    public RecentCodeScanDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds a record to the nine placeholders of the INSERT. Positions must follow the column
        // order in createQuery.
        this.insertionAdapter = new EntityInsertionAdapter<CodeScanRecord>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement statement, CodeScanRecord record) {
                // Non-null columns are bound directly. jobTitle, organization and photoUrl go into
                // the position, company and image columns.
                statement.bindString(1, record.getId());
                // A missing nullable field is bound as SQL NULL, since bindString rejects null.
                if (record.getEventId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getEventId());
                }
                statement.bindString(3, record.getFirstName());
                statement.bindString(4, record.getLastName());
                if (record.getJobTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, record.getJobTitle());
                }
                if (record.getOrganization() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, record.getOrganization());
                }
                if (record.getPhotoUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, record.getPhotoUrl());
                }
                // Status is turned into text first, and a null result is stored as NULL.
                String status = RoomTypeConverters.contactStatusToString(record.getContactStatus());
                if (status == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, status);
                }
                // An unknown kind throws here, so the Single from insertUser fails and nothing is
                // written.
                statement.bindString(9, RecentCodeScanDaoImpl.this.scanTypeToString(record.getScanRecordKind()));
            }

            @Override
            protected String createQuery() {
                // OR REPLACE makes a record whose id already exists overwrite that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `RecentCodeScan` (`id`,`eventId`,`firstName`,`lastName`,`position`,`company`,`image`,`status`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // SQLite matches table names case-insensitively, so this reaches RecentCodeScan
                // and deletes every row.
                return "DELETE FROM recentcodescan";
            }
        };
    }

    /**
     * Gives the exact text stored in the type column. scanTypeFromString must accept each value
     * returned here, or stored rows could no longer be read.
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
     * Reverse of scanTypeToString. Stored text other than USER, EVENT_PERSON or CONTACT throws,
     * which fails the whole getAll.
     */
    private ScanRecordKind scanTypeFromString(String value) {
        switch (value) {
            case "USER":
                return ScanRecordKind.USER;
            case "EVENT_PERSON":
                return ScanRecordKind.EVENT_PERSON;
            case "CONTACT":
                return ScanRecordKind.CONTACT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * This DAO needs no converter classes. NonPurgeableDatabase_Impl reports this list in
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
                // The shared statement is acquired outside the transaction and released in the
                // outer finally, so it returns to the pool even when the delete fails.
                SupportSQLiteStatement statement = RecentCodeScanDaoImpl.this.deleteAdapter.acquire();
                try {
                    RecentCodeScanDaoImpl.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        RecentCodeScanDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        RecentCodeScanDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    RecentCodeScanDaoImpl.this.deleteAdapter.release(statement);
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
                    // Returns the SQLite rowid of the inserted row, not the record's text id.
                    long rowId = RecentCodeScanDaoImpl.this.insertionAdapter.insertAndReturnId(codeScanRecord);
                    RecentCodeScanDaoImpl.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    RecentCodeScanDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<CodeScanRecord>> getAll() {
        // One query object is acquired per getAll call and reused by every subscription to the
        // returned Single.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recentcodescan", 0);
        return Single.fromCallable(new Callable<List<CodeScanRecord>>() {
            @Override
            public List<CodeScanRecord> call() throws Exception {
                Cursor cursor = DBUtil.query(RecentCodeScanDaoImpl.this.database, query, false, null);
                try {
                    // Column indices are looked up once by name, and a missing column throws
                    // before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
                    int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // Sized to the row count. An empty table gives an empty list, never null.
                    ArrayList records = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        String jobTitle = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String organization = cursor.isNull(companyIndex) ? null : cursor.getString(companyIndex);
                        String photoUrl = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        // The status text, or null, goes through the same converter that
                        // insertUser uses.
                        ContactStatus contactStatus = RoomTypeConverters.contactStatusFromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                        ScanRecordKind scanRecordKind = RecentCodeScanDaoImpl.this.scanTypeFromString(cursor.getString(typeIndex));
                        records.add(new CodeScanRecord(id, eventId, firstName, lastName, jobTitle, organization, photoUrl, contactStatus, scanRecordKind));
                    }
                    return records;
                } finally {
                    // Closed in finally, so a conversion error still frees the cursor.
                    cursor.close();
                }
            }

            // Returns the pooled query once the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
