/*
 * Reads and writes DeviceInfo rows through Room. The constructor builds one insertion adapter and
 * one shared delete statement, both over the database held in __db. insert passes the object to
 * DeviceInsertAdapter, which binds its fifteen fields. get runs a one-parameter query and builds a
 * DeviceInfo from the first row. clear executes the shared statement. Each of the three DAO
 * methods calls __db.d() first. The two write methods put their work in a try whose finally block
 * calls __db.i(), so that call runs even when binding or execution throws.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.reading.Reading;
import net.pelvevik.android.core.DeviceInfo;
import net.pelvevik.android.core.TextCodec;

import java.util.Collections;
import java.util.List;

public final class DeviceDaoImpl implements DeviceDao {
    private final RoomDatabase __db;
    /**
     * Reused by every clear call; the statement taken from it must be handed back through h in
     * clear's finally block.
     */
    private final SharedSQLiteStatement __deleteAdapterOfDeviceInfo;
    /**
     * Binds each DeviceInfo field to positions 1 to 15 of the insert statement.
     */
    private final EntityInsertionAdapter<DeviceInfo> __insertAdapterOfDeviceInfo;

    public DeviceDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfDeviceInfo = new DeviceInsertAdapter(this, roomDatabase);
        this.__deleteAdapterOfDeviceInfo = new DeviceClearQuery(this, roomDatabase);
    }

    /**
     * Always returns the immutable empty list from Collections, so callers must not add to it.
     */
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }

    @Override // app.data.DeviceDao
    public void insert(DeviceInfo deviceInfo) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertAdapterOfDeviceInfo.k(deviceInfo);
            this.__db.E();
        } finally {
            this.__db.i();
        }
    }

    @Override // app.data.DeviceDao
    public DeviceInfo get(String str) {
        Reading.decodeString("");
        // The query takes exactly one bind argument, the lookup string, at position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(TextCodec.decode(""), 1);
        // A null key takes the Z1 path instead of e, the same null split used for every nullable
        // binding in these DAOs.
        if (str == null) {
            query.Z1(1);
        } else {
            query.e(1, str);
        }
        this.__db.d();
        DeviceInfo deviceInfo = null;
        Cursor cursor = t6.b_2.c(this.__db, query, false, null);
        try {
            // All fifteen column indices are resolved before any row is read, and the code below
            // uses them by position.
            int column1 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column2 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column3 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column4 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column5 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column6 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column7 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column8 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column9 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column10 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column11 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column12 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column13 = t6.a_2.d(cursor, Reading.decodeString(""));
            int column14 = t6.a_2.d(cursor, TextCodec.decode(""));
            int column15 = t6.a_2.d(cursor, Reading.decodeString(""));
            // moveToFirst returns false on an empty cursor, so the mapping is skipped and
            // deviceInfo stays null.
            if (cursor.moveToFirst()) {
                DeviceInfo result = new DeviceInfo();
                result.setClientId(cursor.isNull(column1) ? null : cursor.getString(column1));
                result.setModel(cursor.isNull(column2) ? null : cursor.getString(column2));
                result.setManufacturer(cursor.isNull(column3) ? null : cursor.getString(column3));
                result.setSdkVersion(cursor.isNull(column4) ? null : cursor.getString(column4));
                result.setLabel(cursor.isNull(column5) ? null : cursor.getString(column5));
                // Unlike the string columns, the version code has no isNull check before getInt.
                result.setVersionCode(cursor.getInt(column6));
                result.setDeviceType(cursor.isNull(column7) ? null : cursor.getString(column7));
                // The four set columns go through splitSet, which gives null, not an empty set,
                // for a NULL or empty column.
                result.setFeatures(ListConverters.splitSet(cursor.isNull(column8) ? null : cursor.getString(column8)));
                result.setGrantedPermissions(ListConverters.splitSet(cursor.isNull(column9) ? null : cursor.getString(column9)));
                result.setPermissions(ListConverters.splitSet(cursor.isNull(column10) ? null : cursor.getString(column10)));
                result.setKeywords(ListConverters.splitSet(cursor.isNull(column11) ? null : cursor.getString(column11)));
                // The four flag columns are stored as text; isTrue turns NULL, or any string other
                // than its one accepted value, into false.
                result.setLocationEnabled(ListConverters.isTrue(cursor.isNull(column12) ? null : cursor.getString(column12)));
                result.setBackgroundEnabled(ListConverters.isTrue(cursor.isNull(column13) ? null : cursor.getString(column13)));
                result.setDebugMode(ListConverters.isTrue(cursor.isNull(column14) ? null : cursor.getString(column14)));
                result.setBluetoothOn(ListConverters.isTrue(cursor.isNull(column15) ? null : cursor.getString(column15)));
                deviceInfo = result;
            }
            return deviceInfo;
        } finally {
            cursor.close();
            query.A();
        }
    }

    @Override // app.data.DeviceDao
    public void clear() {
        this.__db.d();
        // The statement is taken before the try and handed back with h in finally, so each clear
        // returns it even when R throws.
        v6.k_2 statement = this.__deleteAdapterOfDeviceInfo.b();
        this.__db.e();
        try {
            statement.R();
            this.__db.E();
        } finally {
            this.__db.i();
            this.__deleteAdapterOfDeviceInfo.h(statement);
        }
    }
}
