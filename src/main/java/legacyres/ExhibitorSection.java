package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' drawables.
 */
public final class ExhibitorSection {
    public static int clickButtonBackground = R.drawable.click_button_background;
}
