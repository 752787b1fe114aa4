package net.pelvevik.android.core;

import android.app.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.DaoProvider;
import app.events.EventBus;
import app.model.Attribute;
import app.model.BeaconConfig;
import app.model.BeaconSample;
import app.model.DiagnosticInfo;
import app.model.Header;
import app.model.Record;
import app.model.StepEvent;
import app.model.StringDecoder;
import app.model.StringLookup;
import app.reading.DeviceType;
import app.reading.Reading;
import app.reading.ReadingBundle;
import app.reading.ReadingData;
import app.reading.ReadingListener;
import app.reading.ServerClock;

/**
 * Core engine connecting the sensor providers, local storage and the remote server
 */
public final class CoreEngine {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    // The providers have been started
    private boolean started = false;
    private boolean running = false;
    // The remote configuration enables this app
    private boolean appAllowed;
    // The configuration allows sharing
    private boolean sharingEnabled;
    // Listener for location events
    private ReadingListener locationListener;
    // The library is in background mode
    private boolean backgroundMode = true;
    // The providers are paused
    private boolean paused = false;
    // Reporting is enabled by the configuration
    private boolean reportingEnabled = true;
    // Last GPS data saved
    private ReadingData lastGpsFix = null;
    // Last local location data saved
    private ReadingData lastLocalFix = null;
    // Last send time per beacon identifier and type
    private final Map<String, Long> lastSentTimes = new HashMap<>();
    // Event buffer
    private final EventBus buffer;
    private long lastUpdate = 0;
    // Remote configuration per source
    private Map<String, BeaconConfig> remoteConfigs;
    // Defined geofences
    private List<Record> geofences;
    // Sensor providers by type
    private final Map<String, Attribute> providers;
    // Interface for sending data to the remote server
    private final ServerApi eventSink;
    // Local DAOs
    private final DaoProvider storage;
    // Aggregator to queue events to aws
    private final CognitoKinesisUploader eventDispatcher;
    // Interface to the settings for this library
    private final DeviceSettings settings;
    // The android default app
    private final Application app;
    // Clock used for timestamps
    private final ServerClock clock;
    // Location converter
    private final LocationConverter configurator;
    // Device identity
    private final DeviceType identity;

    /**
     * Default constructor for the engine
     *
     * @param remoteLink      The interface to the remote server
     * @param sensorProviders The sensor providers for the library
     * @param dao             The interface to the local database
     * @param aws             The aggregator to queue events to aws
     * @param settings        The interface to the settings for this library
     * @param app             The android default app
     * @param clock           The clock used for timestamps
     * @param configurator    The location converter
     * @param id              The device identity
     */
    public CoreEngine(ServerApi remoteLink, Map<String, Attribute> sensorProviders, DaoProvider dao,
               CognitoKinesisUploader aws, DeviceSettings settings, Application app, ServerClock clock,
               LocationConverter configurator, DeviceType id) {
        this.eventSink = remoteLink;
        this.providers = sensorProviders;
        this.buffer = new EventBus();
        this.storage = dao;
        this.eventDispatcher = aws;
        this.settings = settings;
        this.app = app;
        this.clock = clock;
        this.configurator = configurator;
        this.identity = id;
    }

    /**
     * Converts degrees to radians
     *
     * @param degrees The value to convert
     * @return The value in radians
     */
    private double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Calculates the distance in meters between two WGS84 coordinates
     *
     * @param lat1 Start location Latitude
     * @param lon1 Start location Longitude
     * @param lat2 Target location latitude
     * @param lon2 Target location longitude
     * @return The distance between the locations in meters
     */
    private double haversineMeters(double lat1, double lon1, double lat2, double lon2) {
        double radius = 6371.0088;
        double dLat = toRadians(lat2 - lat1);
        double dLon = toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return radius * c * 1000;
    }

    /**
     * Sends the device info to the server if it differs from the saved one, and saves it on success
     */
    private void updateSavedConfig() {
        String token = settings.getAppKey(app);
        DeviceInfo deviceInfo = new DeviceInfo(app, identity, providers.keySet(), token, settings);

        DeviceInfo savedInfo = storage.getDeviceDao().get(token);
        if (deviceInfo.equals(savedInfo)) {
            return;
        }

        if (getStore().postPayload(deviceInfo)) {
            storage.getDeviceDao().insert(deviceInfo);
        }
    }

