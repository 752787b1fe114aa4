package ids;

/**
 * Views of library layouts that the app restyles.
 */
public final class ViewIds {
    public static int snackbarText = com.google.android.material.R.id.snackbar_text;
}
