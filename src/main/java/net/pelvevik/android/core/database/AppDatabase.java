package net.pelvevik.android.core.database;

import androidx.room.RoomDatabase;

import app.data.DeviceDao;
import app.data.EntryDao;
import app.data.ReadingDao;
import app.data.SettingsDao;
import app.data.TrackDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TrackDao deviceDao();

    public abstract DeviceDao sensorDao();

    public abstract SettingsDao beaconDao();

    public abstract ReadingDao wifiDao();

    public abstract EntryDao locationDao();
}
