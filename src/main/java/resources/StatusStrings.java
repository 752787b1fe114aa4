/*
 * String resource ids as static fields: the names of the two services and the word that joins
 * them, a format for each service's enabled or disabled line, descriptions of the header and the
 * map image, and two close-button labels for whether all services are on.
 */
package resources;

/**
 * Texts of the location and Bluetooth services sheet over the map.
 */
public final class StatusStrings {
    public static int location = R.string.map_permission_location;
    public static int bluetooth = R.string.map_permission_bluetooth;
    public static int conjunction = R.string.map_permission_conjunction;
    public static int enabledStatusFormat = R.string.map_status_enabled_format;
    public static int disabledStatusFormat = R.string.map_status_disabled_format;
    public static int headerDescription = R.string.map_status_header_description;
    public static int mapImageDescription = R.string.map_status_image_description;
    public static int closeButtonAllEnabled = R.string.map_status_close_all_enabled;
    public static int closeButtonNotAllEnabled = R.string.map_status_close_not_all_enabled;
}
