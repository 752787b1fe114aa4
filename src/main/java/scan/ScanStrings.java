package scan;

import com.dravono.apps.feature.scan.R;

/**
 * String resources of the scanners: the card scan's hint and the QR scan's results.
 */
public final class ScanStrings {
    public static int hintTitle = R.string.card_scan_hint_title;
    public static int hintMessage = R.string.card_scan_hint_message;
    public static int contactScan = R.string.scan_contact_scanned;
    public static int selfScan = R.string.scan_self_scanned;
}
