/*
 * Stores, clears and queries Record entries with the same structure as ReadingDaoImpl, but with a
 * six-column row. TrackInsertAdapter binds each Record for insertAll, and TrackClearStatement
 * supplies the text that clear() runs. findByKey turns every matching row back into a Record, in
 * the column order the adapter binds.
 */
package app.data;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.d0_2;

import app.model.Record;
import app.reading.DescriptorBuilder;
import app.reading.Reading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl implements TrackDao {
  private final androidx.room.w_2 __db;

  private final androidx.room.k_2<Record> __insertionAdapterOfRecord;

  private final d0_2 __clearStatement;

  public TrackDaoImpl(androidx.room.w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecord = new TrackInsertAdapter(this, __db);
    this.__clearStatement = new TrackClearStatement(this, __db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<Record> records) {
    __db.d();
    __db.e();
    try {
      // Every record in the list goes through the adapter's j() inside one try. A throw skips
      // __db.E(), but __db.i() still runs.
      __insertionAdapterOfRecord.j(records);
      __db.E();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // Taken before the try and handed back with h() in finally, after __db.i(), whether R()
    // succeeds or throws.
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
  public List<Record> findByKey(String key) {
    Reading.decodeString("");
    final String _sql = DescriptorBuilder.decodeString("");
    final a0_2 _statement = a0_2.a(_sql, 1);
    // The key is bound at index 1: null goes through Z1 and any other value through e.
    if (key == null) {
      _statement.Z1(1);
    } else {
      _statement.e(1, key);
    }
    __db.d();
    final Cursor _cursor = t6.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfName = t6.a_2.d(_cursor, DescriptorBuilder.decodeString(""));
      final int _cursorIndexOfLatitude = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfLongitude = t6.a_2.d(_cursor, DescriptorBuilder.decodeString(""));
      final int _cursorIndexOfCount = t6.a_2.d(_cursor, Reading.decodeString(""));
      final int _cursorIndexOfLevel = t6.a_2.d(_cursor, DescriptorBuilder.decodeString(""));
      // Presized from the row count; no matching rows give an empty list, never null.
      final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Record _item;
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
        // Latitude, longitude, count and level are read as primitives with no isNull check. Only
        // key and name can come back null.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item = new Record(_tmpKey,_tmpName,_tmpLatitude,_tmpLongitude,_tmpCount,_tmpLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.A();
    }
  }
}
