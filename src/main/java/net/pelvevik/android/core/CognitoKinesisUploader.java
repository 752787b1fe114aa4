package net.pelvevik.android.core;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorderConfig;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.BeaconConfig;
import common.BeaconSample;
import common.StepEvent;
import common.StringDecoder;
import app.reading.ReadingData;

public final class CognitoKinesisUploader {

    private final Context context;
    private final AuthTokenProvider sessionManager;
    private final DeviceSettings deviceInfo;
    private final CognitoCredentialsProvider credentialsProvider;
    private final KinesisFirehoseRecorder locationRecorder;
    private final KinesisFirehoseRecorder eventRecorder;
    private final String appId;
    private final String locationStreamName;
    private final String sensorStreamName;
    private final String beaconStreamName;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean retriedLogin = false;
    private String loginToken;

    public CognitoKinesisUploader(Context context, String appId, AuthTokenProvider authProvider, DeviceSettings deviceSettings) {
        credentialsProvider = new CognitoCredentialsProvider(BeaconConfig.decodeString(""), Regions.US_EAST_1);
        this.context = context;
        sessionManager = authProvider;
        deviceInfo = deviceSettings;
        this.appId = appId;
        locationStreamName = "";
        sensorStreamName = "";
        beaconStreamName = "";

        KinesisRecorderConfig recorderConfigGps = new KinesisRecorderConfig()
                .d(400L * 1024 * 1024);
        KinesisRecorderConfig recorderConfigWifi = new KinesisRecorderConfig()
                .d(100L * 1024 * 1024);
        KinesisRecorderConfig recorderConfigEvents = new KinesisRecorderConfig()
                .d(10L * 1024 * 1024);

        locationRecorder = new KinesisFirehoseRecorder(
                new File(context.getCacheDir().getPath() + StringDecoder.decodeString("")),
                Regions.US_EAST_1,
                credentialsProvider,
                recorderConfigWifi);

        eventRecorder = new KinesisFirehoseRecorder(
                new File(context.getCacheDir().getPath() + BeaconConfig.decodeString("")),
                Regions.US_EAST_1,
                credentialsProvider,
                recorderConfigGps);
    }

    private void updateLoginToken() {
        retriedLogin = false;
        String freshToken = sessionManager.getToken();
        if (freshToken != null && !freshToken.equals(loginToken)) {
            loginToken = freshToken;
            refreshCredentials();
        }
    }

    private void submitRecords(KinesisFirehoseRecorder recorder, String streamName) {
        try {
            recorder.g();
        } catch (AmazonClientException ex) {
            Log.e(StringDecoder.decodeString(""), BeaconConfig.decodeString("") + streamName, ex);
            if (ex instanceof NotAuthorizedException) {
                refreshCredentials();
            }
        } catch (Exception ex) {
            Log.e(StringDecoder.decodeString(""), BeaconConfig.decodeString("") + streamName, ex);
            String details = StringDecoder.decodeString("") + streamName + BeaconConfig.decodeString("") + ex;
        }
    }

    private void logIfStorageLow(KinesisFirehoseRecorder recorder, String streamName) {
        long availableSpaceInBytes = recorder.a() - recorder.b();
        long kb = 1024;
        if (availableSpaceInBytes < kb) {
            Log.e(StringDecoder.decodeString(""), BeaconConfig.decodeString("") + streamName);
        }
    }

    private static void saveRecord(KinesisFirehoseRecorder recorder, String record, String streamName) {
        try {
            recorder.saveRecord(record + BeaconConfig.decodeString(""), streamName);
        } catch (Exception ex) {
            Log.e(StringDecoder.decodeString(""), BeaconConfig.decodeString("") + streamName, ex);
        }
    }

    private void refreshCredentials() {
        Map<String, String> logins = new HashMap<>();
        logins.put(StringDecoder.decodeString(""), loginToken);
        credentialsProvider.q(logins);
        try {
            credentialsProvider.m();
        } catch (NotAuthorizedException e) {
            if (!retriedLogin) {
                Log.e(BeaconConfig.decodeString(""), StringDecoder.decodeString(""), e);
                loginToken = sessionManager.fetchToken();
                retriedLogin = true;
                refreshCredentials();
            } else {
                Log.e(BeaconConfig.decodeString(""), StringDecoder.decodeString(""), e);
            }
        } catch (Exception e) {
            Log.e(BeaconConfig.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    private void submitInBackground(KinesisFirehoseRecorder recorder, String streamName) {
        executor.execute(() -> submitRecords(recorder, streamName));
    }

    private void saveInBackground(KinesisFirehoseRecorder recorder,
                                  String data,
                                  String streamName) {
        executor.execute(() -> saveRecord(recorder, data, streamName));
    }

    public void flushEvents() {
        logIfStorageLow(eventRecorder, StringDecoder.decodeString(""));
        updateLoginToken();
        submitInBackground(eventRecorder, BeaconConfig.decodeString(""));
    }

    public void flushLocations() {
        logIfStorageLow(locationRecorder, StringDecoder.decodeString(""));
        updateLoginToken();
        submitInBackground(locationRecorder, BeaconConfig.decodeString(""));
    }

    public void recordLocation(ReadingData reading) {
        String imei = deviceInfo.getDeviceId(context);
        String data = imei + StringDecoder.decodeString("") + reading.toString() + BeaconConfig.decodeString("") + appId;

        saveInBackground(locationRecorder, data, locationStreamName);
    }

    public void recordSensor(BeaconSample sample) {
        String imei = deviceInfo.getDeviceId(context);
        String data = imei + StringDecoder.decodeString("") + sample.toString() + BeaconConfig.decodeString("") + appId;

        saveInBackground(eventRecorder, data, sensorStreamName);
    }

    public void recordBeacon(StepEvent event) {
        String imei = deviceInfo.getDeviceId(context);
        String data = imei + StringDecoder.decodeString("") + event.toString() + BeaconConfig.decodeString("") + appId;

        saveInBackground(eventRecorder, data, beaconStreamName);
    }
}
