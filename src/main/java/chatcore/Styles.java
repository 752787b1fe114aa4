package chatcore;

import com.dravono.apps.android.R;

/** The chat screens' styles. */
public final class Styles {
    public static int alertDialogTheme = R.style.ChatAlertDialogTheme;
}
