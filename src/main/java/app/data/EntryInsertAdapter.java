/*
 * Binds one BeaconProfile to positions 1 to 6 of the insert statement whose text e returns.
 * Strings take Z1 when null, power is bound by I1 without a null check, and the type becomes text
 * through the owning EntryDaoImpl.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.model.BeaconProfile;

final class EntryInsertAdapter extends EntityInsertionAdapter<BeaconProfile> {
    final EntryDaoImpl dao;

    @Override
    public String e() {
        return BeaconProfile.decode("");
    }

    EntryInsertAdapter(EntryDaoImpl entryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = entryDaoImpl;
    }

    @Override
    public void i(v6.k_2 statement, BeaconProfile beaconProfile) {
        if (beaconProfile.getId() == null) {
            statement.Z1(1);
        } else {
            statement.e(1, beaconProfile.getId());
        }
        if (beaconProfile.getIdentifier() == null) {
            statement.Z1(2);
        } else {
            statement.e(2, beaconProfile.getIdentifier());
        }
        if (beaconProfile.getName() == null) {
            statement.Z1(3);
        } else {
            statement.e(3, beaconProfile.getName());
        }
        statement.I1(4, beaconProfile.getPower());
        if (beaconProfile.getKey() == null) {
            statement.Z1(5);
        } else {
            statement.e(5, beaconProfile.getKey());
        }
        // A null type takes Z1; a non-null type outside the two handled constants makes
        // beaconTypeToString throw, which aborts the insert.
        if (beaconProfile.getType() == null) {
            statement.Z1(6);
        } else {
            statement.e(6, this.dao.beaconTypeToString(beaconProfile.getType()));
        }
    }
}
