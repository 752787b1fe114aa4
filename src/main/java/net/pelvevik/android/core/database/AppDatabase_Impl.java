package net.pelvevik.android.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import common.BeaconProfile;
import app.data.DeviceDao;
import app.data.DeviceDaoImpl;
import app.data.EntryDao;
import app.data.EntryDaoImpl;
import app.data.ReadingDao;
import app.data.ReadingDaoImpl;
import app.data.SettingDaoImpl;
import app.data.SettingsDao;
import app.data.TrackDao;
import app.data.TrackDaoImpl;
import app.reading.DescriptorBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked",
        "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile ReadingDao wifiDao;

    private volatile EntryDao locationDao;

    private volatile DeviceDao sensorDao;

    private volatile SettingsDao beaconDao;

    private volatile TrackDao deviceDao;

    @Override
    public EntryDao locationDao() {
        if (locationDao != null) return locationDao;
        synchronized (this) {
            if (locationDao == null) {
                locationDao = new EntryDaoImpl(this);
            }
            return locationDao;
        }
    }

    @Override
    public DeviceDao sensorDao() {
        if (sensorDao != null) return sensorDao;
        synchronized (this) {
            if (sensorDao == null) {
                sensorDao = new DeviceDaoImpl(this);
            }
            return sensorDao;
        }
    }

    @Override
    public SettingsDao beaconDao() {
        if (beaconDao != null) return beaconDao;
        synchronized (this) {
            if (beaconDao == null) {
                beaconDao = new SettingDaoImpl(this);
            }
            return beaconDao;
        }
    }

    @Override
    public ReadingDao wifiDao() {
        if (wifiDao != null) return wifiDao;
        synchronized (this) {
            if (wifiDao == null) {
                wifiDao = new ReadingDaoImpl(this);
            }
            return wifiDao;
        }
    }

    @Override
    public TrackDao deviceDao() {
        if (deviceDao != null) return deviceDao;
        synchronized (this) {
            if (deviceDao == null) {
                deviceDao = new TrackDaoImpl(this);
            }
            return deviceDao;
        }
    }

    // Builds the tracker that watches the database tables for changes
    @Override
    protected InvalidationTracker g() {
        HashMap<String, String> shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> viewTables = new HashMap(0);
        return (new InvalidationTracker(this, shadowTablesMap, viewTables, BeaconProfile.decodeString(""), DescriptorBuilder.decodeString(""), BeaconProfile.decodeString(""), DescriptorBuilder.decodeString(""), BeaconProfile.decodeString("")));
    }

    // Builds the SQLite open helper for the given configuration
    @Override
    protected SupportSQLiteOpenHelper h(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(this, 13), BeaconProfile.decodeString(""), DescriptorBuilder.decodeString(""));
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.a).name(config.b).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.c.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[]{new Migration8To9(), new Migration9To10(), new Migration10To11(), new Migration11To12()});
    }

    // Auto migration specs that must be supplied from outside
    @Override
    public Set<Class<? extends AutoMigrationSpec>> p() {
        return new HashSet();
    }

    // Type converters needed by each DAO
    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(EntryDao.class, EntryDaoImpl.emptyClasses());
        _typeConvertersMap.put(SettingsDao.class, SettingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ReadingDao.class, ReadingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TrackDao.class, TrackDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.emptyClasses());
        return _typeConvertersMap;
    }
}
