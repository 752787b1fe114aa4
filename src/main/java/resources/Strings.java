/*
 * String resource ids as static fields, in two groups: the offline scans' title, scan errors and
 * time zone label, then the sign-up onboarding's link path, no-connection message, form hints and
 * required-field errors.
 */
package resources;

/**
 * String resources of the offline scans screens.
 */
public final class Strings {
    public static int offline_scans_title = R.string.offline_scans_title;
    public static int scan_not_allowed = R.string.scan_not_allowed;
    public static int scan_code_invalid = R.string.scan_code_invalid;
    public static int time_zone_label = R.string.time_zone_label;
    // The legacy sign-up onboarding's
    public static int signupLinkPath = R.string.onboarding_signup_link_path;
    public static int noInternetConnection = R.string.onboarding_no_internet;
    public static int firstNameHint = R.string.onboarding_first_name_hint;
    public static int lastNameHint = R.string.onboarding_last_name_hint;
    public static int companyHint = R.string.onboarding_company_hint;
    public static int bioHint = R.string.onboarding_bio_hint;
    /**
     * Only the first and last name have a required message; company and bio have hints only.
     */
    public static int firstNameRequired = R.string.onboarding_first_name_required;
    public static int lastNameRequired = R.string.onboarding_last_name_required;
}
