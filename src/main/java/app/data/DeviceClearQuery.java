/*
 * A shared delete statement that DeviceDaoImpl.clear borrows and then returns; the e override
 * supplies its SQL text.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.model.BeaconConfig;
import app.model.StringLookup;

final class DeviceClearQuery extends SharedSQLiteStatement {
    final DeviceDaoImpl dao;

    @Override
    public String e() {
        // The result of this first decode call is discarded, and only the second one is returned.
        StringLookup.decode("");
        return BeaconConfig.decode("");
    }

    DeviceClearQuery(DeviceDaoImpl deviceDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = deviceDaoImpl;
    }
}
