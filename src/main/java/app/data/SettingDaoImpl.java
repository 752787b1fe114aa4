/*
 * Stores, clears and fetches Header records through the database object given to the constructor.
 * insert passes one entity to SettingInsertAdapter's k(), and clear runs the statement that
 * SettingClearStatement supplies. get reads back at most one row for a code. Writes use the same
 * order as the other DAOs here: __db.d(), then __db.e(), the work and __db.E() inside a try, and
 * __db.i() in finally. Six integer columns are read back as nullable Booleans, and three text
 * columns become string lists through ListConverters.splitList.
 */
package app.data;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.d0_2;

import app.model.Header;
import app.model.StringDecoder;
import app.reading.Reading;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingDaoImpl implements SettingsDao {
  // The constructor passes this same instance to both helpers.
  private final androidx.room.w_2 __db;

  private final androidx.room.k_2<Header> __insertionAdapterOfHeader;

  private final d0_2 __clearStatement;

  public SettingDaoImpl(androidx.room.w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeader = new SettingInsertAdapter(this, __db);
    this.__clearStatement = new SettingClearStatement(this, __db);
  }

  // Always returns an empty, immutable list. The list conversions are made inline through
  // ListConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    __db.d();
    // The statement is taken before the try and returned with h() in finally, after __db.i(),
    // whatever R() does. __db.E() is reached only when R() returns normally.
    final v6.k_2 _stmt = __clearStatement.b();
    __db.e();
    try {
      _stmt.R();
      __db.E();
    } finally {
      __db.i();
      __clearStatement.h(_stmt);
    }
  }

  @Override
  public void insert(Header settings) {
    __db.d();
    __db.e();
    try {
      // A single entity goes to k(), not a list. If k() throws, __db.E() is skipped, while
      // __db.i() still runs.
      __insertionAdapterOfHeader.k(settings);
      __db.E();
    } finally {
      __db.i();
    }
  }

  @Override
  public Header get(String code) {
    Reading.decodeString("");
    final String _sql = StringDecoder.decodeString("");
    final a0_2 _statement = a0_2.a(_sql, 1);
    // The code is bound at index 1: null goes through Z1 and any other value through e.
    if (code == null) {
      _statement.Z1(1);
    } else {
      _statement.e(1, code);
    }
    __db.d();
    final Cursor _cursor = t6.b_2.c(__db, _statement, false, null);
    try {
      // All sixteen column indexes are looked up by name before any value is read.
      final int _cursorIndexOfCode = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfFlag = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfTags = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfCount = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfEnabled = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfLabels = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfNames = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfActive = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfVisible = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfLocked = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfWeight = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfPinned = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSize = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfDepth = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfRank = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfPriority = t6.a_2.d(_cursor, StringDecoder.decodeString(""));
      final Header _result;
      // Only the first row is read and any further rows are ignored. With no rows, _result is set
      // to null, which the method returns.
      if (_cursor.moveToFirst()) {
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final Boolean _tmpFlag;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFlag);
        }
        // A null column stays null. Otherwise zero maps to false and any other value to true, so a
        // stored 1 and a stored 5 both give true.
        _tmpFlag = _tmp == null ? null : _tmp != 0;
        final List<String> _tmpTags;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        }
        // Tags are stored as one text value and split into a list by ListConverters.splitList. A
        // null column passes null to it.
        _tmpTags = ListConverters.splitList(_tmp_1);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        final Boolean _tmpEnabled;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
        }
        _tmpEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
        final List<String> _tmpLabels;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLabels);
        }
        // Labels and names use the same text-to-list conversion as tags.
        _tmpLabels = ListConverters.splitList(_tmp_3);
        final List<String> _tmpNames;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNames)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfNames);
        }
        _tmpNames = ListConverters.splitList(_tmp_4);
        final Boolean _tmpActive;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfActive);
        }
        // Active, visible, locked and pinned use the same null, zero and nonzero mapping as flag.
        _tmpActive = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpVisible;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfVisible)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfVisible);
        }
        _tmpVisible = _tmp_6 == null ? null : _tmp_6 != 0;
        final Boolean _tmpLocked;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLocked)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfLocked);
        }
        _tmpLocked = _tmp_7 == null ? null : _tmp_7 != 0;
        final Double _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        }
        final Boolean _tmpPinned;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPinned)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfPinned);
        }
        _tmpPinned = _tmp_8 == null ? null : _tmp_8 != 0;
        // Size, depth, rank and priority stay boxed, so a null column remains null in the Header.
        final Integer _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        }
        final Integer _tmpDepth;
        if (_cursor.isNull(_cursorIndexOfDepth)) {
          _tmpDepth = null;
        } else {
          _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
        }
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        // The sixteen values are passed in the order their indexes were looked up above.
        _result = new Header(_tmpCode,_tmpFlag,_tmpTags,_tmpCount,_tmpEnabled,_tmpLabels,_tmpNames,_tmpActive,_tmpVisible,_tmpLocked,_tmpWeight,_tmpPinned,_tmpSize,_tmpDepth,_tmpRank,_tmpPriority);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including when no row matched and null is returned.
      _cursor.close();
      _statement.A();
    }
  }
}
