/*
 * The snackbar background's color resource id, as a static field.
 */
package resources;

import com.dravono.apps.android.R;

public final class Colors {
    public static int snackbarBackground = R.color.snackbar_background;
}
