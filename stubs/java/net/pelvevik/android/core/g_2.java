// Stand-in for the positioning SDK's hidden-string lookup (net.pelvevik): the SDK hides its labels
// (decode("")), and they are not decoded here (README), so this decodes nothing and tells so.
package net.pelvevik.android.core;

public final class g_2 {
    private g_2() {
    }

    public static String g(String hidden) {
        throw new UnsupportedOperationException("the positioning SDK's hidden strings are not decoded");
    }
}
