/*
 * Hands out the five DAO interfaces of the data layer. Each getter calls a method of the single
 * AppDatabase passed to the constructor and returns its result; the provider keeps no other state.
 */
package app.data;

import net.pelvevik.android.core.database.AppDatabase;

public final class DaoProvider{
    private final AppDatabase database;

    public DaoProvider(AppDatabase database) {
        this.database = database;
    }

    public EntryDao getEntryDao() {
        return database.locationDao();
    }

    public DeviceDao getDeviceDao(){
        return database.sensorDao();
    }

    public SettingsDao getSettingsDao(){
        return database.beaconDao();
    }

    public ReadingDao getRegionDao(){
        return database.wifiDao();
    }

    public TrackDao getTrackDao(){
        return database.deviceDao();
    }
}
