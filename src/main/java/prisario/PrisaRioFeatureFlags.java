/*
 * isEnabled always returns true, so every check of it passes.
 */
package prisario;

public final class PrisaRioFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
