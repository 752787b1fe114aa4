/*
 * Keeps the string resource ids for the map's permission prompts and search types in mutable
 * static fields, so positioning code reads them through this class.
 */
package strings;

import com.dravono.apps.android.R;

/**
 * The map screens' texts that the positioning code reads.
 */
public final class MapStrings {
    public static int permissionLocation = R.string.map_permission_location;
    public static int permissionBluetooth = R.string.map_permission_bluetooth;
    public static int permissionConjunction = R.string.map_permission_conjunction;
    public static int searchTypeExhibitor = R.string.map_search_type_exhibitor;
    public static int searchTypeLocation = R.string.map_search_type_location;
}
