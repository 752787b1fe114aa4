package lu;

import com.dravono.apps.android.R;

/**
 * The legacy onboarding pages' fonts.
 */
public final class InvitableLists {
    public static int titleFont = R.font.title_font;
}
