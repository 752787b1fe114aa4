/*
 * Binds one DeviceInfo to positions 1 to 15 of the insert statement whose text e returns. Nullable
 * strings take Z1 when null and e otherwise. The four sets are joined into one string by
 * ListConverters.joinSet, and the four flags become strings through booleanToString.
 * DeviceDaoImpl.insert drives this adapter through its k call.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.model.StringDecoder;
import net.pelvevik.android.core.DeviceInfo;

final class DeviceInsertAdapter extends EntityInsertionAdapter<DeviceInfo> {
    final DeviceDaoImpl dao;

    @Override
    public String e() {
        return StringDecoder.decode("");
    }

    DeviceInsertAdapter(DeviceDaoImpl deviceDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = deviceDaoImpl;
    }

    /**
     * Positions are fixed, so any change to the column list in the statement text means shifting
     * every index below to match.
     */
    @Override
    public void i(v6.k_2 statement, DeviceInfo deviceInfo) {
        if (deviceInfo.getClientId() == null) {
            statement.Z1(1);
        } else {
            statement.e(1, deviceInfo.getClientId());
        }
        if (deviceInfo.getModel() == null) {
            statement.Z1(2);
        } else {
            statement.e(2, deviceInfo.getModel());
        }
        if (deviceInfo.getManufacturer() == null) {
            statement.Z1(3);
        } else {
            statement.e(3, deviceInfo.getManufacturer());
        }
        if (deviceInfo.getSdkVersion() == null) {
            statement.Z1(4);
        } else {
            statement.e(4, deviceInfo.getSdkVersion());
        }
        if (deviceInfo.getLabel() == null) {
            statement.Z1(5);
        } else {
            statement.e(5, deviceInfo.getLabel());
        }
        // Position 6 is the only one bound without a null branch.
        statement.I1(6, deviceInfo.getVersionCode());
        if (deviceInfo.getDeviceType() == null) {
            statement.Z1(7);
        } else {
            statement.e(7, deviceInfo.getDeviceType());
        }
        // joinSet returns an empty string, not null, for a null or empty set, so that case still
        // takes the e branch with an empty value.
        String features = ListConverters.joinSet(deviceInfo.getFeatures());
        if (features == null) {
            statement.Z1(8);
        } else {
            statement.e(8, features);
        }
        String grantedPermissions = ListConverters.joinSet(deviceInfo.getGrantedPermissions());
        if (grantedPermissions == null) {
            statement.Z1(9);
        } else {
            statement.e(9, grantedPermissions);
        }
        String permissions = ListConverters.joinSet(deviceInfo.getPermissions());
        if (permissions == null) {
            statement.Z1(10);
        } else {
            statement.e(10, permissions);
        }
        String keywords = ListConverters.joinSet(deviceInfo.getKeywords());
        if (keywords == null) {
            statement.Z1(11);
        } else {
            statement.e(11, keywords);
        }
        // These four flags are stored as the text booleanToString produces; isTrue reads that text
        // back when DeviceDaoImpl.get rebuilds the object.
        String locationEnabled = ListConverters.booleanToString(deviceInfo.getLocationEnabled());
        if (locationEnabled == null) {
            statement.Z1(12);
        } else {
            statement.e(12, locationEnabled);
        }
        String backgroundEnabled = ListConverters.booleanToString(deviceInfo.isBackgroundEnabled());
        if (backgroundEnabled == null) {
            statement.Z1(13);
        } else {
            statement.e(13, backgroundEnabled);
        }
        String debugMode = ListConverters.booleanToString(deviceInfo.isDebugMode());
        if (debugMode == null) {
            statement.Z1(14);
        } else {
            statement.e(14, debugMode);
        }
        String bluetoothOn = ListConverters.booleanToString(deviceInfo.isBluetoothOn());
        if (bluetoothOn == null) {
            statement.Z1(15);
        } else {
            statement.e(15, bluetoothOn);
        }
    }
}
