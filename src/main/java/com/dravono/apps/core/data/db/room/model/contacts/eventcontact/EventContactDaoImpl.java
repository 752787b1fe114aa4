/*
 * Stores and reads the contacts attached to an event, one event_contact row per event and contact,
 * with the Contact's fields flattened into columns. The three writes (insertAll, deleteByIds,
 * deleteAll) are suspend calls that go through CoroutinesRoom.execute, and each wraps its
 * statement in a transaction of its own. observeByEventId returns a Flow that runs its query again
 * after every change to event_contact. Status, connection time and type are stored as strings
 * through RoomTypeConverters in both directions, so the insert binding and the cursor reading must
 * stay in step.
 */
package com.dravono.apps.core.data.db.room.model.contacts.eventcontact;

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
 * Room-form DAO for the event_contact table (AppDatabase's schema): contacts kept per event.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventContactDaoImpl implements EventLevelContactDao {
    // Every statement and query in this DAO is compiled against this one database, and each
    // transaction is begun and ended on it.
    private final RoomDatabase database;
    // Built once in the constructor so insertAll can reuse one compiled insert for every row.
    private final EntityInsertionAdapter<EventLevelContact> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public EventContactDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a row that clashes on a key or unique constraint of
        // event_contact replace the stored row instead of failing, so inserting the same contacts
        // again overwrites them. Bind positions 1 to 11 follow the column list in createQuery, so
        // adding a column means changing both.
        this.insertionAdapter = new EntityInsertionAdapter<EventLevelContact>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `event_contact` (`eventId`,`id`,`userId`,`firstName`,`lastName`,`position`,`company`,`image`,`status`,`connected`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventLevelContact entity) {
                // eventId, id, firstName and lastName are bound directly; every other column goes
                // through bindNullable.
                statement.bindString(1, entity.getEventId());
                Contact contact = entity.getContact();
                statement.bindString(2, contact.getId());
                bindNullable(statement, 3, contact.getUserId());
                statement.bindString(4, contact.getFirstName());
                statement.bindString(5, contact.getLastName());
                bindNullable(statement, 6, contact.getPosition());
                bindNullable(statement, 7, contact.getCompany());
                bindNullable(statement, 8, contact.getImage());
                // The converters turn status, connection time and type into strings, and a null
                // result is stored as SQL NULL; observeByEventId reads them back with the matching
                // fromString converters.
                bindNullable(statement, 9, RoomTypeConverters.contactStatusToString(contact.getStatus()));
                bindNullable(statement, 10, RoomTypeConverters.zonedDateTimeToString(contact.getConnected()));
                bindNullable(statement, 11, RoomTypeConverters.contactTypeToString(contact.getType()));
            }
        };
        // Compiled once and handed out through acquire and release, as deleteAll does.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM event_contact";
            }
        };
    }

    // Writes SQL NULL for a null value, so that observeByEventId's isNull checks give the optional
    // fields back as null.
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByIds(List<String> ids, String eventId, Continuation<? super Unit> continuation) {
        // The true flag makes Room run the callable in its transaction context, and the suspend
        // call returns once the callable finishes.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is built on each call because the IN list grows with ids: ["a","b"]
                // gives "DELETE FROM event_contact WHERE id IN (?,?) AND eventId = ?", binding a
                // to 1, b to 2 and eventId to 3.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM event_contact WHERE id IN (");
                int size = ids.size();
                StringUtil.appendPlaceholders(builder, size);
                builder.append(") AND eventId = ?");
                SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                int argIndex = 1;
                for (String id : ids) {
                    statement.bindString(argIndex, id);
                    argIndex++;
                }
                // The eventId placeholder follows all the id placeholders, hence index size + 1;
                // with an empty ids list, size is 0 and eventId goes to index 1.
                statement.bindString(size + 1, eventId);
                database.beginTransaction();
                try {
                    // Only rows that match both an id and the eventId are removed, so the same
                    // contact id under other events stays.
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
    public Object insertAll(List<EventLevelContact> contacts, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list goes in one transaction: if any row throws,
                // setTransactionSuccessful is skipped and endTransaction rolls every row back.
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
    public Flow<List<EventLevelContact>> observeByEventId(String eventId) {
        // The query is acquired and bound once, and the Callable below reuses it on every run of
        // the flow; it goes back to the pool in finalize.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event_contact WHERE eventId = ?", 1);
        query.bindString(1, eventId);
        // false means no transaction is opened for the read. Listing event_contact makes the flow
        // run the query again after any write to that table, including writes by this DAO's other
        // methods.
        return CoroutinesRoom.createFlow(database, false, new String[]{"event_contact"},
                new Callable<List<EventLevelContact>>() {
            @Override
            public List<EventLevelContact> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are looked up by name on each run, so the column order of SELECT *
                    // doesn't matter; a missing column throws.
                    int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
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
                    List<EventLevelContact> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String scopeId = cursor.getString(scopeIndex);
                        String id = cursor.getString(idIndex);
                        String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String company = cursor.isNull(companyIndex) ? null : cursor.getString(companyIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        // status and connected may end up null in the Contact; type may not.
                        ContactStatus status = RoomTypeConverters.contactStatusFromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                        ZonedDateTime connected = RoomTypeConverters.zonedDateTimeFromString(cursor.isNull(connectedIndex) ? null : cursor.getString(connectedIndex));
                        ContactType type = RoomTypeConverters.contactTypeFromString(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        // A row whose type converts to null makes the whole run throw, so the flow
                        // fails instead of emitting a partial list.
                        if (type == null) {
                            throw new IllegalStateException("Expected NON-NULL 'yk.ContactType', but it was NULL.");
                        }
                        Contact contact = new Contact(id, userId, firstName, lastName, position, company, image, status, connected, type);
                        list.add(new EventLevelContact(contact, scopeId));
                    }
                    return list;
                } finally {
                    // The cursor is closed even when a row throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the query back to Room's pool once the Callable itself is collected.
                query.release();
            }
        });
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire and release must pair. The outer finally releases the statement even
                // when the transaction throws.
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // Removes the rows of every event, not only those of one event.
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
    public Object upsert(List<EventLevelContact> contacts, String eventId, Continuation<? super Unit> continuation) {
        // The lambda's parameter is the continuation inside the transaction block; passing it on
        // lets the default body's suspending DAO calls run within that transaction.
        return RoomDatabaseKt.withTransaction(database,
                transaction -> EventLevelContactDao.DefaultImpls.upsert(this, contacts, eventId, transaction),
                continuation);
    }
}
