/*
 * isEnabled always returns true, so every check of it passes.
 */
package chatlist;

public final class ChatFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }

}
