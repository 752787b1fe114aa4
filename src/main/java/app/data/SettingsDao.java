/*
 * Storage contract for Header records: insert one, fetch one by string, and clear.
 */
package app.data;

import app.model.Header;

public interface SettingsDao {
    void insert(Header header);

    Header get(String str);

    void clear();
}
