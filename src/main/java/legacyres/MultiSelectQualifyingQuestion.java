package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' view ids.
 */
public final class MultiSelectQualifyingQuestion {
    public static int e = R.id.clickButtonContainer;
    public static int n = R.id.clickButtonLabel;
    public static int w = R.id.clickButtonShadow;
}
