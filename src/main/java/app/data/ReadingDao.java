/*
 * Declares bulk insert, clearing and lookup by key for BeaconConfig records; ReadingDaoImpl
 * implements it.
 */
package app.data;

import app.model.BeaconConfig;

import java.util.List;

public interface ReadingDao {
  void insertAll(List<BeaconConfig> readings);

  void clear();

  List<BeaconConfig> findByKey(String key);
}
