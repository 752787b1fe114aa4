package contactinfo;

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

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kk.ContactInfo;
import kk.ContactInfoDao;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of ContactInfoDao, on the contact_info table.
 */
public final class ContactInfoDaoImpl implements ContactInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ContactInfo> __insertionAdapterOfContactInfo;

    private final EntityDeletionOrUpdateAdapter<ContactInfo> __deletionAdapterOfContactInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ContactInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContactInfo = new EntityInsertionAdapter<ContactInfo>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `contact_info` (`id`,`rating`,`note`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContactInfo entity) {
                statement.bindString(1, entity.getPersonId());
                if (entity.getRating() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, entity.getRating());
                }
                if (entity.getNotes() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNotes());
                }
            }
        };
        this.__deletionAdapterOfContactInfo = new EntityDeletionOrUpdateAdapter<ContactInfo>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `contact_info` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContactInfo entity) {
                statement.bindString(1, entity.getPersonId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_info";
            }
        };
    }

    @Override
    public Object insert(final ContactInfo info, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfContactInfo.insert(info);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final ContactInfo info, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfContactInfo.handle(info);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(final String connectionId, final Continuation<? super ContactInfo> $completion) {
        final String _sql = "SELECT * FROM contact_info WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, connectionId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactInfo>() {
            @Override
            public ContactInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final ContactInfo _result;
                    if (_cursor.moveToFirst()) {
                        _result = readContactInfo(_cursor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Maybe<List<ContactInfo>> getAll() {
        final String _sql = "SELECT * FROM contact_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<ContactInfo>>() {
            @Override
            public List<ContactInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readContactInfo(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    private static ContactInfo readContactInfo(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
        final String _tmpId = cursor.getString(_cursorIndexOfId);
        final Double _tmpRating = cursor.isNull(_cursorIndexOfRating) ? null : cursor.getDouble(_cursorIndexOfRating);
        final String _tmpNote = cursor.isNull(_cursorIndexOfNote) ? null : cursor.getString(_cursorIndexOfNote);
        return new ContactInfo(_tmpId, _tmpRating, _tmpNote);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
