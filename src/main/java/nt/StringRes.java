/*
 * Exposes string resource ids of the scan feature's R class as static ints, so code in this
 * package can name each of them directly; each field holds one R.string id.
 */
package nt;

import com.dravono.apps.feature.scan.R;

/**
 * String resources of the QR scan screen.
 */
public final class StringRes {
    public static int scan_loading_title = R.string.scan_loading_title;
    public static int scan_loading_message = R.string.scan_loading_message;
    public static int qr_scan_hint_title = R.string.qr_scan_hint_title;
    public static int qr_scan_hint_message = R.string.qr_scan_hint_message;
    public static int camera_permission_denied = R.string.camera_permission_denied;
    public static int scan_action_success = R.string.scan_action_success;
}
