/*
 * Declares bulk insert, clearing and lookup by key for Record entries; TrackDaoImpl implements it.
 */
package app.data;

import app.model.Record;

import java.util.List;

public interface TrackDao {
  void insertAll(List<Record> records);

  void clear();

  List<Record> findByKey(String key);
}
