/*
 * Storage contract for DeviceInfo records: insert one, fetch one by string, and clear.
 */
package app.data;

import net.pelvevik.android.core.DeviceInfo;

public interface DeviceDao {
    void insert(DeviceInfo deviceinfo);

    DeviceInfo get(String str);

    void clear();
}
