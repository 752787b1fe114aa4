/*
 * String resource ids for a failed user fetch and a failed user update.
 */
package resources;

import com.dravono.apps.android.R;

/**
 * The sign-up onboarding's error messages.
 */
public final class ErrorRes {
    public static int FETCH_USER = R.string.onboarding_fetch_user_error;
    public static int UPDATE_USER = R.string.onboarding_update_user_error;
}
