/*
 * Answers the WebView's geolocation prompts for a host, deciding from the host's settings and the
 * app's location permission whether the page may use location. detach clears host and context, so
 * prompts after it are ignored.
 */
package com.lannelio.fplan.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import json.FileJson;

import view.FplanHost;

public class FplanChromeClient extends WebChromeClient {
    private FplanHost host;
    private Context context;

    public FplanChromeClient(FplanHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    private boolean isAttached() {
        return host != null && context != null;
    }

    public void detach() {
        this.host = null;
        this.context = null;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String location, GeolocationPermissions.Callback callback) {
        // Once detached or without settings, the callback is never invoked, so the prompt gets no
        // answer.
        if (!isAttached()) return;

        var settings = this.host.getSettings();
        if (settings == null) return;

        try {
            // A configured geo source or geo limit denies the page device location without asking
            // the user.
            if (settings.getGeoSource() != null || settings.getGeoLimit() != null) {
                callback.invoke(location, false, false);
                return;
            }

            if (FileJson.hasLocationPermission(context)) {
                callback.invoke(location, true, false);
                return;
            }

            // With an Activity context, the page is granted at once and the system permission
            // dialog is requested alongside. Otherwise, the grant depends on
            // FileJson.canAskLocation.
            if (context instanceof Activity) {
                callback.invoke(location, true, false);
                ((Activity) context).requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                }, 52);
            } else if (FileJson.canAskLocation(context)) {
                callback.invoke(location, true, false);
            } else {
                callback.invoke(location, false, false);
            }
        } catch (Exception e) {
            // Exceptions from the settings or the callback are only printed, and the prompt may
            // stay unanswered.
            e.printStackTrace();
        }
    }
}
