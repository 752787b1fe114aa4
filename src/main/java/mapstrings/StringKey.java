package mapstrings;

import com.dravono.apps.android.R;

/**
 * The map's texts that FloorTextCreator reads by key.
 */
public final class StringKey {
    public static int FLOOR = R.string.map_floor;
}
