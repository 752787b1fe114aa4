package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' fonts.
 */
public final class InvitableLists {
    public static int a = R.font.brand_medium;
    public static int b = R.font.brand_bold;
}
