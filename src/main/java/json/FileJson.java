package json;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import com.lannelio.fplan.views.FplanWebView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import model.FplanSettings;

/** The plan's web view, its files, and what it may do with the device's location. */
public final class FileJson {
    private FileJson() {
    }

    /** A web view that runs the plan page: scripts, its local storage and its files on. */
    @SuppressLint("SetJavaScriptEnabled")
    public static FplanWebView newWebView(Context context) {
        FplanWebView webView = new FplanWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        return webView;
    }

    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The plan shows a position only when a provider feeds it one. */
    public static boolean isPositioningAvailable(FplanSettings settings) {
        return settings.getLocationProvider() != null || settings.getGlobalLocationProvider() != null;
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app declares the location permission, so that asking for it can succeed. */
    public static boolean canAskLocation(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
