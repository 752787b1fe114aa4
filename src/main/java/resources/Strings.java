package resources;

/**
 * String resources of the offline scans screens.
 */
public final class Strings {
    public static int offline_scans_title = R.string.offline_scans_title;
    public static int scan_not_allowed = R.string.scan_not_allowed;
    public static int scan_code_invalid = R.string.scan_code_invalid;
    public static int time_zone_label = R.string.time_zone_label;
}
