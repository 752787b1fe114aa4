/*
 * Collects a snapshot of one Android device and app install and turns it into a nested JSON
 * object. The main constructor reads the model, SDK level, app version code, Bluetooth state,
 * settings and keywords from DeviceSettings, and two permission sets: listed permissions the app
 * requests, and required ones granted at runtime. The no-argument constructor and the setters let
 * callers fill the same fields by hand. toJson is the only output path, and it leaves the fields
 * unchanged. equals and hashCode use the same fifteen fields, so equal snapshots hash alike.
 */
package net.pelvevik.android.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.reading.DeviceType;
import app.reading.ImmutableSets;
import decoding.BeaconConfig;
import decoding.StringLookup;

/**
 * Device details that are serialised to JSON by {@link #toJson()}.
 */
public final class DeviceInfo {
    private String clientId;
    private String model;
    private String manufacturer;
    private String sdkVersion;
    private String label;
    private int versionCode;
    private String deviceType;
    /**
     * Feature names chosen by the caller; toJson writes each one lowercased as a key with the
     * value true.
     */
    private Set<String> features;
    /**
     * Required permissions that were granted at runtime; stays null when none is granted, not
     * empty.
     */
    private Set<String> grantedPermissions;
    /**
     * Listed permissions that the app also requests; stays null when none match.
     */
    private Set<String> permissions;
    /**
     * Keywords split from the settings string; stays null when the settings return no string.
     */
    private Set<String> keywords;
    private boolean locationEnabled;
    private boolean backgroundEnabled;
    private boolean debugMode;
    private boolean bluetoothOn;

