/*
 * Font resource ids that the legacy views read through static fields.
 */
package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' fonts.
 */
public final class InvitableLists {
    public static int brandMedium = R.font.brand_medium;
    public static int brandBold = R.font.brand_bold;
}
