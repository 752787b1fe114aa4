/*
 * Implements ContactInfoDao against Room's runtime helpers. The constructor builds reusable
 * insert, delete and delete-all statements on the one database. Each suspend method runs through
 * CoroutinesRoom.execute, and each write runs inside an explicit transaction. Reads turn cursor
 * rows into entities through read(), while getAll returns a Maybe that queries only when
 * subscribed. The SQL text and binding positions must stay in step with the columns id, rating and
 * note.
 */
package kk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Maybe;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-form DAO for the contact_info table (AppDatabase's schema).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactInfoDaoImpl implements ContactInfoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ContactInfo> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ContactInfo> deletionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ContactInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContactInfo>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE gives the DAO's REPLACE rule: a row with the same id is removed and
                // the new one written.
                return "INSERT OR REPLACE INTO `contact_info` (`id`,`rating`,`note`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContactInfo entity) {
                statement.bindString(1, entity.getId());
                // Binding positions follow the INSERT's column order; rating is a boxed Double, so
                // null must go to bindNull, since unboxing it for bindDouble would throw.
                if (entity.getRating() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, entity.getRating());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNote());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ContactInfo>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `contact_info` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContactInfo entity) {
                // Deletion matches on the primary key alone, so the passed object's rating and
                // note play no part.
                statement.bindString(1, entity.getId());
            }
        };
        // The delete-all statement is compiled once and shared; each use acquires and then
        // releases it.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_info";
            }
        };
    }

    // No type converters are needed, as all three columns are plain SQLite types.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(ContactInfo info, Continuation<? super Unit> continuation) {
        // true runs the work in Room's transaction context; if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(info);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(ContactInfo info, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle() deletes the row with a matching id; an id not in the table changes
                    // nothing and raises no error.
                    deletionAdapter.handle(info);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(String id, Continuation<? super ContactInfo> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contact_info WHERE id = ?", 1);
        query.bindString(1, id);
        // false marks a plain read; the cancellation signal lets a cancelled coroutine abort the
        // running query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<ContactInfo>() {
            @Override
            public ContactInfo call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    List<ContactInfo> rows = read(cursor);
                    // id is the primary key, so at most one row comes back; an unknown id gives
                    // null.
                    return rows.isEmpty() ? null : rows.get(0);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Maybe<List<ContactInfo>> getAll() {
        // fromCallable runs the query on each subscription; an empty table still gives a non-null
        // empty list, so the Maybe succeeds rather than completing empty.
        return Maybe.fromCallable(new Callable<List<ContactInfo>>() {
            @Override
            public List<ContactInfo> call() {
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contact_info", 0);
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return read(cursor);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        });
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is held through the whole transaction and released in the
                // outer finally, even if the delete or commit throws.
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // The count of deleted rows is dropped; an already empty table is no
                        // error.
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

    private static List<ContactInfo> read(Cursor cursor) {
        // Columns are found by name, so the column order of SELECT * does not matter; a missing
        // column throws.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
        List<ContactInfo> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // id is read without a null check since it is the primary key; SQL NULL in rating or
            // note stays Java null rather than 0.0.
            rows.add(new ContactInfo(
                    cursor.getString(idIndex),
                    cursor.isNull(ratingIndex) ? null : cursor.getDouble(ratingIndex),
                    cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex)));
        }
        return rows;
    }
}
