/*
 * Static view ids of the click button's container, label and shadow, read by the legacy views.
 */
package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' view ids.
 */
public final class MultiSelectQualifyingQuestion {
    public static int clickButtonContainer = R.id.clickButtonContainer;
    public static int clickButtonLabel = R.id.clickButtonLabel;
    public static int clickButtonShadow = R.id.clickButtonShadow;
}
