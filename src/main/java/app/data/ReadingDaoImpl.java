/*
 * Stores, clears and queries BeaconConfig records through the database object handed to the
 * constructor. ReadingInsertAdapter binds sixteen values for each entity on insert, and
 * ReadingClearStatement supplies the text that clear() runs. Both helpers are built once in the
 * constructor and reused on every call. insertAll and clear follow one order: __db.d(), then
 * __db.e(), then the work and __db.E() inside a try, and __db.i() in finally. findByKey binds the
 * key, walks the cursor and rebuilds each BeaconConfig from the same sixteen columns, in the same
 * order, that the adapter writes.
 */
package app.data;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.d0_2;

import app.model.BeaconConfig;
import app.model.BeaconProfile;
import app.model.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadingDaoImpl implements ReadingDao {
  // The constructor passes this same instance to both helpers, and every method here calls it.
  private final androidx.room.w_2 __db;

  // Created once in the constructor and reused by every insertAll call.
  private final androidx.room.k_2<BeaconConfig> __insertionAdapterOfReading;

  // Holds the clear statement; clear() borrows it with b() and must give it back with h().
  private final d0_2 __clearStatement;

  public ReadingDaoImpl(androidx.room.w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfReading = new ReadingInsertAdapter(this, __db);
    this.__clearStatement = new ReadingClearStatement(this, __db);
  }

  // Always returns an empty, immutable list. The only conversion done here is the inline call into
  // ListConverters for the enabled column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<BeaconConfig> readings) {
    // The whole list goes to the adapter's j() inside the try. If any row throws, __db.E() is
    // skipped, while __db.i() in finally still runs.
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfReading.j(readings);
      __db.E();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // The statement is taken before the try and handed back with h() in finally, after __db.i(),
    // so it is returned whether R() succeeds or throws. __db.E() is reached only when R() returns
    // normally.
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
  public List<BeaconConfig> findByKey(String key) {
    BeaconProfile.decodeString("");
    final String _sql = StringLookup.lookup("");
    final a0_2 _statement = a0_2.a(_sql, 1);
    // The key is the only bound argument, at index 1. A null key goes through Z1 and any other
    // value through e.
    if (key == null) {
      _statement.Z1(1);
    } else {
      _statement.e(1, key);
    }
    __db.d();
    // The finally block below closes the cursor and calls A() on _statement, on the normal path
    // and when a read throws.
    final Cursor _cursor = t6.b_2.c(__db, _statement, false, null);
    try {
      // Each column index is looked up once, by name, before the loop, so every row reuses the
      // same sixteen indexes.
      final int _cursorIndexOfKey = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfName = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfLatitude = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfLongitude = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfType = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfPriority = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfEnabled = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfRadius = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfThreshold = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfLabel = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfCount = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfLimit = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfAccuracy = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfDelay = t6.a_2.d(_cursor, StringLookup.lookup(""));
      final int _cursorIndexOfWeight = t6.a_2.d(_cursor, BeaconProfile.decodeString(""));
      final int _cursorIndexOfTimeout = t6.a_2.d(_cursor, StringLookup.lookup(""));
      // The list is presized from the row count. With no matching rows the loop never runs, and an
      // empty list, never null, is returned.
      final List<BeaconConfig> _result = new ArrayList<BeaconConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeaconConfig _item;
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final double _tmpLatitude;
        // Latitude and longitude are read straight into primitives with no isNull check, unlike
        // the nullable columns around them.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        // Nullable integer and real columns are read into Integer and Double, so a null column
        // stays null in the entity.
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        final boolean _tmpEnabled;
        final String _tmp_1;
        // Enabled is stored as text, and a null column gives a null string. ListConverters.isTrue
        // turns that string into the primitive boolean; it is the read-side counterpart of
        // booleanToString in ReadingInsertAdapter.
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEnabled);
        }
        _tmpEnabled = ListConverters.isTrue(_tmp_1);
        final Double _tmpRadius;
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _tmpRadius = null;
        } else {
          _tmpRadius = _cursor.getDouble(_cursorIndexOfRadius);
        }
        final Double _tmpThreshold;
        if (_cursor.isNull(_cursorIndexOfThreshold)) {
          _tmpThreshold = null;
        } else {
          _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        final Integer _tmpLimit;
        if (_cursor.isNull(_cursorIndexOfLimit)) {
          _tmpLimit = null;
        } else {
          _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        }
        final Double _tmpAccuracy;
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _tmpAccuracy = null;
        } else {
          _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        }
        final Double _tmpDelay;
        if (_cursor.isNull(_cursorIndexOfDelay)) {
          _tmpDelay = null;
        } else {
          _tmpDelay = _cursor.getDouble(_cursorIndexOfDelay);
        }
        final Double _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        }
        final Double _tmpTimeout;
        if (_cursor.isNull(_cursorIndexOfTimeout)) {
          _tmpTimeout = null;
        } else {
          _tmpTimeout = _cursor.getDouble(_cursorIndexOfTimeout);
        }
        // The arguments follow the order ReadingInsertAdapter binds them, from key at position 1
        // to timeout at 16.
        _item = new BeaconConfig(_tmpKey,_tmpName,_tmpLatitude,_tmpLongitude,_tmpType,_tmpPriority,_tmpEnabled,_tmpRadius,_tmpThreshold,_tmpLabel,_tmpCount,_tmpLimit,_tmpAccuracy,_tmpDelay,_tmpWeight,_tmpTimeout);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.A();
    }
  }
}