    /**
     * Fills every field from live system state, so each call reflects the device as it is at that
     * moment.
     */
    public DeviceInfo(final Context context,
                      final DeviceType type,
                      final Set<String> features,
                      final String clientId,
                      final DeviceSettings deviceSettings) {

        this.clientId = clientId;
        // Manufacturer and label start empty and change only through their setters.
        manufacturer = "";
        // Holds the API level as text, so SDK_INT 33 becomes "33".
        sdkVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
        label = "";

        // String.replace changes every occurrence of the first looked-up string, not only the
        // first one.
        model = Build.MODEL.replace(StringLookup.lookup(""), BeaconConfig.get(""));

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the catch below leaves versionCode at 0.
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        deviceType = type.name();
        // Copies the caller's set, so later changes to that set do not reach this object.
        this.features = new HashSet<>(features);

        String keywordsString = deviceSettings.getKeywordsString(context);
        if (keywordsString != null) {
            // When getKeywordsString returns null this is skipped and keywords stays null, which
            // toJson turns into an empty array.
            keywords = ImmutableSets.of(keywordsString.split(StringLookup.lookup("")));
        }

        locationEnabled = deviceSettings.isLocationEnabled(context);
        backgroundEnabled = deviceSettings.isBackgroundEnabled(context);
        debugMode = deviceSettings.isDebugMode(context);

        // Repeats the package lookup with GET_PERMISSIONS, since the call above passes flags 0 and
        // does not fill requestedPermissions.
        try{
            String[] systemPermissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;

            List<String> askingPermissions = Arrays.asList(systemPermissions);
            List<String> allSettablePermissions = Arrays.asList(
                    BeaconConfig.get(""),
                    StringLookup.lookup(""),
                    BeaconConfig.get(""),
                    StringLookup.lookup(""),
                    BeaconConfig.get(""),
                    StringLookup.lookup(""),
                    BeaconConfig.get(""),
                    StringLookup.lookup(""),
                    BeaconConfig.get("")
            );
            // Walks the fixed list and keeps only names that also appear in the requested list, so
            // the result is the intersection of the two lists.
            for(String permission : allSettablePermissions){
                if(askingPermissions.contains(permission)){
                    if(permissions == null) permissions = new HashSet<>();
                    permissions.add(permission);
                }
            }
        }catch (PackageManager.NameNotFoundException e){

        }

        // This local set shadows the permissions field; from here on, permissions means the
        // required set.
        Set<String> permissions = getRequiredPermissions();
        for (String permission : permissions) {
            // Grant state is checked at runtime, so a permission the user revoked drops out of
            // grantedPermissions.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                if (grantedPermissions == null) {
                    grantedPermissions = new HashSet<>();
                }
                grantedPermissions.add(permission);
            }
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getApplicationContext().getSystemService(StringLookup.lookup(""));
        // Reports false when the device has no adapter, because getAdapter returns null, and also
        // for any state other than STATE_ON, such as turning on.
        bluetoothOn = bluetoothManager.getAdapter() != null && bluetoothManager.getAdapter().getState() == BluetoothAdapter.STATE_ON;

    }

    /**
     * Leaves every field at its default of null, 0 or false; toJson returns an empty object until
     * at least setFeatures and setDeviceType are called.
     */
    public DeviceInfo() {
    }

    /**
     * Builds a fresh set on each call with two fixed entries plus two more chosen by API level, so
     * it holds at most four names.
     */
    private static Set<String> getRequiredPermissions() {
        Set<String> permissions = new HashSet<>();
        permissions.add(BeaconConfig.get(""));
        permissions.add(StringLookup.lookup(""));
        
        // SDK_INT 31 or above, for example 33, takes the first pair; 30 or below takes the second
        // pair.
        if(Build.VERSION.SDK_INT > 30){
            permissions.add(BeaconConfig.get(""));
            permissions.add(StringLookup.lookup(""));
        }
        else {
            permissions.add(BeaconConfig.get(""));
            permissions.add(StringLookup.lookup(""));
        }
        return permissions;
    }

    /**
     * Builds a new tree on each call; any uncaught exception discards partial work and gives an
     * empty object.
     */
    public JSONObject toJson() {
        JSONObject output = new JSONObject();
        JSONObject featuresObj = new JSONObject();
        JSONObject settingsObj = new JSONObject();
        JSONObject extObj = new JSONObject();
        JSONObject checksObj = new JSONObject();
        JSONArray permissionsArray = new JSONArray();
        JSONArray keywordsArray = new JSONArray();

        try {
            settingsObj.put(BeaconConfig.get(""), locationEnabled);
            settingsObj.put(StringLookup.lookup(""), backgroundEnabled);
            settingsObj.put(BeaconConfig.get(""), debugMode);

            // A null features set throws here, and the outer catch then returns an empty object.
            for (String feature : features) {
                featuresObj.put(feature.toLowerCase(), true);
            }

            if (permissions != null) {
                for (String permission : permissions) {
                    permissionsArray.put(permission);
                }
            }

            // A null keywords set throws at the loop; this inner catch keeps the empty array and
            // lets the build go on.
            try {
                for (String keyword : keywords) {
                    keywordsArray.put(keyword);
                }
            } catch (Exception e) {
            }

            // versionCode goes out as text (42 becomes "42") and deviceType is lowercased; a null
            // deviceType throws and the whole result becomes empty.
            output.put(StringLookup.lookup(""), clientId)
                    .put(BeaconConfig.get(""), model)
                    .put(StringLookup.lookup(""), manufacturer)
                    .put(BeaconConfig.get(""), sdkVersion)
                    .put(StringLookup.lookup(""), Integer.toString(versionCode))
                    .put(BeaconConfig.get(""), label)
                    .put(StringLookup.lookup(""), deviceType.toLowerCase())
                    .put(BeaconConfig.get(""), featuresObj)
                    .put(StringLookup.lookup(""), permissionsArray)
                    .put(BeaconConfig.get(""), keywordsArray)
                    .put(StringLookup.lookup(""), settingsObj);
            
            // output keeps a reference to extObj, so entries added to checksObj after this line
            // still appear in the result.
            output.put(BeaconConfig.get(""), extObj);

            extObj.put("", checksObj);
            try {
                // The boolean joined with "" becomes the string "true" or "false"; a null
                // grantedPermissions throws, and the catch writes a fallback value instead.
                checksObj.put(StringLookup.lookup(""), "" + grantedPermissions.contains(BeaconConfig.get("")));
            } catch (Exception e) {
                checksObj.put(StringLookup.lookup(""), BeaconConfig.get(""));
            }

            try {
                // Is "true" only when both permissions are in the granted set.
                checksObj.put(StringLookup.lookup(""), (grantedPermissions.contains(BeaconConfig.get("")) && grantedPermissions.contains(StringLookup.lookup(""))) + "");
            } catch (Exception e) {
                checksObj.put(BeaconConfig.get(""), StringLookup.lookup(""));
            }

            try {
                // The ternary gives false as soon as any of the four permissions is missing and
                // true only when all four are granted.
                checksObj.put(BeaconConfig.get(""), (
                                !grantedPermissions.contains(StringLookup.lookup("")) ||
                                !grantedPermissions.contains(BeaconConfig.get("")) ||
                                !grantedPermissions.contains(StringLookup.lookup("")) ||
                                !grantedPermissions.contains(BeaconConfig.get("")) ? false : true) + "");

            } catch (Exception e) {
                checksObj.put(StringLookup.lookup(""), BeaconConfig.get(""));
            }

        } catch (Exception e) {Log.e(StringLookup.lookup(""), BeaconConfig.get(""));
            // Logs a fixed message without the exception and returns an empty object, not a
            // partial one.
            return new JSONObject();
        }

        return output;
    }

    public void setVersionCode(int version) {
        this.versionCode = version;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Stores the caller's set as it is, with no copy, unlike the constructor.
     */
    public void setFeatures(Set<String> features) {
        this.features = features;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }


    public boolean getLocationEnabled() {
        return locationEnabled;
    }

    public String getModel() {
        return model;
    }

    /**
     * Returns the internal set itself, so changes by the caller change this object.
     */
    public Set<String> getFeatures() {
        return features;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Passing null makes each check in toJson fall back to its catch value.
     */
    public void setGrantedPermissions(Set<String> grantedPermissions) {
        this.grantedPermissions = grantedPermissions;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Set<String> getGrantedPermissions() {
        return grantedPermissions;
    }

    /**
     * Compares all fifteen fields, including both permission sets and the keywords, so two
     * snapshots match only if every value agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo that = (DeviceInfo) o;
        return versionCode == that.versionCode &&
                locationEnabled == that.locationEnabled &&
                backgroundEnabled == that.backgroundEnabled &&
                debugMode == that.debugMode &&
                Objects.equals(clientId, that.clientId) &&
                Objects.equals(model, that.model) &&
                Objects.equals(manufacturer, that.manufacturer) &&
                Objects.equals(sdkVersion, that.sdkVersion) &&
                Objects.equals(label, that.label) &&
                Objects.equals(deviceType, that.deviceType) &&
                Objects.equals(features, that.features) &&
                Objects.equals(grantedPermissions, that.grantedPermissions) &&
                Objects.equals(permissions, that.permissions) &&
                Objects.equals(keywords, that.keywords) &&
                Objects.equals(bluetoothOn, that.bluetoothOn);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /**
     * Hashes the same fifteen fields that equals compares, which keeps the hash consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(clientId, model, manufacturer, sdkVersion, label, versionCode, deviceType, features, grantedPermissions, permissions, keywords, locationEnabled, backgroundEnabled, debugMode, bluetoothOn);
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * A null keywords set is allowed and gives an empty keywords array in toJson.
     */
    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }

    public void setBluetoothOn(boolean bluetoothOn) {
        this.bluetoothOn = bluetoothOn;
    }

    public boolean isBluetoothOn() {
        return bluetoothOn;
    }

    public void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Replaces the requested-permission set directly; null gives an empty permissions array in
     * toJson.
     */
    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getClientId() {
        return clientId;
    }
}
