/*
 * isEnabled always returns true, so every check of it passes.
 */
package community;

public final class CommunityFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }

}
