/*
 * Exposes menu ids: two literal ints, and one read from the app's R class.
 */
package app.presentation;

public final class MenuIds {
    public static int menu1 = 2131689476;
    public static int menu2 = 2131689490;

    // In-app browser (core.ui.web.web)
    public static int BROWSERS_ACTIONS = com.dravono.apps.android.R.menu.browsers_actions;
}
