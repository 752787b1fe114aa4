/*
 * Stores and loads BeaconProfile rows through Room, with the same shape as DeviceDaoImpl: one
 * insertion adapter and one shared delete statement, built once over the database held in __db.
 * insertAll passes the whole list to EntryInsertAdapter in a single call. findByKey maps every
 * matching row to a BeaconProfile, and clear runs the shared statement. Two converters turn a
 * BeaconType into its stored text and back. beaconTypeToString is package-visible, and
 * EntryInsertAdapter calls it through its dao field.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model.BeaconProfile;
import app.model.BeaconType;
import app.model.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryDaoImpl implements EntryDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __deleteAdapterOfEntry;
    private final EntityInsertionAdapter<BeaconProfile> __insertAdapterOfEntry;

    public EntryDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfEntry = new EntryInsertAdapter(this, roomDatabase);
        this.__deleteAdapterOfEntry = new EntryClearQuery(this, roomDatabase);
    }

    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }

    /**
     * Returns null for a null type; the default branch throws for any constant other than the two
     * handled, appending that constant to a decoded message prefix.
     */
    final String beaconTypeToString(BeaconType beaconType) {
        if (beaconType == null) {
            return null;
        }
        switch (beaconType) {
            case EDDYSTONE:
                return BeaconProfile.decode("");
            case IBEACON:
                return StringLookup.decode("");
            default:
                throw new IllegalArgumentException(new StringBuilder().insert(0, BeaconProfile.decode("")).append(beaconType).toString());
        }
    }

    private BeaconType stringToBeaconType(String str) {
        if (str == null) {
            return null;
        }
        // Matches the stored name by its hash first, then by equality
        char match = 65535;
        // 65535 is the char maximum and serves as the no-match marker; only 0 and 1 map to
        // constants.
        int hashCode = str.hashCode();
        if (hashCode != -1976457779) {
            if (hashCode == 939647825 && str.equals(StringLookup.decode(""))) {
                match = 0;
            }
        } else if (str.equals(BeaconProfile.decode(""))) {
            match = 1;
        }
        // Only a null input returns null; any non-null text that matched neither branch reaches
        // the throw below.
        if (match == 0) {
            return BeaconType.EDDYSTONE;
        }
        if (match == 1) {
            return BeaconType.IBEACON;
        }
        throw new IllegalArgumentException(new StringBuilder().insert(0, StringLookup.decode("")).append(str).toString());
    }

    @Override // app.data.EntryDao
    public void insertAll(List<BeaconProfile> list) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertAdapterOfEntry.j(list);
            this.__db.E();
        } finally {
            this.__db.i();
        }
    }

    @Override // app.data.EntryDao
    public List<BeaconProfile> findByKey(String str) {
        BeaconProfile.decode("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringLookup.decode(""), 1);
        if (str == null) {
            query.Z1(1);
        } else {
            query.e(1, str);
        }
        this.__db.d();
        Cursor cursor = t6.b_2.c(this.__db, query, false, null);
        try {
            int column1 = t6.a_2.d(cursor, BeaconProfile.decode(""));
            int column2 = t6.a_2.d(cursor, StringLookup.decode(""));
            int column3 = t6.a_2.d(cursor, BeaconProfile.decode(""));
            int column4 = t6.a_2.d(cursor, StringLookup.decode(""));
            int column5 = t6.a_2.d(cursor, BeaconProfile.decode(""));
            int column6 = t6.a_2.d(cursor, StringLookup.decode(""));
            ArrayList<BeaconProfile> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.isNull(column1) ? null : cursor.getString(column1);
                String identifier = cursor.isNull(column2) ? null : cursor.getString(column2);
                String name = cursor.isNull(column3) ? null : cursor.getString(column3);
                // Power is read with getInt and has no null branch, which matches the
                // unconditional I1 binding in EntryInsertAdapter.
                int power = cursor.getInt(column4);
                String key = cursor.isNull(column5) ? null : cursor.getString(column5);
                // Unlike the other text columns, the type column has no isNull check. Text that
                // stringToBeaconType does not recognise throws and aborts the whole query after
                // the finally block closes the cursor.
                BeaconType type = stringToBeaconType(cursor.getString(column6));
                BeaconProfile beaconProfile = new BeaconProfile(id, identifier, name, power, key, type);

                arrayList.add(beaconProfile);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.A();
        }
    }

    @Override // app.data.EntryDao
    public void clear() {
        this.__db.d();
        // The statement is taken before the try and handed back with h in finally, so each clear
        // returns it even when R throws.
        v6.k_2 statement = this.__deleteAdapterOfEntry.b();
        this.__db.e();
        try {
            statement.R();
            this.__db.E();
        } finally {
            this.__db.i();
            this.__deleteAdapterOfEntry.h(statement);
        }
    }
}
