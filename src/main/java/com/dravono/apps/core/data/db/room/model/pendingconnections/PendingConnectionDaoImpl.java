/*
 * Implements the pending connection request DAO over Room, with writes, deletes and observable
 * reads on the pending_connection_request table. Each write is a suspend function that runs its
 * work through CoroutinesRoom.execute inside a transaction and resumes the caller with Unit. Each
 * read returns a Flow that queries the table again whenever it changes. An entity maps to twelve
 * columns: the request date is stored as a string through RoomTypeConverters, and sentRequest is
 * stored as 0 or 1. The insertion adapter and the delete-all statement are built once in the
 * constructor and reused by later calls, and upsert runs the interface's default body inside a
 * single transaction.
 */
package com.dravono.apps.core.data.db.room.model.pendingconnections;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dravono.apps.core.data.db.room.RoomTypeConverters;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingConnectionDaoImpl implements PendingEventPersonConnectionRequestDao {
  // Database that every query, statement and transaction in this class goes through; the adapter
  // and shared statement below are bound to it.
  private final RoomDatabase __db;

  // Builds the INSERT OR REPLACE statement and binds one entity at a time into it; only insert
  // uses it.
  private final EntityInsertionAdapter<PendingConnectionEntity> __insertionAdapterOfPendingConnectionEntity;

  // Reusable statement that empties the whole table with no event filter; only deleteAll uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PendingConnectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingConnectionEntity = new EntityInsertionAdapter<PendingConnectionEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that hits a primary-key or unique conflict overwrite the existing
        // row instead of failing. The twelve placeholders are filled by bind in this exact column
        // order.
        return "INSERT OR REPLACE INTO `pending_connection_request` (`event_id`,`eventPersonId`,`userId`,`firstName`,`lastName`,`jobTitle`,`organization`,`photoUrl`,`sentRequest`,`type`,`communityId`,`connection_request_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PendingConnectionEntity entity) {
        // Columns 1 to 5 and 11 are bound with no null check, so the entity is expected to supply
        // strings for them; columns 6, 7, 8, 10 and 12 fall back to SQL NULL.
        statement.bindString(1, entity.getEventId());
        statement.bindString(2, entity.getEventPersonId());
        statement.bindString(3, entity.getUserId());
        statement.bindString(4, entity.getFirstName());
        statement.bindString(5, entity.getLastName());
        if (entity.getJobTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getJobTitle());
        }
        if (entity.getOrganization() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrganization());
        }
        if (entity.getPhotoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhotoUrl());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; observeRequests reads
        // any non-zero value back as true.
        statement.bindLong(9, entity.isSentRequest() ? 1L : 0L);
        if (entity.getType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getType());
        }
        statement.bindString(11, entity.getCommunityId());
        // The date is stored as its converted string. If the converter returns null the column
        // becomes NULL, and observeRequests then throws when it reads that row.
        final String _tmp =  RoomTypeConverters.INSTANCE.zonedDateTimeToString(entity.getConnectionRequestDate());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pending_connection_request";
      }
    };
  }

  // No type converters have to be supplied from outside for this DAO; RoomTypeConverters is called
  // directly through its INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Passing true runs the callable as transactional work away from the caller's thread; its Unit
    // result resumes the suspended caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken for this call and released in the outer finally, even when
        // the delete or the transaction throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // The delete commits only if setTransactionSuccessful is reached; an exception skips
          // that call and endTransaction rolls the delete back.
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
    }, continuation);
  }

  @Override
  public Object insert(final List<PendingConnectionEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are written in one transaction, so a failure on any of them rolls back
          // the whole list; an empty list writes nothing.
          __insertionAdapterOfPendingConnectionEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default upsert inside a single database transaction.
  @Override
  public Object upsert(final List<PendingConnectionEntity> requests, final String eventId,
      final Continuation<? super Unit> continuation) {
    // The default body receives this DAO and the continuation from withTransaction, so the DAO
    // calls it makes run within that one transaction and commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PendingEventPersonConnectionRequestDao.DefaultImpls.upsert(this, requests, eventId, __cont), continuation);
  }

  @Override
  public Flow<Integer> observeCount(final String eventId) {
    final String _sql = "SELECT COUNT(*) FROM pending_connection_request WHERE event_id = ?";
    // Takes a pooled query with one argument slot; the event id is bound once here and reused
    // every time the flow queries again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, eventId);
    // createFlow runs the callable again whenever pending_connection_request is invalidated, so
    // the count is emitted again after any change to that table, even a change to another event's
    // rows.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pending_connection_request"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even when nothing matches, so the 0 fallback only covers a
          // cursor with no rows.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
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
  public Flow<List<PendingConnectionEntity>> observeRequests(final String eventId) {
    final String _sql = "SELECT * FROM pending_connection_request WHERE event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, eventId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pending_connection_request"}, new Callable<List<PendingConnectionEntity>>() {
      @Override
      public List<PendingConnectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; if a column is missing, this
          // throws instead of reading the wrong field.
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfEventPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPersonId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
          final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
          final int _cursorIndexOfSentRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "sentRequest");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfConnectionRequestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_request_date");
          // Sized from the row count so the list does not need to grow while rows are added.
          final List<PendingConnectionEntity> _result = new ArrayList<PendingConnectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingConnectionEntity _item;
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final String _tmpEventPersonId;
            _tmpEventPersonId = _cursor.getString(_cursorIndexOfEventPersonId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpJobTitle;
            // Job title, organization, photo URL and type may be NULL in the table and become null
            // fields on the entity.
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpOrganization;
            if (_cursor.isNull(_cursorIndexOfOrganization)) {
              _tmpOrganization = null;
            } else {
              _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            }
            final String _tmpPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmpPhotoUrl = null;
            } else {
              _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            final boolean _tmpSentRequest;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSentRequest);
            // Any non-zero integer counts as sent: 1 gives true and 0 gives false.
            _tmpSentRequest = _tmp != 0;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCommunityId;
            _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            final ZonedDateTime _tmpConnectionRequestDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionRequestDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfConnectionRequestDate);
            }
            // A NULL date column, or a string the converter turns into null, throws here, so one
            // such row fails the whole emission instead of being skipped.
            final ZonedDateTime _tmp_2 = RoomTypeConverters.INSTANCE.zonedDateTimeFromString(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.");
            } else {
              _tmpConnectionRequestDate = _tmp_2;
            }
            _item = new PendingConnectionEntity(_tmpEventId,_tmpEventPersonId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpJobTitle,_tmpOrganization,_tmpPhotoUrl,_tmpSentRequest,_tmpType,_tmpCommunityId,_tmpConnectionRequestDate);
            _result.add(_item);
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
  public Object deleteByPersonIds(final List<String> personIds, final String eventId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Builds one placeholder per person id for the NOT IN clause.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Deletes this event's rows whose person id is not in the list, which keeps only the
        // listed people. For ids [a, b] the SQL becomes NOT IN (?,?) AND event_id = ?, with a
        // bound at 1, b at 2 and the event id at 3.
        _stringBuilder.append("DELETE FROM pending_connection_request WHERE eventPersonId NOT IN (");
        final int _inputSize = personIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND event_id = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Compiled again on each call instead of being shared, because the number of placeholders
        // changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : personIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The event id goes in the slot after the last person id, which is 1 + size whatever the
        // loop's counter ended at.
        _argIndex = 1 + _inputSize;
        _stmt.bindString(_argIndex, eventId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
