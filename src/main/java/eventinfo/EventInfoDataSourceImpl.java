/*
 * Saves, reads and deletes each event's offline qualification forms through Room, each call run by
 * CoroutinesRoom.execute as a suspending call. The insert adapter and the shared delete statement
 * are built once in the constructor and reused by every call, and the two writes run inside
 * explicit transactions. The exhibitor data is stored as a JSON string through
 * QualifyingQuestionJson, and the added time as text through RoomTypeConverters. Both are
 * converted back the same way when a row is read.
 */
package eventinfo;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravono.apps.core.data.db.room.RoomTypeConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ok.EventInfoDataSource;
import ok.OfflineWellaLixForms;
import ok.QualifyingQuestionJson;

/**
 * Room-form DAO for the offline_qualification_forms table (AppDatabase's schema): one row of
 * exhibitor qualification forms per event.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventInfoDataSourceImpl implements EventInfoDataSource {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<OfflineWellaLixForms> insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;
    // The same converter instance both writes and reads the exhibitor_members column, so the
    // stored format matches on both sides.
    private final QualifyingQuestionJson qualifyingQuestionJson = new QualifyingQuestionJson();

    public EventInfoDataSourceImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<OfflineWellaLixForms>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE turns a clash on a unique key into a replacement of the old row
                // instead of an error. The three placeholders are filled by index in bind below.
                return "INSERT OR REPLACE INTO `offline_qualification_forms` (`event_id`,`exhibitor_members`,`added_datetime`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OfflineWellaLixForms entity) {
                // SQLite parameter indexes start at 1, in the column order of the INSERT.
                statement.bindString(1, entity.getEventId());
                // A null from the converter is stored as SQL NULL, which getEventInfo passes back
                // to fromJson as null.
                final String _tmp = qualifyingQuestionJson.toJson(entity.getExhibitorData());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // The added time is stored as text, and a null time is stored as NULL.
                final String _tmp_1 = RoomTypeConverters.zonedDateTimeToString(entity.getAddedDateTime());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The statement is compiled once and shared by each delete through acquire and
                // release.
                return "DELETE FROM offline_qualification_forms WHERE event_id = ?";
            }
        };
    }

    // Every converter this DAO uses is built here or called statically, so nothing needs to be
    // supplied from outside.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object saveEventInfo(OfflineWellaLixForms info, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a transaction. The explicit transaction commits only
        // if insert returns, because an exception skips setTransactionSuccessful and
        // endTransaction then rolls back.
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
    public Object deleteEventInfo(String eventId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it goes back for reuse even when the delete throws.
                final SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindString(1, eventId);
                try {
                    database.beginTransaction();
                    try {
                        // Deleting an event that has no row changes nothing and is not an error.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getEventInfo(String eventId, Continuation<? super OfflineWellaLixForms> continuation) {
        // The query is acquired and bound outside the callable, and the callable's finally
        // releases it once the read has run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_qualification_forms WHERE event_id = ?", 1);
        query.bindString(1, eventId);
        // The false flag makes this a read outside a transaction, and the cancellation signal lets
        // a cancelled coroutine abort the query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<OfflineWellaLixForms>() {
            @Override
            public OfflineWellaLixForms call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An event with no stored row gives null instead of an exception.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Only the first row is read, and a missing column throws rather than giving a
                    // default.
                    final String id = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "event_id"));
                    final int membersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exhibitor_members");
                    final int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_datetime");
                    // Null columns pass null into both converters, mirroring how bind stored
                    // nulls.
                    return new OfflineWellaLixForms(id,
                            qualifyingQuestionJson.fromJson(cursor.isNull(membersIndex) ? null : cursor.getString(membersIndex)),
                            RoomTypeConverters.zonedDateTimeFromString(cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex)));
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
