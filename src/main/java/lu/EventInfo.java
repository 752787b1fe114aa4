/*
 * Static string resource ids for the legacy onboarding pages: password hints, toggles and errors,
 * the terms and privacy titles and links, and the profile photo choices.
 */
package lu;

import com.dravono.apps.android.R;

/**
 * The legacy onboarding pages' strings.
 */
public final class EventInfo {
    public static int passwordHint = R.string.onboarding_password_hint;
    public static int showPassword = R.string.onboarding_show_password;
    public static int hidePassword = R.string.onboarding_hide_password;
    public static int passwordTooShort = R.string.onboarding_password_too_short;
    public static int weakPasswordError = R.string.onboarding_weak_password;
    public static int passwordUpdateError = R.string.onboarding_password_update_error;
    public static int genericError = R.string.onboarding_generic_error;
    public static int termsTitle = R.string.onboarding_terms_title;
    /**
     * An int resource id, not the link itself: a reader resolves it to its string before use.
     */
    public static int termsUrl = R.string.onboarding_terms_url;
    public static int privacyTitle = R.string.onboarding_privacy_title;
    public static int privacyUrl = R.string.onboarding_privacy_url;
    public static int addPhoto = R.string.onboarding_add_photo;
    public static int takePhoto = R.string.onboarding_take_photo;
    public static int chooseFromGallery = R.string.onboarding_choose_from_gallery;
}
