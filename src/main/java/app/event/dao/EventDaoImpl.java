/*
 * Stores Event objects in an SQLite table named event through Room and reads them back, turning
 * each Event into twelve columns and back again. Writes go through one reusable insert-or-replace
 * adapter and one shared delete statement. Both are built in the constructor on the same database
 * handle. The same column-to-Event mapping is repeated in four read paths: a Flowable and a
 * coroutine Flow that re-run their query when the event table changes, a Single that returns the
 * newest rows as a list, and a Maybe for one id. Registration types are stored as their enum
 * constant names and booleans as 1 or 0, while the event type and the tab list go through
 * RoomTypeConverters.
 */
package app.event.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dravono.apps.core.data.db.room.RoomTypeConverters;
import com.dravono.apps.core.data.db.room.model.event.Event;
import com.dravono.apps.core.data.db.room.model.event.EventType;
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType;
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every member works on the one database handle. The two statement holders are created once per
 * instance and reused by every call, so calls on one instance share them.
 */
public final class EventDaoImpl implements EventDao {
  /**
   * Every query, statement and transaction in this class runs against this database. The Flowable
   * and the Flow also use it to watch the event table for changes.
   */
  private final RoomDatabase __db;

  /**
   * Used by upsert. It prepares the INSERT OR REPLACE statement and fills its twelve placeholders
   * through bind for each Event passed in.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Used by deleteAll. Acquire hands out the prepared DELETE statement, and release must follow in
   * a finally block so the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only keeps the database and builds the two statement holders; no SQL runs here.
   */
  public EventDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with a uniqueness constraint of the new row is
        // deleted first, so an upsert overwrites instead of failing. The column order here fixes
        // the placeholder numbers used in bind: id is 1 and canScanBadge is 12.
        return "INSERT OR REPLACE INTO `Event` (`id`,`title`,`type`,`timezone`,`slug`,`tabs`,`isAdmin`,`isAttending`,`toggledTimezoneDisplay`,`registrationType`,`registrationExternalUrl`,`canScanBadge`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Event entity) {
        // Placeholders are numbered from 1 and follow the column list in createQuery. The id and
        // title are bound with no null check, so both must be non-null.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        // The converter may return null, which is stored as NULL. Every read path throws
        // IllegalStateException when the stored text does not convert back to a non-null
        // EventType.
        final String _tmp = RoomTypeConverters.INSTANCE.eventTypeToString(entity.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTimezone());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSlug());
        }
        // The tab list is stored as the converter's JSON text. A NULL column, or text that
        // converts back to null, makes every read of this row throw IllegalStateException.
        final String _tmp_1 = RoomTypeConverters.INSTANCE.visitTabsToJson(entity.getTabs());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true, so a stored 2
        // would still read back as true.
        final int _tmp_2 = entity.isAdmin() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.isAttending() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final int _tmp_4 = entity.getToggledTimezoneDisplay() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        if (entity.getRegistrationType() == null) {
          statement.bindNull(10);
        } else {
          // Stored as the constant's exact name, so IN_APP_SIGNUP becomes the text
          // "IN_APP_SIGNUP". A null registration type is bound as NULL and never reaches the
          // switch, which would throw NullPointerException on null.
          statement.bindString(10, __EventRegistrationType_enumToString(entity.getRegistrationType()));
        }
        if (entity.getRegistrationExternalUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRegistrationExternalUrl());
        }
        final int _tmp_5 = entity.getCanScanBadge() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
      }
    };
    // Removes every row, since there is no WHERE clause. The statement has no placeholders, so the
    // shared instance needs no rebinding between uses.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM event";
      }
    };
  }

  /**
   * Maps each of the three known constants to its exact name; any other value reaches default and
   * throws IllegalArgumentException. A constant added to the enum can only be stored once it is
   * added here and in the reverse mapping.
   */
  private String __EventRegistrationType_enumToString(
      final EventRegistrationType _value) {
    switch (_value) {
      case DRAVONO:
      return "DRAVONO";
      case IN_APP_SIGNUP:
      return "IN_APP_SIGNUP";
      case EXTERNAL:
      return "EXTERNAL";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * This is the inverse of __EventRegistrationType_enumToString. Matching is exact and
   * case-sensitive, so "dravono" throws. Callers must not pass null.
   */
  private EventRegistrationType __EventRegistrationType_stringToEnum(
      final String _value) {
    switch (_value) {
      case "DRAVONO":
      return EventRegistrationType.DRAVONO;
      case "IN_APP_SIGNUP":
      return EventRegistrationType.IN_APP_SIGNUP;
      case "EXTERNAL":
      return EventRegistrationType.EXTERNAL;
      default:
      // Any other stored text fails the read of the whole row with this exception; it does not
      // become a null registration type.
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * A suspend call. CoroutinesRoom.execute with true runs the callable through Room's transaction
   * handling and resumes the caller with Unit once the rows are gone.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire here and release in the outer finally bracket the whole transaction. That way
        // the shared statement is returned even if the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // begin transaction
          __db.beginTransaction();
          try {
            // run the delete statement
            _stmt.executeUpdateDelete();
            // mark the transaction successful
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // end transaction
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Emits a single Event, not a list. The query selects every row, but call maps only the first
   * row the cursor returns and gives null when the table is empty.
   */
  @Override
  public Flowable<Event> observeEvents() {
    final String _sql = "SELECT * FROM event";
    // Acquired once, with no arguments, and shared by every run of the callable for the life of
    // the stream.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // re-emits whenever the "event" table changes
    return RxRoom.createFlowable(__db, false, new String[] {"event"}, new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        // Each run opens a fresh cursor on the same query. The finally block closes it even when a
        // column lookup or a conversion throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by column name, so the order in which SELECT * returns columns does
          // not matter; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "tabs");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsAttending = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttending");
          final int _cursorIndexOfToggledTimezoneDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "toggledTimezoneDisplay");
          final int _cursorIndexOfRegistrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationType");
          final int _cursorIndexOfRegistrationExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationExternalUrl");
          final int _cursorIndexOfCanScanBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "canScanBadge");
          final Event _result;
          // Only the first row is mapped and any further rows are ignored; an empty table leaves
          // the result null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final EventType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final EventType _tmp_1 = RoomTypeConverters.INSTANCE.eventTypeFromString(_tmp);
            // This check fails the whole emission, not just one field. A type that does not
            // convert in the first row ends the stream with IllegalStateException.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.dravono.apps.core.data.db.room.model.event.EventType', but it was NULL.");
            } else {
              _tmpType = _tmp_1;
            }
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final List<MyVisitTabType> _tmpTabs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTabs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTabs);
            }
            // The converter receives null when the tabs column is NULL. If it returns null, the
            // check below throws for the whole row.
            final List<MyVisitTabType> _tmp_3 = RoomTypeConverters.INSTANCE.visitTabsFromJson(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.dravono.apps.core.data.db.room.model.event.MyVisitTabType>', but it was NULL.");
            } else {
              _tmpTabs = _tmp_3;
            }
            final boolean _tmpIsAdmin;
            final int _tmp_4;
            // Reads back the 1 or 0 written by bind; comparing with 0 turns it into a boolean
            // again.
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_4 != 0;
            final boolean _tmpIsAttending;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttending);
            _tmpIsAttending = _tmp_5 != 0;
            final boolean _tmpToggledTimezoneDisplay;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfToggledTimezoneDisplay);
            _tmpToggledTimezoneDisplay = _tmp_6 != 0;
            final EventRegistrationType _tmpRegistrationType;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRegistrationType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRegistrationType);
            }
            // Only non-null text is passed to the enum mapping, so a NULL column gives a null
            // registration type and an unknown name throws IllegalArgumentException.
            _tmpRegistrationType = _tmp_7 == null ? null : __EventRegistrationType_stringToEnum(_tmp_7);
            final String _tmpRegistrationExternalUrl;
            if (_cursor.isNull(_cursorIndexOfRegistrationExternalUrl)) {
              _tmpRegistrationExternalUrl = null;
            } else {
              _tmpRegistrationExternalUrl = _cursor.getString(_cursorIndexOfRegistrationExternalUrl);
            }
            final boolean _tmpCanScanBadge;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanScanBadge);
            _tmpCanScanBadge = _tmp_8 != 0;
            // The constructor arguments follow the same twelve-column order as the insert
            // statement.
            _result = new Event(_tmpId,_tmpTitle,_tmpType,_tmpTimezone,_tmpSlug,_tmpTabs,_tmpIsAdmin,_tmpIsAttending,_tmpToggledTimezoneDisplay,_tmpRegistrationType,_tmpRegistrationExternalUrl,_tmpCanScanBadge);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object must outlive each single run, because call may run many times. It is
      // released only when the garbage collector finalizes this callable.
      @Override
      protected void finalize() {
        // release the query
        _statement.release();
      }
    });
  }

  /**
   * Works like observeEvents but filters by id and returns a coroutine Flow. It re-runs on any
   * change to the event table, even for rows with another id, and emits null while no row matches.
   */
  @Override
  public Flow<Event> observe(final String id) {
    final String _sql = "SELECT * FROM event WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when the method is called, with no null check. Every re-run of call
    // therefore queries that same non-null id.
    _statement.bindString(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"event"}, new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        // The cursor is closed in the finally block below, whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "tabs");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsAttending = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttending");
          final int _cursorIndexOfToggledTimezoneDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "toggledTimezoneDisplay");
          final int _cursorIndexOfRegistrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationType");
          final int _cursorIndexOfRegistrationExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationExternalUrl");
          final int _cursorIndexOfCanScanBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "canScanBadge");
          final Event _result;
          // Only the first matching row is mapped; when nothing matches, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final EventType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final EventType _tmp_1 = RoomTypeConverters.INSTANCE.eventTypeFromString(_tmp);
            // An unconvertible type stops the Flow with IllegalStateException instead of emitting
            // a partial Event.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.dravono.apps.core.data.db.room.model.event.EventType', but it was NULL.");
            } else {
              _tmpType = _tmp_1;
            }
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final List<MyVisitTabType> _tmpTabs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTabs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTabs);
            }
            final List<MyVisitTabType> _tmp_3 = RoomTypeConverters.INSTANCE.visitTabsFromJson(_tmp_2);
            // Same rule as for the type: a tab list that converts to null fails this emission.
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.dravono.apps.core.data.db.room.model.event.MyVisitTabType>', but it was NULL.");
            } else {
              _tmpTabs = _tmp_3;
            }
            final boolean _tmpIsAdmin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_4 != 0;
            final boolean _tmpIsAttending;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttending);
            _tmpIsAttending = _tmp_5 != 0;
            final boolean _tmpToggledTimezoneDisplay;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfToggledTimezoneDisplay);
            _tmpToggledTimezoneDisplay = _tmp_6 != 0;
            final EventRegistrationType _tmpRegistrationType;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRegistrationType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRegistrationType);
            }
            // A NULL column skips the mapping; unknown text throws IllegalArgumentException.
            _tmpRegistrationType = _tmp_7 == null ? null : __EventRegistrationType_stringToEnum(_tmp_7);
            final String _tmpRegistrationExternalUrl;
            if (_cursor.isNull(_cursorIndexOfRegistrationExternalUrl)) {
              _tmpRegistrationExternalUrl = null;
            } else {
              _tmpRegistrationExternalUrl = _cursor.getString(_cursorIndexOfRegistrationExternalUrl);
            }
            final boolean _tmpCanScanBadge;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanScanBadge);
            _tmpCanScanBadge = _tmp_8 != 0;
            _result = new Event(_tmpId,_tmpTitle,_tmpType,_tmpTimezone,_tmpSlug,_tmpTabs,_tmpIsAdmin,_tmpIsAttending,_tmpToggledTimezoneDisplay,_tmpRegistrationType,_tmpRegistrationExternalUrl,_tmpCanScanBadge);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on finalization, because the Flow may run call again each time the table
      // changes.
      @Override
      protected void finalize() {
        // release the query
        _statement.release();
      }
    });
  }

  /**
   * Nothing is written until the Completable is subscribed. No scheduler is set here, so the work
   * runs on the thread that subscribes, and the Completable completes with no value or passes on
   * the insert's exception.
   */
  @Override
  public Completable upsert(final Event event) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // begin transaction
        __db.beginTransaction();
        try {
          // insert or replace the event row
          __insertionAdapterOfEvent.insert(event);
          // mark the transaction successful
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // end transaction
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns the newest rows first, because rowid grows with each insert. OR REPLACE deletes a
   * clashing row before inserting, so an upserted event normally gets a new, higher rowid and
   * moves to the front. A limit of 0 gives an empty list, and SQLite treats a negative LIMIT as no
   * limit.
   */
  @Override
  public Single<List<Event>> getLatestEvents(final int limit) {
    final String _sql = "SELECT * FROM event ORDER BY rowid DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once, when the method is called, so each subscription to the returned
    // Single reuses it.
    _statement.bindLong(_argIndex, limit);
    // Runs once per subscription and does not watch the table. The list is never null, so the
    // Single succeeds unless a row fails to map.
    return RxRoom.createSingle(new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "tabs");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsAttending = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttending");
          final int _cursorIndexOfToggledTimezoneDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "toggledTimezoneDisplay");
          final int _cursorIndexOfRegistrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationType");
          final int _cursorIndexOfRegistrationExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationExternalUrl");
          final int _cursorIndexOfCanScanBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "canScanBadge");
          // Sized from the row count. The loop maps every row in cursor order, which is the rowid
          // DESC order of the query; with limit 3 and five rows, it maps the three highest rowids.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final EventType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final EventType _tmp_1 = RoomTypeConverters.INSTANCE.eventTypeFromString(_tmp);
            // One row whose type does not convert fails the whole list with IllegalStateException;
            // the row is not skipped.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.dravono.apps.core.data.db.room.model.event.EventType', but it was NULL.");
            } else {
              _tmpType = _tmp_1;
            }
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final List<MyVisitTabType> _tmpTabs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTabs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTabs);
            }
            final List<MyVisitTabType> _tmp_3 = RoomTypeConverters.INSTANCE.visitTabsFromJson(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.dravono.apps.core.data.db.room.model.event.MyVisitTabType>', but it was NULL.");
            } else {
              _tmpTabs = _tmp_3;
            }
            final boolean _tmpIsAdmin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_4 != 0;
            final boolean _tmpIsAttending;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttending);
            _tmpIsAttending = _tmp_5 != 0;
            final boolean _tmpToggledTimezoneDisplay;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfToggledTimezoneDisplay);
            _tmpToggledTimezoneDisplay = _tmp_6 != 0;
            final EventRegistrationType _tmpRegistrationType;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRegistrationType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRegistrationType);
            }
            // Same null rule as the single-row reads: NULL gives null, unknown text throws.
            _tmpRegistrationType = _tmp_7 == null ? null : __EventRegistrationType_stringToEnum(_tmp_7);
            final String _tmpRegistrationExternalUrl;
            if (_cursor.isNull(_cursorIndexOfRegistrationExternalUrl)) {
              _tmpRegistrationExternalUrl = null;
            } else {
              _tmpRegistrationExternalUrl = _cursor.getString(_cursorIndexOfRegistrationExternalUrl);
            }
            final boolean _tmpCanScanBadge;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanScanBadge);
            _tmpCanScanBadge = _tmp_8 != 0;
            _item = new Event(_tmpId,_tmpTitle,_tmpType,_tmpTimezone,_tmpSlug,_tmpTabs,_tmpIsAdmin,_tmpIsAttending,_tmpToggledTimezoneDisplay,_tmpRegistrationType,_tmpRegistrationExternalUrl,_tmpCanScanBadge);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization, because each subscription to the Single runs call again with the
      // same query object.
      @Override
      protected void finalize() {
        // release the query
        _statement.release();
      }
    });
  }

  /**
   * A one-shot lookup. Maybe.fromCallable completes without a value when call returns null, so a
   * missing id ends as an empty Maybe rather than an error.
   */
  @Override
  public Maybe<Event> get(final String id) {
    final String _sql = "SELECT * FROM event WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, with no null check. Subscribing again re-runs the lookup for the same id and
    // sees the table as it is then.
    _statement.bindString(_argIndex, id);
    return Maybe.fromCallable(new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "tabs");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsAttending = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttending");
          final int _cursorIndexOfToggledTimezoneDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "toggledTimezoneDisplay");
          final int _cursorIndexOfRegistrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationType");
          final int _cursorIndexOfRegistrationExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationExternalUrl");
          final int _cursorIndexOfCanScanBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "canScanBadge");
          final Event _result;
          // Only the first matching row is used; no match returns null, which becomes the empty
          // Maybe.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final EventType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final EventType _tmp_1 = RoomTypeConverters.INSTANCE.eventTypeFromString(_tmp);
            // An unconvertible type ends the Maybe with IllegalStateException instead of an empty
            // result.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.dravono.apps.core.data.db.room.model.event.EventType', but it was NULL.");
            } else {
              _tmpType = _tmp_1;
            }
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final List<MyVisitTabType> _tmpTabs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTabs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTabs);
            }
            final List<MyVisitTabType> _tmp_3 = RoomTypeConverters.INSTANCE.visitTabsFromJson(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.dravono.apps.core.data.db.room.model.event.MyVisitTabType>', but it was NULL.");
            } else {
              _tmpTabs = _tmp_3;
            }
            final boolean _tmpIsAdmin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_4 != 0;
            final boolean _tmpIsAttending;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttending);
            _tmpIsAttending = _tmp_5 != 0;
            final boolean _tmpToggledTimezoneDisplay;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfToggledTimezoneDisplay);
            _tmpToggledTimezoneDisplay = _tmp_6 != 0;
            final EventRegistrationType _tmpRegistrationType;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRegistrationType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRegistrationType);
            }
            // NULL gives a null registration type, and unknown text ends the Maybe with
            // IllegalArgumentException.
            _tmpRegistrationType = _tmp_7 == null ? null : __EventRegistrationType_stringToEnum(_tmp_7);
            final String _tmpRegistrationExternalUrl;
            if (_cursor.isNull(_cursorIndexOfRegistrationExternalUrl)) {
              _tmpRegistrationExternalUrl = null;
            } else {
              _tmpRegistrationExternalUrl = _cursor.getString(_cursorIndexOfRegistrationExternalUrl);
            }
            final boolean _tmpCanScanBadge;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanScanBadge);
            _tmpCanScanBadge = _tmp_8 != 0;
            _result = new Event(_tmpId,_tmpTitle,_tmpType,_tmpTimezone,_tmpSlug,_tmpTabs,_tmpIsAdmin,_tmpIsAttending,_tmpToggledTimezoneDisplay,_tmpRegistrationType,_tmpRegistrationExternalUrl,_tmpCanScanBadge);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object stays alive across subscriptions and is released only when this callable
      // is finalized.
      @Override
      protected void finalize() {
        // release the query
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so this class reports no other classes it depends on.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
