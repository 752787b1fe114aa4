package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' layouts.
 */
public final class RatingQualifyingQuestion {
    public static int clickButtonView = R.layout.click_button_view;
}
