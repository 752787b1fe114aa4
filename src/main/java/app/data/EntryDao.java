/*
 * Storage contract for BeaconProfile records: insert a batch, find by string key, and clear.
 */
package app.data;

import java.util.List;

import app.model.BeaconProfile;

public interface EntryDao {

    void insertAll(List<BeaconProfile> list);


    List<BeaconProfile> findByKey(String str);

    void clear();
}
