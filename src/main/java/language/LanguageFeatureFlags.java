/*
 * isEnabled always returns true, so every check of it passes.
 */
package language;

public final class LanguageFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }

}
