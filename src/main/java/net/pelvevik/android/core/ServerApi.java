/*
 * Wraps an HTTP client for one client id: GET requests fetch either a single value or a full
 * configuration that is parsed into a header, beacon profiles, beacon configs and records, and
 * POST requests upload batched entries, notices, pairing data and device payloads. Every request
 * goes through executeGet or executePost, which time the call and pass a value read from the
 * response together with the elapsed milliseconds to the ServerClock. fetchBody and postJson first
 * use the token from getToken; on a 401 they log, obtain a token through fetchToken and try
 * exactly once more. The enabled flag, rewritten by a successful fetchConfig, decides whether
 * uploadBeacons and uploadEvents send anything.
 */
package net.pelvevik.android.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import beacon.BeaconConfig;
import beacon.BeaconProfile;
import beacon.BeaconType;
import beacon.Header;
import beacon.Record;
import beacon.StringDecoder;
import beacon.StringLookup;
import app.reading.ReadingBundle;
import app.reading.ServerClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the server: fetches configuration and values and posts uploads,
 * retrying once with a fresh token when the server answers 401.
 */
public final class ServerApi {
    /**
     * Supplies the device id used in config endpoints, upload entries, notices, pairing data and
     * the companion check.
     */
    private final DeviceSettings identityProvider;
    private final Context context;
    private final String clientId;
    /**
     * Starts true so uploads run before any configuration has been fetched; only a fully parsed
     * fetchConfig changes it.
     */
    private boolean enabled = true;
    /**
     * Receives a value from every response plus the request's round-trip time in milliseconds.
     */
    private final ServerClock metrics;
    /**
     * Chooses between two endpoint prefixes in fetchConfig only; other requests ignore it.
     */
    private boolean debugMode = false;
    /**
     * Content type attached to every POST body built in executePost.
     */
    private final MediaType mediaType = MediaType.e(StringDecoder.decode(""));
    /**
     * One client built with default settings and shared by every GET and POST this instance makes.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder().build();
    /**
     * getToken supplies the first attempt's credential and fetchToken the credential for the
     * single retry after a 401.
     */
    private final AuthTokenProvider tokenProvider;

    /**
     * Only stores the collaborators; no request is made until a public method is called.
     */
    ServerApi(final Context context, final AuthTokenProvider tokenProvider, final String clientId,
              final ServerClock metrics, final DeviceSettings identityProvider) {
        this.context = context;
        this.clientId = clientId;
        this.metrics = metrics;
        this.identityProvider = identityProvider;
        this.tokenProvider = tokenProvider;
    }

    /**
     * Returns the content of a 200 response or null. A missing token returns null before any
     * network call; a non-200, non-401 code or an IOException also returns null; only a 401
     * reaches the retry below.
     */
    private String fetchBody(final String endpoint) {
        final String auth = tokenProvider.getToken();
        if (auth == null) {
            return null;
        }
        // try-with-resources closes the first response before the retry starts, so two responses
        // are never open at once.
        try (final Response response = executeGet(endpoint, auth)) {
            // The empty branch lets control leave the try block and fall through to the retry
            // path.
            if (response.code() == 401) {
                // proceed to retry

            } else if (response.code() != 200) {
                return null;

            } else {
                return response.l().N();
            }
        } catch (final IOException ex) {
            return null;
        }

        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        // The retry uses whatever fetchToken returns, without the null check applied to the first
        // token.
        final String value = tokenProvider.fetchToken();
        // There is only one retry: a second 401, any other non-200 code or an IOException ends in
        // null.
        try (final Response response = executeGet(endpoint, value)) {
            if (response != null && response.code() == 200) {
                return response.l().N();
            }
        } catch (final IOException ignored) {
        }
        return null;
    }

