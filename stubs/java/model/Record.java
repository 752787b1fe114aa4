// Stand-in for the positioning SDK's hidden-string lookup on its Record class (net.pelvevik): the SDK
// hides its labels and separators (decode("")), and they are not decoded here (README), so this
// decodes nothing and tells so. Only the readings' labels and texts go through it.
package model;

public final class Record {
    private Record() {
    }

    public static String decodeString(Object hidden) {
        throw new UnsupportedOperationException("the positioning SDK's hidden strings are not decoded");
    }
}
