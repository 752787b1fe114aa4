package resources;

/**
 * Icons of the location and Bluetooth services sheet over the map.
 */
public final class StatusIcons {
    public static int location = R.drawable.ic_map_status_location;
    public static int bluetooth = R.drawable.ic_map_status_bluetooth;
    public static int map = R.drawable.ic_map_status_map;
}