    /**
     * Builds a GET from a decoded prefix plus the endpoint with the given credential as a header
     * and runs it synchronously, so it blocks the calling thread until the server answers.
     */
    private Response executeGet(final String endpoint, final String authHeader) throws IOException {
        final Request request = new Request.Builder()
                .p(StringDecoder.decode("") + endpoint)
                .i(StringDecoder.decode(""), authHeader)
                .build();
        // elapsedRealtime is monotonic, so a wall-clock change during the call cannot distort the
        // duration.
        final long start = SystemClock.elapsedRealtime();
        final Response response = httpClient.newCall(request).execute();
        final long end = SystemClock.elapsedRealtime();
        final long duration = end - start;
        // For example, start 1000 and end 1250 report a duration of 250 ms.
        metrics.syncWithServer(response.K(StringDecoder.decode("")), duration);
        // The caller owns the open response and must close it; both callers do so with
        // try-with-resources.
        return response;
    }

    /**
     * Same flow as executeGet, except that the JSON object is serialised with toString and sent as
     * the body using mediaType.
     */
    private Response executePost(final String endpoint, final JSONObject data, final String authHeader) throws IOException {
        final Request request = new Request.Builder()
                .p(StringDecoder.decode("") + endpoint)
                .i(StringDecoder.decode(""), authHeader)
                .l(RequestBody.create(data.toString(), mediaType))
                .build();
        final long start = SystemClock.elapsedRealtime();
        final Response response = httpClient.newCall(request).execute();
        final long end = SystemClock.elapsedRealtime();
        final long duration = end - start;
        metrics.syncWithServer(response.K(StringDecoder.decode("")), duration);
        return response;
    }

