/*
 * Supplies the statement text that TrackDaoImpl.clear runs, returned by e() from
 * StringDecoder.decodeString. TrackDaoImpl borrows this statement with b() and returns it with
 * h().
 */
package app.data;

import androidx.room.d0_2;

import app.model.StringDecoder;

final class TrackClearStatement extends d0_2 {
  final TrackDaoImpl owner;

  TrackClearStatement(TrackDaoImpl owner, androidx.room.w_2 __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String e() {
    StringDecoder.decodeString("");
    final String _query = StringDecoder.decodeString("");
    return _query;
  }
}
