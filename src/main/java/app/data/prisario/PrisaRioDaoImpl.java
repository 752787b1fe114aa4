/*
 * Room runs the offline-scan table through this class. One bind routine fills the twelve columns
 * for both the insert adapter and the update adapter, and one row reader turns a cursor into scans
 * for every read. Reads are built as callables. Single and suspend calls run them once, and Room's
 * flows run them again whenever the PrisaRio table changes. Every write runs in its own
 * transaction, and the Rx methods do nothing until they are subscribed.
 */
package app.data.prisario;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravono.apps.core.data.db.room.RoomTypeConverters;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx3.RxConvertKt;

/**
 * PrisaRioDao on the PrisaRio table, in the form Room's compiler writes. The single-scan reads
 * skip synchronised scans.
 */
public final class PrisaRioDaoImpl implements PrisaRioDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PrisaRio> __insertionAdapterOfPrisaRio;
    private final EntityDeletionOrUpdateAdapter<PrisaRio> __updateAdapterOfPrisaRio;
    /**
     * Shared statements are compiled once and handed out by acquire. Each use must release its
     * statement, which the delete methods do in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteScan;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * One converter per DAO writes the answers column and also reads it back, so the stored text
     * round-trips through the same code.
     */
    private final QualificationAnswersConverter __qualificationAnswersConverter = new QualificationAnswersConverter();

    public PrisaRioDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrisaRio = new EntityInsertionAdapter<PrisaRio>(__db) {
            @Override
            protected String createQuery() {
                // An id of 0 becomes NULL, so SQLite assigns the next one.
                return "INSERT OR ABORT INTO `PrisaRio` (`id`,`content`,`timestamp`,`eventId`,`eventName`,`note`,`isValid`,`isSynchronized`,`userId`,`errorCode`,`rating`,`qualification_answers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PrisaRio entity) {
                bindPrisaRio(statement, entity);
            }
        };
        // The SET list repeats the insert's column order, so bindPrisaRio fills positions 1 to 12.
        // Position 13, the WHERE id, is bound separately.
        this.__updateAdapterOfPrisaRio = new EntityDeletionOrUpdateAdapter<PrisaRio>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `PrisaRio` SET `id` = ?,`content` = ?,`timestamp` = ?,`eventId` = ?,`eventName` = ?,`note` = ?,`isValid` = ?,`isSynchronized` = ?,`userId` = ?,`errorCode` = ?,`rating` = ?,`qualification_answers` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PrisaRio entity) {
                bindPrisaRio(statement, entity);
                // An id that matches no row changes nothing, and the Completable still completes.
                statement.bindLong(13, entity.getId());
            }
        };
        // Deletes one row by id, whether or not it was synchronised.
        this.__preparedStmtOfDeleteScan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM PrisaRio WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every scan, synchronised or not.
                return "DELETE FROM PrisaRio";
            }
        };
    }

    /**
     * Positions follow the column list of both queries: 1 id, 2 content, 3 timestamp as converter
     * text, 4 to 6 event id, event name and note, 7 and 8 the two flags, 9 user id, 10 error code
     * through its converter, 11 rating, 12 answers as converter text.
     */
    private void bindPrisaRio(SupportSQLiteStatement statement, PrisaRio entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getContent());
        bindNullable(statement, 3, RoomTypeConverters.zonedDateTimeToString(entity.getScanDate()));
        bindNullable(statement, 4, entity.getEventId());
        bindNullable(statement, 5, entity.getEventName());
        bindNullable(statement, 6, entity.getNote());
        // Booleans are stored as 1 or 0, and readRows reads any non-zero value as true.
        statement.bindLong(7, entity.isValid() ? 1 : 0);
        statement.bindLong(8, entity.getSynced() ? 1 : 0);
        bindNullable(statement, 9, entity.getConnectionId());
        bindNullable(statement, 10, RoomTypeConverters.errorCodeToString(entity.getErrorCode()));
        // The boxed score needs its own null check because bindDouble takes a primitive. A null
        // score becomes SQL NULL rather than 0.0.
        if (entity.getScore() == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, entity.getScore());
        }
        bindNullable(statement, 12, __qualificationAnswersConverter.fromQualificationAnswers(entity.getQualificationAnswers()));
    }

    /**
     * A null string becomes SQL NULL, so a null note reads back as null and not as an empty
     * string.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Reads every row of the cursor; the cursor is closed by the caller.
    private List<PrisaRio> readRows(Cursor cursor) {
        // Column indexes are looked up by name once, before the loop, so the column order of
        // SELECT * does not matter. A missing column throws here, before any row is read.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int content = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        int eventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
        int eventName = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
        int note = CursorUtil.getColumnIndexOrThrow(cursor, "note");
        int isValid = CursorUtil.getColumnIndexOrThrow(cursor, "isValid");
        int isSynchronized = CursorUtil.getColumnIndexOrThrow(cursor, "isSynchronized");
        int userId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int errorCode = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
        int rating = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
        int answers = CursorUtil.getColumnIndexOrThrow(cursor, "qualification_answers");
        // The list is sized to the row count up front. An empty cursor gives an empty list, never
        // null.
        List<PrisaRio> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The timestamp goes through the converter. A NULL column, or text the converter turns
            // into null, stops the whole read with an exception, because every scan needs a date.
            ZonedDateTime scanDate = RoomTypeConverters.zonedDateTimeFromString(cursor.isNull(timestamp) ? null : cursor.getString(timestamp));
            if (scanDate == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.");
            }
            result.add(new PrisaRio(
                    cursor.getLong(id),
                    cursor.getString(content),
                    scanDate,
                    cursor.isNull(eventId) ? null : cursor.getString(eventId),
                    cursor.isNull(eventName) ? null : cursor.getString(eventName),
                    cursor.isNull(note) ? null : cursor.getString(note),
                    cursor.getInt(isValid) != 0,
                    cursor.getInt(isSynchronized) != 0,
                    cursor.isNull(userId) ? null : cursor.getString(userId),
                    RoomTypeConverters.errorCodeFromString(cursor.isNull(errorCode) ? null : cursor.getString(errorCode)),
                    cursor.isNull(rating) ? null : cursor.getDouble(rating),
                    __qualificationAnswersConverter.toQualificationAnswers(cursor.isNull(answers) ? null : cursor.getString(answers))));
        }
        return result;
    }

    /**
     * Each call gives a fresh callable, and each run acquires and releases its own query. A flow
     * that runs it many times therefore holds no query between runs.
     */
    private Callable<List<PrisaRio>> queryAll() {
        return () -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PrisaRio", 0);
            Cursor cursor = DBUtil.query(__db, query, false, null);
            try {
                return readRows(cursor);
            } finally {
                // The cursor is closed and the query returned to Room's pool even when reading a
                // row throws.
                cursor.close();
                query.release();
            }
        };
    }

    /**
     * When the signal is not null, Room can use it to cancel the running query. observeScans
     * passes null, and getScan passes the signal it created.
     */
    private Callable<PrisaRio> queryUnsynchronized(long prisaRioId, CancellationSignal signal) {
        return () -> {
            // Only a row that is still unsynchronised matches. For example, scan 5 with
            // isSynchronized 1 gives no row, so the callable returns null as if the scan did not
            // exist.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PrisaRio WHERE id = ? AND isSynchronized = 0", 1);
            query.bindLong(1, prisaRioId);
            Cursor cursor = DBUtil.query(__db, query, false, signal);
            try {
                List<PrisaRio> rows = readRows(cursor);
                // The id is the primary key, so at most one row comes back. The first row is
                // taken, and an empty result becomes null.
                return rows.isEmpty() ? null : rows.get(0);
            } finally {
                cursor.close();
                query.release();
            }
        };
    }

    @Override
    public Single<Long> insert(PrisaRio scan) {
        // fromCallable defers the work to each subscription, so subscribing twice inserts the scan
        // twice.
        return Single.fromCallable(() -> {
            __db.beginTransaction();
            try {
                // insertAndReturnId gives the row id that SQLite assigned or kept. Under INSERT OR
                // ABORT, an id that is already taken fails the statement and the Single emits the
                // error.
                long id = __insertionAdapterOfPrisaRio.insertAndReturnId(scan);
                __db.setTransactionSuccessful();
                return id;
            } finally {
                // If setTransactionSuccessful has not run, ending the transaction rolls it back,
                // so a failed insert leaves no row.
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable update(PrisaRio scan) {
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                __updateAdapterOfPrisaRio.handle(scan);
                __db.setTransactionSuccessful();
                // Completable ignores the callable's value; returning null only completes it.
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Single<List<PrisaRio>> getAll() {
        // Each subscription runs the query again and returns the whole table, synchronised rows
        // included.
        return Single.fromCallable(queryAll());
    }

    @Override
    public Flowable<List<PrisaRio>> observeAll() {
        // Room runs queryAll again whenever a write touches the PrisaRio table and emits the new
        // full list. The flow is then exposed as a Flowable.
        Flow<List<PrisaRio>> flow = CoroutinesRoom.createFlow(__db, false, new String[]{"PrisaRio"}, queryAll());
        return RxConvertKt.asFlowable(flow, EmptyCoroutineContext.INSTANCE);
    }

    @Override
    public Flow<PrisaRio> observeScans(long prisaRioId) {
        // Emits null while the scan is missing or synchronised. Any change to the table runs the
        // query again, even a change to other rows, so the same scan may be emitted again.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"PrisaRio"}, queryUnsynchronized(prisaRioId, null));
    }

    @Override
    public Object getScan(long prisaRioId, Continuation<? super PrisaRio> continuation) {
        // The same signal goes to execute and into the query, so cancelling the coroutine can stop
        // the query while it runs.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, signal, queryUnsynchronized(prisaRioId, signal), continuation);
    }

    @Override
    public Object deleteScan(long prisaRioId, Continuation<? super Unit> continuation) {
        // The true flag has Room run the block in its transaction context. Deleting an id that has
        // no row removes nothing and raises no error.
        return CoroutinesRoom.execute(__db, true, () -> {
            // The statement is bound right after acquire and released in the outer finally, so it
            // goes back to its shared holder even if the delete throws.
            SupportSQLiteStatement statement = __preparedStmtOfDeleteScan.acquire();
            statement.bindLong(1, prisaRioId);
            try {
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfDeleteScan.release(statement);
            }
        }, continuation);
    }

    @Override
    public Completable deleteAll() {
        // Same shape as deleteScan, but lazy as a Completable: nothing is removed until it is
        // subscribed.
        return Completable.fromCallable(() -> {
            SupportSQLiteStatement statement = __preparedStmtOfDeleteAll.acquire();
            try {
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfDeleteAll.release(statement);
            }
        });
    }

    /**
     * Its one converter is created here, so the database configuration needs none.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
