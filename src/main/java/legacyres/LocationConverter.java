/*
 * Static dimension resource ids for the click button's horizontal and vertical padding.
 */
package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' dimensions.
 */
public final class LocationConverter {
    public static int paddingHorizontal = R.dimen.click_button_padding_horizontal;
    public static int paddingVertical = R.dimen.click_button_padding_vertical;
}
