/*
 * Gives ReadingDaoImpl.clear the statement text it runs. e() returns the string from
 * AuthTokenProvider.decodeString, and clear() borrows this object's statement with b() and hands
 * it back with h().
 */
package app.data;

import androidx.room.d0_2;

import app.reading.DescriptorBuilder;
import net.pelvevik.android.core.AuthTokenProvider;

final class ReadingClearStatement extends d0_2 {
  final ReadingDaoImpl owner;

  ReadingClearStatement(ReadingDaoImpl owner, androidx.room.w_2 __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String e() {
    DescriptorBuilder.decodeString("");
    final String _query = AuthTokenProvider.decodeString("");
    return _query;
  }
}
