/*
 * Shows a layout, asks once for fine and coarse location permission when the activity first
 * resumes, and closes when the answer for its own request code arrives, whether or not access was
 * granted.
 */
package com.lannelio.fplan.activities;

import android.Manifest;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import resources.Layouts;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionsRequestActivity extends AppCompatActivity
{
    /**
     * Matched in onRequestPermissionsResult, so results for other request codes do not close the
     * activity.
     */
    private final int requestCode = 2;
    private AtomicBoolean permissionRequested = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(Layouts.permissionsRequest);
    }

    @Override
    public void onRequestPermissionsResult(int hRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(hRequestCode, permissions, grantResults);

        if (hRequestCode == requestCode) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again when the system permission dialog closes, so this flag keeps the
        // activity from asking a second time.
        if (permissionRequested.get() == true) return;

        permissionRequested.set(true);

        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(PermissionsRequestActivity.this, permissions, requestCode);
    }
}