    /**
     * Wraps the array as the single value of a new JSON object and posts that; a JSONException
     * from building the object is logged and reported as false.
     */
    private boolean postArray(final String endpoint, final JSONArray data) {
        try {
            final JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), data);
            return postJson(endpoint, object);
        } catch (final JSONException ex) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + endpoint);
        }
        return false;
    }

    /**
     * Returns true only when a response with code 200 arrives, using the same one-retry-on-401
     * pattern as fetchBody. Every failure path logs and returns false rather than throwing.
     */
    private boolean postJson(final String endpoint, final JSONObject data) {
        final String primaryAuth = tokenProvider.getToken();
        if (primaryAuth == null) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        // A 401 leaves this block with the response already closed and continues to the retry; a
        // 200 returns at once.
        try (final Response response = executePost(endpoint, data, primaryAuth)) {
            if (response.code() == 401) {
                // proceed to retry
            } else if (response.code() == 200) {
                return true;
            } else {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + endpoint);
                return false;
            }
        } catch (final IOException ex) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + endpoint);
            return false;
        }

        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        final String secondaryAuth = tokenProvider.fetchToken();
        // Second and last attempt with the token from fetchToken; anything other than 200 is a
        // failure.
        try (final Response response = executePost(endpoint, data, secondaryAuth)) {
            if (response != null && response.code() == 200) {
                return true;
            } else {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + endpoint);
                return false;
            }
        } catch (final IOException ex) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + endpoint);
            return false;
        }
    }

    /**
     * Uploads each entry joined with the device id and the client id.
     *
     * @param beacons The entries to upload
     */
    public void uploadBeacons(final List<StringDecoder> beacons) {
        // When a fetched configuration has turned uploads off, nothing is posted, not even an
        // empty batch.
        if (!enabled) {
            return;
        }
        final String key = identityProvider.getDeviceId(context);
        // Post in batches of 500 entries rather than all at once.
        final int batchSize = 500;
        int count = 0;
        JSONArray array = new JSONArray();

        for (final StringDecoder beacon : beacons) {
            // String concatenation uses the entry's toString, so each element is one string of
            // device id, entry and client id, joined by decoded separators.
            array.put(key + StringDecoder.decode("") + beacon + StringDecoder.decode("") + clientId);
            count++;
            // With 1200 entries, batches post at 500 and at 1000, and the remaining 200 go out in
            // the final post after the loop.
            if (count == batchSize) {
                if (!postArray(StringDecoder.decode(""), array)) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // Resetting the counter and array together keeps each batch at 500 entries or
                // fewer.
                count = 0;
                array = new JSONArray();
            }
        }

        // Posts whatever is left after the loop; a failed batch is only logged, and the batches
        // already sent are not undone.
        if (!postArray(StringDecoder.decode(""), array)) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Returns one string field from the fetched JSON body, or defaultValue when the fetch yields
     * null or the body is not valid JSON.
     */
    public String fetchValue(final String key, final String variable, final String defaultValue) {
        final String endpoint = StringDecoder.decode("");
        try {
            final String body = fetchBody(endpoint);
            if (body != null) {
                final JSONObject object = new JSONObject(body);
                return object.getString(StringDecoder.decode(""));
            }
            Log.e(StringDecoder.decode(""), "");
        } catch (final JSONException e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        // Also reached when the field is absent, since getString throws a JSONException that the
        // catch above absorbs.
        return defaultValue;
    }

    /**
     * Returns a ReadingBundle built from the configuration JSON, or null when the fetch fails or
     * any required key is missing or mistyped.
     */
    public ReadingBundle fetchConfig() {
        try {
            final String endpoint;
            // debugMode only switches the endpoint prefix; the rest of the path is built the same
            // way.
            final String prefix = debugMode ? StringDecoder.decode("") : StringDecoder.decode("");
            endpoint = prefix + StringDecoder.decode("") + clientId + StringDecoder.decode("") + identityProvider.getDeviceId(context);
            final String body = fetchBody(endpoint);
            if (body != null) {
                final JSONObject object = new JSONObject(body);

                final JSONArray categoriesArray;
                // Missing optional arrays become empty lists instead of errors; the same pattern
                // is repeated for the next two arrays.
                if (!object.has(StringDecoder.decode(""))) {
                    categoriesArray = null;
                } else {
                    categoriesArray = object.getJSONArray(StringDecoder.decode(""));
                }
                final List<String> categoriesList = new ArrayList<>();
                if (categoriesArray != null) {
                    for (int i = 0; i < categoriesArray.length(); i++) {
                        categoriesList.add(categoriesArray.getString(i));
                    }
                }

                final JSONArray sensorsArray;
                if (!object.has(StringDecoder.decode(""))) {
                    sensorsArray = null;
                } else {
                    sensorsArray = object.getJSONArray(StringDecoder.decode(""));
                }
                final List<String> sensorsList = new ArrayList<>();
                if (sensorsArray != null) {
                    for (int i = 0; i < sensorsArray.length(); i++) {
                        sensorsList.add(sensorsArray.getString(i));
                    }
                }

                final JSONArray devicesArray;
                if (!object.has(StringDecoder.decode(""))) {
                    devicesArray = null;
                } else {
                    devicesArray = object.getJSONArray(StringDecoder.decode(""));
                }
                final List<String> devicesList = new ArrayList<>();
                if (devicesArray != null) {
                    for (int i = 0; i < devicesArray.length(); i++) {
                        devicesList.add(devicesArray.getString(i));
                    }
                }

                // The device counts as a companion only when its own id appears in the server's
                // device list.
                final boolean isCompanionDevice = devicesList.contains(identityProvider.getDeviceId(context));

                // Both objects are required: if either is absent, getJSONObject throws and the
                // whole method returns null.
                final JSONObject settings = object.getJSONObject(StringDecoder.decode(""));
                final JSONObject beaconsSettings = object.getJSONObject(StringDecoder.decode(""));
                // When this flag is false, the two settings integers are not read and the header
                // receives null for them.
                final boolean readingEnabled = settings.getBoolean(StringDecoder.decode(""));

                // Each optional value is checked with has first, so an absent key becomes null in
                // the header instead of throwing.
                final Header header =
                        new Header(clientId,
                                isCompanionDevice,
                                devicesList,
                                object.getInt(StringDecoder.decode("")),
                                object.getBoolean(StringDecoder.decode("")),
                                categoriesList,
                                sensorsList,
                                beaconsSettings.has(StringDecoder.decode("")) ? beaconsSettings.getBoolean(StringDecoder.decode("")) : null,
                                beaconsSettings.has(StringDecoder.decode("")) ? beaconsSettings.getBoolean(StringDecoder.decode("")) : null,
                                beaconsSettings.has(StringDecoder.decode("")) ? beaconsSettings.getBoolean(StringDecoder.decode("")) : null,
                                !object.has(StringDecoder.decode("")) ? null : object.getDouble(StringDecoder.decode("")),
                                readingEnabled,
                                readingEnabled ? settings.getInt(StringDecoder.decode("")) : null,
                                readingEnabled ? settings.getInt(StringDecoder.decode("")) : null,
                                !object.has(StringDecoder.decode("")) ? null :
                                        object.getInt(StringDecoder.decode("")),
                                !object.has(StringDecoder.decode("")) ? null :
                                        object.getInt(StringDecoder.decode("")));

                // The profile array is required; a missing key aborts parsing through the
                // JSONException catch.
                final JSONArray profileArray = object.getJSONArray(StringDecoder.decode(""));
                final List<BeaconProfile> profile = new ArrayList<>();
                for (int i = 0; i < profileArray.length(); i++) {
                    final JSONObject entry = profileArray.getJSONObject(i);
                    // A missing type key yields null here, which valueOf then turns into a
                    // NullPointerException.
                    final String typeString =
                            entry.has(StringDecoder.decode("")) ? entry.getString(StringDecoder.decode("")) : null;
                    BeaconType type;
                    try {
                        // A missing type falls back to IBEACON, while an unrecognised name such as
                        // an unknown constant drops that profile entry entirely.
                        type = BeaconType.valueOf(typeString);
                    } catch (final IllegalArgumentException e) {
                        Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                        // Skips only this entry; the rest of the profile array is still parsed.
                        continue;
                    } catch (final NullPointerException e) {
                        Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                        type = BeaconType.IBEACON;
                    }

                    // The four remaining fields are required; if any is absent, the whole
                    // configuration is rejected.
                    profile.add(new BeaconProfile(entry.getString(StringDecoder.decode("")),
                            entry.getString(StringDecoder.decode("")),
                            entry.getString(StringDecoder.decode("")),
                            entry.getInt(StringDecoder.decode("")),
                            clientId,
                            type
                    ));
                }

                // Config entries are also required as an array, but most fields inside each entry
                // have defaults.
                final List<BeaconConfig> config = new ArrayList<>();
                final JSONArray configArray = object.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < configArray.length(); i++) {
                    final JSONObject entry = configArray.getJSONObject(i);
                    // Absent keys default to 0 for the first two doubles, to false for the boolean
                    // (the && check avoids reading a missing key), to 1.0 for the next two
                    // doubles, to a decoded default string, and to null for the rest.
                    final BeaconConfig conf = new BeaconConfig(
                            entry.getString(StringDecoder.decode("")),
                            entry.getString(StringDecoder.decode("")),
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : 0,
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : 0,
                            clientId,
                            entry.has(StringDecoder.decode("")) ? entry.getInt(StringDecoder.decode("")) : null,
                            entry.has(StringDecoder.decode("")) && entry.getBoolean(StringDecoder.decode("")),
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : 1.0,
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : 1.0,
                            entry.has(StringDecoder.decode("")) ? entry.getString(StringDecoder.decode("")) : StringDecoder.decode(""),
                            entry.has(StringDecoder.decode("")) ? entry.getInt(StringDecoder.decode("")) : null,
                            entry.has(StringDecoder.decode("")) ? entry.getInt(StringDecoder.decode("")) : null,
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : null,
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : null,
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : null,
                            entry.has(StringDecoder.decode("")) ? entry.getDouble(StringDecoder.decode("")) : null);
                    config.add(conf);
                }

                // The records array sits inside a nested object; both the object and the array
                // must be present.
                final JSONArray geofenceArray = object.getJSONObject(StringDecoder.decode(""))
                        .getJSONArray(StringDecoder.decode(""));
                final List<Record> geofence = new ArrayList<>();
                for (int i = 0; i < geofenceArray.length(); i++) {
                    final JSONObject entry = geofenceArray.getJSONObject(i);
                    // Every field of a record is required, so one incomplete entry makes the
                    // method return null.
                    final Record conf = new Record(entry.getString(StringDecoder.decode("")),
                            clientId,
                            entry.getDouble(StringDecoder.decode("")),
                            entry.getDouble(StringDecoder.decode("")),
                            entry.getInt(StringDecoder.decode("")),
                            entry.getInt(StringDecoder.decode("")));
                    geofence.add(conf);
                }

                // Uploads stay enabled unless the server explicitly disables them.
                enabled = header.getUploadEnabled() == null || header.getUploadEnabled();

                // enabled is assigned just above, after all parsing; any earlier JSONException
                // exits first, so a bad configuration never changes it.
                return new ReadingBundle(header, profile, geofence, config);
            } else {
                // A null body has already been logged inside fetchBody's paths only by status, so
                // this log marks that no configuration was obtained.
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (final JSONException je) {
            // Any parse error discards everything built so far and the method returns null.
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), je);
        }
        return null;
    }

    /**
     * Posts a JSON object holding the device id and the given content; a failure is only logged,
     * and the caller gets no result.
     */
    public void sendNotice(final String content) {
        final String deviceId = identityProvider.getDeviceId(context);
        // An absent or empty device id stops the notice before any object is built or request
        // sent.
        if (deviceId == null || deviceId.equalsIgnoreCase("")) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        try {
            final JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), deviceId);
            data.put(StringDecoder.decode(""), content);

            if (!postJson(StringDecoder.decode(""), data)) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + content);
            }
        } catch (JSONException ex) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Uploads each entry joined with the device id and the client id.
     *
     * @param events The entries to upload
     */
    public void uploadEvents(final List<StringLookup> events) {
        if (!enabled) {
            return;
        }
        final String key = identityProvider.getDeviceId(context);
        // Post in batches of 500 entries rather than all at once.
        final int batchSize = 500;
        int count = 0;
        JSONArray array = new JSONArray();

        for (final StringLookup event : events) {
            array.put(key + StringDecoder.decode("") + event + StringDecoder.decode("") + clientId);
            count++;
            if (count == batchSize) {
                if (!postArray(StringDecoder.decode(""), array)) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                count = 0;
                array = new JSONArray();
            }
        }

        if (!postArray(StringDecoder.decode(""), array)) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Takes effect on the next fetchConfig call; a bundle already returned is not refetched.
     */
    public void setDebugMode(final boolean enabled) {
        debugMode = enabled;
    }

    /**
     * Returns false at once, without posting, when there is no device id.
     */
    public boolean sendPair(final String peripheralId, final String remoteDeviceId) {
        final String localDeviceId = identityProvider.getDeviceId(context);
        if (localDeviceId == null || localDeviceId.equalsIgnoreCase("")) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }

        // Both posts are always attempted; the result is true only if both succeed.
        boolean connected = true;
        try {
            final JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), clientId);
            eventData.put(StringDecoder.decode(""), localDeviceId);
            eventData.put(StringDecoder.decode(""), peripheralId);
            eventData.put(StringDecoder.decode(""), remoteDeviceId);
            // The first post carries the client id, local device id, peripheral id and remote
            // device id as four separate fields.
            if (!postJson(StringDecoder.decode(""), eventData)) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                connected = false;
            }
        } catch (final JSONException e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            connected = false;
        }

        try {
            final JSONObject associationData = new JSONObject();
            // The second post carries the same four values joined into one string with decoded
            // separators, in the order local device, peripheral, remote device, client.
            associationData.put(StringDecoder.decode(""), localDeviceId + StringDecoder.decode("") +
                    peripheralId + StringDecoder.decode("") + remoteDeviceId + StringDecoder.decode("") + clientId);
            if (!postJson(StringDecoder.decode(""), associationData)) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                connected = false;
            }
        } catch (final JSONException e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            connected = false;
        }

        // True only when neither post failed and neither object failed to build.
        return connected;
    }

    /**
     * Posts the object returned by deviceInfo.toJson as is and passes on postJson's result, which
     * is true only for a 200 response.
     */
    public boolean postPayload(final DeviceInfo deviceInfo) {
        return postJson(StringDecoder.decode(""), deviceInfo.toJson());
    }
}
