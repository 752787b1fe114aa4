/*
 * Stores and reads community contacts in the community_contact table, each row a Contact plus the
 * community it was saved under. Writes are suspend calls through CoroutinesRoom.execute, each
 * inside its own transaction, while observeByCommunityId returns a Flow that Room queries again
 * whenever that table changes. Contact fields are flattened into columns on insert and rebuilt
 * from the cursor on read, with status, connection date and type passed through RoomTypeConverters
 * as strings. upsert runs the interface's default implementation inside withTransaction, so the
 * DAO calls it makes share one transaction.
 */
package com.dravono.apps.core.data.db.room.model.contacts.communitycontact;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravono.apps.core.data.db.room.RoomTypeConverters;

import contact.Contact;
import contact.ContactStatus;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import yk.ContactType;

/**
 * Room-form DAO for the community_contact table (AppDatabase's schema): contacts kept per community.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityContactDaoImpl implements CommunityLevelContactDao {
    // Opens every transaction here and compiles the statement built per call in deleteByIds.
    private final RoomDatabase database;
    // Created once in the constructor and reused by insertAll; INSERT OR REPLACE makes a row that
    // clashes with an existing key replace it instead of failing the batch.
    private final EntityInsertionAdapter<CommunityLevelContact> insertionAdapter;
    // One compiled statement shared across calls; deleteAll acquires it and hands it back after
    // each use.
    private final SharedSQLiteStatement deleteAllStatement;

    public CommunityContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CommunityLevelContact>(database) {
            @Override
            protected String createQuery() {
                // The column order fixes the placeholder indices: communityId is 1, id is 2, and
                // so on up to type at 11, matching the indices in bind.
                return "INSERT OR REPLACE INTO `community_contact` (`communityId`,`id`,`userId`,`firstName`,`lastName`,`position`,`company`,`image`,`status`,`connected`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CommunityLevelContact entity) {
                // Columns the entity never leaves null use bindString directly, which rejects
                // null; the nullable ones go through bindNullable.
                statement.bindString(1, entity.getCommunityId());
                Contact contact = entity.getContact();
                statement.bindString(2, contact.getId());
                bindNullable(statement, 3, contact.getUserId());
                statement.bindString(4, contact.getFirstName());
                statement.bindString(5, contact.getLastName());
                bindNullable(statement, 6, contact.getPosition());
                bindNullable(statement, 7, contact.getCompany());
                bindNullable(statement, 8, contact.getImage());
                // Status, connection date and type are stored as the converters' strings; a null
                // value is stored as SQL NULL.
                bindNullable(statement, 9, RoomTypeConverters.contactStatusToString(contact.getStatus()));
                bindNullable(statement, 10, RoomTypeConverters.zonedDateTimeToString(contact.getConnected()));
                bindNullable(statement, 11, RoomTypeConverters.contactTypeToString(contact.getType()));
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM community_contact";
            }
        };
    }

    // Binds SQL NULL for a null value, since bindString does not accept null.
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Empty because the converters used here are called as static methods of RoomTypeConverters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByIds(List<String> ids, String communityId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The IN list gets one placeholder per id, so the SQL changes with the list size:
                // for ids [a, b] it reads "id IN (?,?) AND communityId = ?".
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM community_contact WHERE id IN (");
                int size = ids.size();
                StringUtil.appendPlaceholders(builder, size);
                builder.append(") AND communityId = ?");
                SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                int argIndex = 1;
                for (String id : ids) {
                    statement.bindString(argIndex, id);
                    argIndex++;
                }
                // The community id takes the slot after the last id; with two ids it is bound at
                // index 3.
                statement.bindString(size + 1, communityId);
                // Only rows of the given community are removed, so the same contact id kept under
                // another community stays.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<CommunityLevelContact> contacts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All rows go in one transaction, so a failure partway rolls back every row of the
                // list rather than leaving some saved.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(contacts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<CommunityLevelContact>> observeByCommunityId(String communityId) {
        // Acquired from Room's pool and bound once per Flow; every re-run of the callable reuses
        // this bound query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM community_contact WHERE communityId = ?", 1);
        query.bindString(1, communityId);
        // The table array tells Room which table's changes trigger a new query and emission; false
        // means the read runs outside a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"community_contact"},
                new Callable<List<CommunityLevelContact>>() {
            @Override
            public List<CommunityLevelContact> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are looked up once by name before the loop; a column
                    // missing from the result throws before any row is read.
                    int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
                    int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int connectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connected");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // Sized from the cursor's row count so the list does not grow while rows are
                    // added.
                    List<CommunityLevelContact> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String scopeId = cursor.getString(scopeIndex);
                        String id = cursor.getString(idIndex);
                        // Nullable columns are checked with isNull first, so a stored NULL comes
                        // back as null instead of going through getString.
                        String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String company = cursor.isNull(companyIndex) ? null : cursor.getString(companyIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        // A NULL status or connected column is handed to the converter as null.
                        ContactStatus status = RoomTypeConverters.contactStatusFromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                        ZonedDateTime connected = RoomTypeConverters.zonedDateTimeFromString(cursor.isNull(connectedIndex) ? null : cursor.getString(connectedIndex));
                        ContactType type = RoomTypeConverters.contactTypeFromString(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        // A row whose type converts to null fails the whole read, and so the
                        // collecting Flow, with IllegalStateException.
                        if (type == null) {
                            throw new IllegalStateException("Expected NON-NULL 'yk.ContactType', but it was NULL.");
                        }
                        Contact contact = new Contact(id, userId, firstName, lastName, position, company, image, status, connected, type);
                        // The communityId column becomes the entity's community, alongside the
                        // rebuilt contact.
                        list.add(new CommunityLevelContact(contact, scopeId));
                    }
                    return list;
                } finally {
                    // Closed in finally so the cursor is freed even when a row throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the callable is garbage collected, as the Flow may
                // run it many times before then.
                query.release();
            }
        });
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The outer finally returns the shared statement even when the delete or the
                // transaction throws.
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    // The interface's default upsert, run in one transaction.
    @Override
    public Object upsert(List<CommunityLevelContact> contacts, String communityId, Continuation<? super Unit> continuation) {
        // The lambda receives the continuation running inside the transaction; the default upsert
        // gets this DAO, so its calls back into this DAO run in that same transaction.
        return RoomDatabaseKt.withTransaction(database,
                transaction -> CommunityLevelContactDao.DefaultImpls.upsert(this, contacts, communityId, transaction),
                continuation);
    }
}
