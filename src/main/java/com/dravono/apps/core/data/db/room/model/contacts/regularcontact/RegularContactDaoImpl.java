/*
 * Stores and reads contacts in the regular_contact table through Room, mapping each row to a
 * RegularContact that wraps a Contact plus three event-related ids. Writes go through a reusable
 * insert-or-replace adapter, a shared delete-all statement, or a delete statement built per call,
 * each inside its own database transaction. The upsert path delegates to the interface's default
 * logic, wrapped in one Room transaction so that its inner calls commit or fail together. Reads
 * are exposed as Flows that re-run their query whenever Room reports a change to regular_contact.
 * Every column is converted through RoomTypeConverters in both directions, so these converters
 * must round-trip the same string forms.
 */
package com.dravono.apps.core.data.db.room.model.contacts.regularcontact;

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

import yk.ContactType;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The suspend methods below take a Continuation and return Object, following Kotlin's suspend
 * calling convention; the result may be the suspension marker rather than Unit.
 */
public final class RegularContactDaoImpl implements RegularContactDao {
    private final RoomDatabase database;
    /**
     * Built once per DAO and reused for every insertAll call, so its SQL is compiled and cached by
     * Room rather than rebuilt per row.
     */
    private final EntityInsertionAdapter<RegularContact> insertionAdapter;
    /**
     * Shared statement that is acquired and released around each use, so deleteAll calls reuse one
     * compiled DELETE.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public RegularContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RegularContact>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that collides on a unique or primary key replaces the
                // stored row instead of failing the insert. The column order here fixes the bind
                // indexes 1 to 13 used in bind().
                return "INSERT OR REPLACE INTO `regular_contact` (`preferredEventId`,`eventPersonCommunityId`,`eventPersonEventId`,`id`,`userId`,`firstName`,`lastName`,`position`,`company`,`image`,`status`,`connected`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, RegularContact entity) {
                // preferredEventId, id, firstName and lastName are bound with no null check, so
                // the entity is expected to carry non-null values for them; the other columns fall
                // back to bindNull.
                statement.bindString(1, entity.getPreferredEventId());
                if (entity.getEventPersonCommunityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEventPersonCommunityId());
                }
                if (entity.getEventPersonEventId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEventPersonEventId());
                }
                Contact contact = entity.getContact();
                statement.bindString(4, contact.getId());
                if (contact.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, contact.getUserId());
                }
                statement.bindString(6, contact.getFirstName());
                statement.bindString(7, contact.getLastName());
                if (contact.getPosition() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, contact.getPosition());
                }
                if (contact.getCompany() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, contact.getCompany());
                }
                if (contact.getImage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, contact.getImage());
                }
                // Enum and date values are turned into strings by the shared converters; whenever
                // a converter yields null, the column is stored as SQL NULL.
                String status = RoomTypeConverters.contactStatusToString(contact.getStatus());
                if (status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, status);
                }
                String connected = RoomTypeConverters.zonedDateTimeToString(contact.getConnected());
                if (connected == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, connected);
                }
                String type = RoomTypeConverters.contactTypeToString(contact.getType());
                if (type == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, type);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM regular_contact";
            }
        };
    }

    /**
     * Returns an empty list, so this DAO declares no converter instances; its conversions are
     * static calls on RoomTypeConverters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Forwards to the interface's default upsert body, passing the continuation it is given so
     * that body runs in the transaction opened by upsert().
     */
    private Object replaceContactsInternal(List contacts, String preferredEventId, Continuation continuation) {
        return RegularContactDao.DefaultImpls.upsert(this, contacts, preferredEventId, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true flag marks the work as transactional, so Room runs the Callable on its
        // transaction dispatcher while the caller suspends.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement comes from the shared pool and must be handed back; the outer
                // finally releases it even when the delete or the transaction throws.
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Only a successful delete marks the transaction successful; if
                        // executeUpdateDelete throws, endTransaction rolls back and the exception
                        // propagates through the coroutine.
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<RegularContact> contacts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // All rows are inserted in one transaction, so a failure on any element rolls
                    // back the whole batch. An empty list inserts nothing and still commits.
                    insertionAdapter.insert(contacts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Runs the interface's default implementation inside a single transaction.
    @Override
    public Object upsert(List<RegularContact> contacts, String preferredEventId,
            Continuation<? super Unit> continuation) {
        // withTransaction suspends until the lambda's work finishes, then commits, or rolls back
        // if it throws.
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> replaceContactsInternal(contacts, preferredEventId, transactionContinuation),
                continuation);
    }

    @Override
    public Object deleteByIds(List<String> ids, String preferredEventId, Continuation<? super Unit> continuation) {
        // Despite the method name, the statement deletes the rows of one event whose id is absent
        // from the list, keeping only the listed ids.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                // SQL is assembled per call because the number of placeholders depends on the list
                // size. For ids ["a","b"] it becomes DELETE FROM regular_contact WHERE id NOT IN
                // (?,?) AND preferredEventId = ?.
                builder.append("DELETE FROM regular_contact WHERE id NOT IN (");
                int size = ids.size();
                // With an empty list no placeholders are added; SQLite accepts the empty NOT IN
                // (), which matches every row, so all rows for that event are removed.
                StringUtil.appendPlaceholders(builder, size);
                String sql = builder.append(") AND preferredEventId = ").append("?").toString();
                SupportSQLiteStatement statement = database.compileStatement(sql);
                int argIndex = 1;
                // Placeholders are 1-based, so ids take indexes 1 to size, in list order.
                for (String id : ids) {
                    statement.bindString(argIndex, id);
                    argIndex++;
                }
                // The event id takes the placeholder after the last id, size + 1; in the two-id
                // example that is index 3.
                statement.bindString(size + 1, preferredEventId);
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

    // Contacts stored without a preferred event.
    @Override
    public Flow<List<RegularContact>> observeAll() {
        // The query has no arguments, so it is acquired with a bind count of 0. The same query
        // object is reused for every emission of the Flow.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM regular_contact WHERE preferredEventId = ''", 0);
        // The table array names what to watch: any committed write to regular_contact re-runs the
        // Callable and emits a fresh list. false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"regular_contact"},
                new Callable<List<RegularContact>>() {
            @Override
            public List<RegularContact> call() throws Exception {
                // A plain query with no cancellation signal; the cursor is closed in the finally
                // block even if mapping a row throws.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<RegularContact> list;
                try {
                    // Column positions are looked up once by name before the loop, so the mapping
                    // does not depend on the column order of SELECT *. A missing column throws
                    // right away.
                    int preferredEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preferredEventId");
                    int eventPersonCommunityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventPersonCommunityId");
                    int eventPersonEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventPersonEventId");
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
                    // The list is sized from the cursor's row count to avoid regrowing while rows
                    // are added.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String preferredEventId = cursor.getString(preferredEventIdIndex);
                        String eventPersonCommunityId;
                        if (cursor.isNull(eventPersonCommunityIdIndex)) {
                            eventPersonCommunityId = null;
                        } else {
                            eventPersonCommunityId = cursor.getString(eventPersonCommunityIdIndex);
                        }
                        String eventPersonEventId;
                        if (cursor.isNull(eventPersonEventIdIndex)) {
                            eventPersonEventId = null;
                        } else {
                            eventPersonEventId = cursor.getString(eventPersonEventIdIndex);
                        }
                        String id = cursor.getString(idIndex);
                        String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String company = cursor.isNull(companyIndex) ? null : cursor.getString(companyIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        // status and connected may end up null, because a NULL column is passed to
                        // the converter as null and the Contact is built with whatever the
                        // converter returns.
                        ContactStatus status = RoomTypeConverters.contactStatusFromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                        ZonedDateTime connected = RoomTypeConverters.zonedDateTimeFromString(cursor.isNull(connectedIndex) ? null : cursor.getString(connectedIndex));
                        ContactType type = RoomTypeConverters.contactTypeFromString(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        // type is the only converted field that must be non-null; a row whose type
                        // converts to null aborts the whole read with this exception instead of
                        // yielding a partial list.
                        if (type == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.dravono.apps.core.data.model.contact.ContactType', but it was NULL.");
                        }
                        Contact contact = new Contact(id, userId, firstName, lastName, position, company, image, status, connected, type);
                        // Each row yields a new Contact and RegularContact, so emitted lists never
                        // share entity instances with earlier emissions.
                        list.add(new RegularContact(contact, preferredEventId,
                                eventPersonCommunityId, eventPersonEventId));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // The query is released back to Room's pool only when the Callable itself is garbage
            // collected, because each re-run of the Flow reuses it.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Flow<List<RegularContact>> observeByEventId(String eventId) {
        // The event id is bound once here, when the Flow is created, and is not rebound for later
        // emissions. Changing the filter therefore needs a new call to this method.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM regular_contact WHERE preferredEventId = ?", 1);
        query.bindString(1, eventId);
        // Same observation setup as observeAll: any write to regular_contact triggers a new query
        // and a new emitted list, even when the changed rows belong to another event.
        return CoroutinesRoom.createFlow(database, false, new String[]{"regular_contact"},
                new Callable<List<RegularContact>>() {
            @Override
            public List<RegularContact> call() throws Exception {
                // The cursor and the mapping loop below match observeAll's one for one; a change
                // to column handling must be made in both methods to keep them alike.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<RegularContact> list;
                try {
                    int preferredEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preferredEventId");
                    int eventPersonCommunityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventPersonCommunityId");
                    int eventPersonEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventPersonEventId");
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
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String preferredEventId = cursor.getString(preferredEventIdIndex);
                        String eventPersonCommunityId;
                        if (cursor.isNull(eventPersonCommunityIdIndex)) {
                            eventPersonCommunityId = null;
                        } else {
                            eventPersonCommunityId = cursor.getString(eventPersonCommunityIdIndex);
                        }
                        String eventPersonEventId;
                        if (cursor.isNull(eventPersonEventIdIndex)) {
                            eventPersonEventId = null;
                        } else {
                            eventPersonEventId = cursor.getString(eventPersonEventIdIndex);
                        }
                        String id = cursor.getString(idIndex);
                        String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String company = cursor.isNull(companyIndex) ? null : cursor.getString(companyIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        ContactStatus status = RoomTypeConverters.contactStatusFromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                        ZonedDateTime connected = RoomTypeConverters.zonedDateTimeFromString(cursor.isNull(connectedIndex) ? null : cursor.getString(connectedIndex));
                        ContactType type = RoomTypeConverters.contactTypeFromString(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        // As in observeAll, a null converted type fails the whole emission, and
                        // the error reaches the Flow's collector.
                        if (type == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.dravono.apps.core.data.model.contact.ContactType', but it was NULL.");
                        }
                        Contact contact = new Contact(id, userId, firstName, lastName, position, company, image, status, connected, type);
                        list.add(new RegularContact(contact, preferredEventId,
                                eventPersonCommunityId, eventPersonEventId));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // Returns the query holding the bound event id to the pool once the Flow's
                // Callable is no longer reachable.
                query.release();
            }
        });
    }
}
