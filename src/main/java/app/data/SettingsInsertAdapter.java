/*
 * Binds one Header to positions 1 to 16 of the insert statement whose text e returns, for
 * SettingDaoImpl. Nullable Boolean flags become 1 or 0 and take Z1 when absent. Nullable Integer
 * fields are unboxed only after a null check. The three id lists are joined by
 * ListConverters.joinList, and the payload is bound through V.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.model.Header;
import app.model.StringLookup;

final class SettingsInsertAdapter extends EntityInsertionAdapter<Header> {
    final SettingDaoImpl dao;

    @Override
    public String e() {
        return StringLookup.decode("");
    }

    SettingsInsertAdapter(SettingDaoImpl settingDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = settingDaoImpl;
    }

    @Override
    public void i(v6.k_2 statement, Header header) {
        if (header.getId() == null) {
            statement.Z1(1);
        } else {
            statement.e(1, header.getId());
        }
        // debugEnabled is declared here but filled only just before position 12; it stays null
        // when getDebugEnabled returns null.
        Integer debugEnabled = null;
        // Example: Boolean.TRUE binds 1, Boolean.FALSE binds 0, and null takes Z1; the getter is
        // called twice, once for the check and once for the value.
        Integer scanEnabled = header.getScanEnabled() == null ? null : Integer.valueOf(header.getScanEnabled().booleanValue() ? 1 : 0);
        if (scanEnabled == null) {
            statement.Z1(2);
        } else {
            statement.I1(2, scanEnabled.intValue());
        }
        // joinList returns an empty string for a null or empty list, so position 3 still takes the
        // e branch in that case.
        String includedIds = ListConverters.joinList(header.getIncludedIds());
        if (includedIds == null) {
            statement.Z1(3);
        } else {
            statement.e(3, includedIds);
        }
        // The null check must come before intValue, because unboxing a null Integer throws
        // NullPointerException.
        if (header.getScanInterval() == null) {
            statement.Z1(4);
        } else {
            statement.I1(4, header.getScanInterval().intValue());
        }
        Integer uploadEnabled = header.getUploadEnabled() == null ? null : Integer.valueOf(header.getUploadEnabled().booleanValue() ? 1 : 0);
        if (uploadEnabled == null) {
            statement.Z1(5);
        } else {
            statement.I1(5, uploadEnabled.intValue());
        }
        // The allowed and blocked lists at positions 6 and 7 use the same joinList rule as
        // position 3.
        String allowedIds = ListConverters.joinList(header.getAllowedIds());
        if (allowedIds == null) {
            statement.Z1(6);
        } else {
            statement.e(6, allowedIds);
        }
        String blockedIds = ListConverters.joinList(header.getBlockedIds());
        if (blockedIds == null) {
            statement.Z1(7);
        } else {
            statement.e(7, blockedIds);
        }
        Integer wifiEnabled = header.getWifiEnabled() == null ? null : Integer.valueOf(header.getWifiEnabled().booleanValue() ? 1 : 0);
        if (wifiEnabled == null) {
            statement.Z1(8);
        } else {
            statement.I1(8, wifiEnabled.intValue());
        }
        Integer bluetoothEnabled = header.getBluetoothEnabled() == null ? null : Integer.valueOf(header.getBluetoothEnabled().booleanValue() ? 1 : 0);
        if (bluetoothEnabled == null) {
            statement.Z1(9);
        } else {
            statement.I1(9, bluetoothEnabled.intValue());
        }
        Integer locationEnabled = header.getLocationEnabled() == null ? null : Integer.valueOf(header.getLocationEnabled().booleanValue() ? 1 : 0);
        if (locationEnabled == null) {
            statement.Z1(10);
        } else {
            statement.I1(10, locationEnabled.intValue());
        }
        // The payload is the only field bound with V.
        if (header.getPayload() == null) {
            statement.Z1(11);
        } else {
            statement.V(11, header.getPayload());
        }
        if (header.getDebugEnabled() != null) {
            debugEnabled = Integer.valueOf(header.getDebugEnabled().booleanValue() ? 1 : 0);
        }
        if (debugEnabled == null) {
            statement.Z1(12);
        } else {
            statement.I1(12, debugEnabled.intValue());
        }
        // Positions 13 to 16 are plain nullable integers that follow the same check-then-unbox
        // pattern.
        if (header.getBatchSize() == null) {
            statement.Z1(13);
        } else {
            statement.I1(13, header.getBatchSize().intValue());
        }
        if (header.getMaxRetries() == null) {
            statement.Z1(14);
        } else {
            statement.I1(14, header.getMaxRetries().intValue());
        }
        if (header.getTimeout() == null) {
            statement.Z1(15);
        } else {
            statement.I1(15, header.getTimeout().intValue());
        }
        if (header.getPriority() == null) {
            statement.Z1(16);
        } else {
            statement.I1(16, header.getPriority().intValue());
        }
    }
}
