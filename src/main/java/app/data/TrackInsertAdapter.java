/*
 * Binds one Record to insert-statement positions 1 to 6, in the order TrackDaoImpl.findByKey reads
 * them. Key and name go through e, or through Z1 when null. Latitude and longitude go through V,
 * and count and level through I1, with no null check.
 */
package app.data;

import app.model.Record;
import app.model.StringLookup;

final class TrackInsertAdapter extends androidx.room.k_2<Record> {
  final TrackDaoImpl owner;

  TrackInsertAdapter(TrackDaoImpl owner, androidx.room.w_2 __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String e() {
    return StringLookup.lookup("");
  }

  @Override
  public void i(v6.k_2 statement, Record entity) {
    if (entity.getKey() == null) {
      statement.Z1(1);
    } else {
      statement.e(1, entity.getKey());
    }
    if (entity.getName() == null) {
      statement.Z1(2);
    } else {
      statement.e(2, entity.getName());
    }
    statement.V(3, entity.getLatitude());
    statement.V(4, entity.getLongitude());
    statement.I1(5, entity.getCount());
    statement.I1(6, entity.getLevel());
  }
}