    /**
     * Stores a new configuration in the local database
     *
     * @param config The new configuration to save
     */
    private void applySnapshot(ReadingBundle config) {
        storage.getEntryDao().deleteAll();
        storage.getSettingsDao().deleteAll();
        storage.getTrackDao().deleteAll();
        storage.getRegionDao().deleteAll();

        storage.getSettingsDao().insert(config.getHeader());
        storage.getTrackDao().insertAll(config.getRecords());
        storage.getRegionDao().insertAll(config.getExtras());
        storage.getEntryDao().insertAll(config.getItems());
    }

    /**
     * Checks a newly received location.
     *
     * @param fresh The new location
     * @return True if this location should be passed on to the backend
     */
    private boolean needsUpload(ReadingData fresh) {
        if (fresh.getLabel().equals(AuthTokenProvider.decodeString(""))) {
            return true;
        }

        if (fresh.isEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Decides whether a fresh location update becomes the primary location
     *
     * @param lastPrimary   Last "Primary" location update.
     * @param lastSecondary Last "Secondary" location update
     * @param fresh         The fresh location update
     * @return True if this update should replace the existing reported primary
     */
    private boolean shouldReplace(ReadingData lastPrimary, ReadingData lastSecondary, ReadingData fresh) {
        if (fresh.getLabel().equals(AuthTokenProvider.decodeString(""))
                && (lastSecondary == null || clock.now() - lastSecondary.getTimestamp2() > 10000
                || fresh.getKind() > lastSecondary.getKind())) {
            return true;
        }

        return fresh.getLabel().equals(BeaconConfig.decode(""))
                && (lastPrimary == null || clock.now() - lastPrimary.getTimestamp2() > 30000
                || fresh.getKind() >= lastPrimary.getKind());
    }

    /**
     * Sets the running state of the library while in background
     *
     * @param backgroundMode The library is running in background mode
     */
    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    /**
     * Starts the providers, or restarts them if already started, and schedules a sync
     */
    public void start() {
        if (!started) {
            for (Attribute provider : providers.values()) {
                provider.init(app.getApplicationContext(), clock, this);
            }
            started = true;

        } else {
            for (Attribute provider : providers.values()) {
                provider.restart();
            }
        }

        scheduleSync();
    }

    /**
     * Pauses all providers
     */
    public void pauseProviders() {
        for (Attribute provider : providers.values()) {
            provider.pause();
        }
        paused = true;
    }

    /**
     * Stops all providers
     */
    public void halt() {
        if (started) {
            for (Attribute provider : providers.values()) {
                provider.stop();
            }
            started = false;
        }
    }

    /**
     * Resumes all providers
     */
    public void resumeProviders() {
        for (Attribute provider : providers.values()) {
            provider.resume();
        }
        paused = false;
    }

    /**
     * Applies a configuration change to the engine
     *
     * @param config The new configuration
     */
    public void applyConfig(ReadingBundle config) {
        Header header = config.getHeader();
        this.sharingEnabled = header.isSharingEnabled();

        for (Attribute provider : providers.values()) {
            provider.applyConfig(config, backgroundMode);
        }

        this.appAllowed = (header.getDebugEnabled() != null && header.getDebugEnabled()) &&
                (header.getDebugApps() != null && header.getDebugApps().contains(settings.getAppKey(app)));
        getStore().setDebugMode(this.appAllowed);

        this.reportingEnabled = header.getReportingEnabled() == null || header.getReportingEnabled();
        remoteConfigs = new HashMap<>();
        for (BeaconConfig conf : config.getExtras()) {
            remoteConfigs.put(conf.getId(), conf);
        }
        geofences = config.getRecords();

        if (header.getLocationSettings() != null) {
            configurator.applySettings(header.getLocationSettings());
        }
    }

    /**
     * Queues an event to be sent to the remote server
     *
     * @param event The event to be queued
     */
    public void enqueueEvent(BeaconSample event) {
        eventDispatcher.recordSensor(event);
    }

    /**
     * Queues a record to be sent to the remote server
     *
     * @param record The record to be queued
     */
    public void enqueueRecord(StepEvent record) {
        eventDispatcher.recordBeacon(record);
    }

    /**
     * Resets the engine
     */
    public void reset() {
        locationListener = null;
        resumeProviders();
    }

    /**
     * Runs the device info update on the background executor
     */
    void scheduleSync() {
        executor.execute(this::updateSavedConfig);
    }

    /**
     * Gets the interface to the remote server
     *
     * @return Interface to the remote server
     */
    public ServerApi getStore() {
        return this.eventSink;
    }

    /**
     * Gets the interface to the local DAOs
     *
     * @return Interface to the local DAOs
     */
    public DaoProvider getStorage() {
        return this.storage;
    }

    /**
     * Gets the offset reported by the matching provider
     *
     * @return The offset, or 0 if no provider or diagnostics are present
     */
    public long getServerOffset() {
        Attribute clock = providers.get(AuthTokenProvider.decodeString(""));
        if (clock == null || clock.getDiagnostics() == null) {
            return 0;
        }

        DiagnosticInfo info = clock.getDiagnostics();
        return info.getOffset();
    }

    /**
     * Gets if the remote configuration enables this app
     *
     * @return If the remote configuration enables this app
     */
    public boolean isAppAllowed() {
        return appAllowed;
    }

    /**
     * Gets the event buffer
     *
     * @return The event buffer
     */
    public EventBus getBuffer() {
        return this.buffer;
    }

    /**
     * Gets this device's identity
     *
     * @return The device identity
     */
    public DeviceType getIdentity() {
        return this.identity;
    }

    /**
     * Gets if the device has a provider for a given type
     *
     * @param type The key which identifies the provider
     * @return If there is a provider for the specified type
     */
    public boolean hasProvider(String type) {
        return this.providers.containsKey(type);
    }

    /**
     * Checks whether the last position of the GPS provider lies inside any geofence
     *
     * @return True if inside a geofence
     */
    public boolean hasGeofenceHit(){
        if (geofences == null || geofences.isEmpty()) return false;

        Attribute gpsProvider = providers.get(BeaconConfig.decode(""));
        if (gpsProvider == null) return false;

        DiagnosticInfo info = gpsProvider.getDiagnostics();
        if (info == null) return false;

        for (Record geofence : geofences) {
            if (haversineMeters(info.getLatitude(), info.getLongitude(), geofence.getLatitude(), geofence.getLongitude()) < geofence.getRadius()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets if sharing is enabled by the configuration
     *
     * @return If sharing is enabled
     */
    public boolean isSharing() {
        return sharingEnabled;
    }

    /**
     * Gets if the library is running in background
     *
     * @return If the library is running in background
     */
    public boolean isBackgroundMode() {
        return backgroundMode;
    }

    /**
     * Handles a new location event
     *
     * @param data The new location data
     */
    public void onLocation(ReadingData data) {
        // Ignore nulls
        if (data == null) {
            return;
        }

        // Decide if this location update becomes the primary location
        boolean replace = shouldReplace(lastGpsFix, lastLocalFix, data);
        data.setPrimary(replace);

        if (data.getLabel().equals(AuthTokenProvider.decodeString(""))) {
            lastLocalFix = data;

            if (settings.shouldSyncOnLocalUpdate(app)) {
                scheduleSync();
            }
        } else if (data.getLabel().equals(BeaconConfig.decode(""))) {
            lastGpsFix = data;

            if (settings.shouldSyncOnGpsUpdate(app)) {
                scheduleSync();
            }

            if (!settings.isGeofenceSyncDisabled(app) && geofences != null) {
                // Sync when the location lies inside a geofence (none are known before the config)
                for (Record geofence : geofences) {
                    if (haversineMeters(data.getVelocityX(), data.getVelocityY(), geofence.getLatitude(), geofence.getLongitude()) < geofence.getRadius() && settings.shouldSyncInGeofence(app)) {
                        scheduleSync();
                    }
                }
            }
        }

        if (needsUpload(data)) {
            eventDispatcher.recordLocation(data);
        }

        if (replace && locationListener != null) {
            Reading reading = new Reading(data);

            BeaconConfig config = this.remoteConfigs == null ? null : this.remoteConfigs.get(reading.getSource());
            if (config == null || config.getScaleX() == null || config.getScaleY() == null) {
                // No remote scaling for this source
            } else {
                // Scale the position by the remote configuration
                reading.setScale(reading.getPositionX() / config.getScaleX());
                reading.setOffset(reading.getPositionY() / config.getScaleY());
            }

            locationListener.onReading(reading);
        }
    }

    /**
     * Sets the listener for location updates and pauses the providers
     *
     * @param listener The listener to receive location updates
     */
    public void setListener(ReadingListener listener) {
        locationListener = listener;
        pauseProviders();
    }

    /**
     * Stores a configuration in the background and records the time
     *
     * @param config The configuration to store
     */
    public void submitSnapshot(ReadingBundle config) {
        executor.execute(() -> applySnapshot(config));

        settings.setLastConfigTime(app.getApplicationContext(), clock.now());
    }

    /**
     * Uploads a list of beacons
     *
     * @param list The list of beacons
     */
    public void saveBeaconList(List<StringDecoder> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        eventSink.uploadBeacons(list);
    }

    /**
     * Handles saving a list of events to the remote server
     *
     * @param list List of events to save
     */
    public void saveTagList(List<StringLookup> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        eventSink.uploadEvents(list);
    }

    /**
     * Uploads pending data from all providers
     */
    public void drainProviderData() {
        for (Attribute provider : providers.values()) {
            DiagnosticInfo info = provider.getDiagnostics();
            if (info != null && info.getBeacons() != null && !info.getBeacons().isEmpty()) {
                saveBeaconList(info.getBeacons());
            }

            if (info != null && info.getTags() != null && !info.getTags().isEmpty()) {
                saveTagList(info.getTags());
            }
        }
    }

    /**
     * Flushes all library queues
     */
    public void flushEvents() {
        eventDispatcher.flushLocations();
        eventDispatcher.flushEvents();
    }

    /**
     * Flushes the location queue
     */
    public void flushDispatch() {
        eventDispatcher.flushLocations();
    }

    /**
     * Sends the pending networks to the remote server and clears them if all succeed
     */
    public void checkMatchingNetworks() {
        String matching = settings.getPendingNetworks(app.getApplicationContext());

        // Guard against null strings
        if (matching == null) {
            return;
        }

        // Send each network to the remote server. If all of them succeed, clear the pending list.
        String[] splitList = matching.split(AuthTokenProvider.decodeString(""));
        boolean allMatching = true;

        for (String item : splitList) {
            String[] split = item.split(BeaconConfig.decode(""));
            boolean subMatch = eventSink.sendPair(split[0], split[1]);
            allMatching = allMatching && subMatch;
        }

        if (allMatching) {
            settings.clearPendingNetworks(app.getApplicationContext());
        }
    }

    /**
     * Central call used to add beacons
     *
     * @param bid  The beacon identifier
     * @param type The type of beacon
     */
    public void recordSighting(String bid, String type) {
        String tracker = bid + BeaconConfig.decode("") + type;
        Long timeMs = lastSentTimes.put(tracker, System.currentTimeMillis());

        boolean shouldSendToServer = false;
        if (timeMs != null) {
            shouldSendToServer = System.currentTimeMillis() - timeMs > 15 * 60 * 1000;
        }

        if (timeMs == null || shouldSendToServer) {
            boolean result = eventSink.sendPair(bid, type);
            if (!result) {
                // Sending failed, keep it locally
                settings.addPendingNetwork(app.getApplicationContext(), bid, type);
            }
        } else {
            // Sent recently, keep it locally
            settings.addPendingNetwork(app.getApplicationContext(), bid, type);
        }

        settings.addTag(app.getApplicationContext(), bid);

        scheduleSync();
    }
}
