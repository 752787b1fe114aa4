/*
 * Writes one BeaconConfig into the insert statement whose text e() returns. i() binds its sixteen
 * fields to positions 1 to 16, in the same order findByKey reads them back. Each nullable field
 * goes through Z1 when it is null. Otherwise strings go through e, integers through I1 and reals
 * through V.
 */
package app.data;

import app.model.BeaconConfig;
import app.model.StringDecoder;

final class ReadingInsertAdapter extends androidx.room.k_2<BeaconConfig> {
  final ReadingDaoImpl owner;

  ReadingInsertAdapter(ReadingDaoImpl owner, androidx.room.w_2 __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String e() {
    return StringDecoder.decodeString("");
  }

  @Override
  public void i(v6.k_2 statement, BeaconConfig entity) {
    // Positions are fixed. Adding or moving a field means changing these numbers, the statement
    // text and the BeaconConfig constructor call in ReadingDaoImpl together.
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
    // Latitude and longitude are bound with no null check, matching the primitive reads in
    // findByKey.
    statement.V(3, entity.getLatitude());
    statement.V(4, entity.getLongitude());
    if (entity.getType() == null) {
      statement.Z1(5);
    } else {
      statement.e(5, entity.getType());
    }
    if (entity.getPriority() == null) {
      statement.Z1(6);
    } else {
      statement.I1(6, entity.getPriority());
    }
    // The boolean is first turned into text. If booleanToString gives null, position 7 is bound as
    // null; otherwise it is bound as that string.
    final String _tmp = ListConverters.booleanToString(entity.isEnabled());
    if (_tmp == null) {
      statement.Z1(7);
    } else {
      statement.e(7, _tmp);
    }
    if (entity.getRadius() == null) {
      statement.Z1(8);
    } else {
      statement.V(8, entity.getRadius());
    }
    if (entity.getThreshold() == null) {
      statement.Z1(9);
    } else {
      statement.V(9, entity.getThreshold());
    }
    if (entity.getLabel() == null) {
      statement.Z1(10);
    } else {
      statement.e(10, entity.getLabel());
    }
    if (entity.getCount() == null) {
      statement.Z1(11);
    } else {
      statement.I1(11, entity.getCount());
    }
    if (entity.getLimit() == null) {
      statement.Z1(12);
    } else {
      statement.I1(12, entity.getLimit());
    }
    if (entity.getAccuracy() == null) {
      statement.Z1(13);
    } else {
      statement.V(13, entity.getAccuracy());
    }
    if (entity.getDelay() == null) {
      statement.Z1(14);
    } else {
      statement.V(14, entity.getDelay());
    }
    if (entity.getWeight() == null) {
      statement.Z1(15);
    } else {
      statement.V(15, entity.getWeight());
    }
    if (entity.getTimeout() == null) {
      statement.Z1(16);
    } else {
      statement.V(16, entity.getTimeout());
    }
  }
}
