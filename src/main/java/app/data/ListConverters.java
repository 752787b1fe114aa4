/*
 * Converts lists, sets and booleans to and from the single text values stored in database columns.
 * One separator string from StringDecoder is used for both joining and splitting. The join methods
 * write the text the split methods read back, and booleanToString writes what isTrue reads.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.StringDecoder;

public final class ListConverters {
    // Joins the values with a separator and drops the trailing one
    public static String joinList(List<String> list) {
        // Null and empty inputs both give an empty string, so this method never returns null.
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String str : list) {
                sb.append(str);
                sb.append(StringDecoder.decode(""));
            }
            String joined = sb.toString();
            if (joined.isEmpty()) {
                return "";
            }
            // Cutting one character works because each element is followed by the separator; for
            // elements a and b with a one-character separator s, the builder holds a s b s and the
            // result is a s b.
            return joined.substring(0, joined.length() - 1);
        }
        return "";
    }

    public static String booleanToString(boolean z) {
        return StringDecoder.decode(z ? "" : "");
    }

    /**
     * Same join as joinList, but the element order follows the set's iteration order.
     */
    public static String joinSet(Set<String> set) {
        if (set != null && !set.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String str : set) {
                sb.append(str);
                sb.append(StringDecoder.decode(""));
            }
            String joined = sb.toString();
            if (joined.isEmpty()) {
                return "";
            }
            return joined.substring(0, joined.length() - 1);
        }
        return "";
    }

    public static List<String> splitList(String str) {
        if (str != null && !str.isEmpty()) {
            // String.split treats the separator as a regular expression. The new ArrayList lets
            // callers add or remove elements, which the fixed-size Arrays.asList list alone would
            // not. Null or empty input gives null.
            return new ArrayList<>(Arrays.asList(str.split(StringDecoder.decode(""))));
        }
        return null;
    }

    public static Set<String> splitSet(String str) {
        if (str != null && !str.isEmpty()) {
            // Duplicates in the stored text collapse into one element in the HashSet.
            return new HashSet<>(Arrays.asList(str.split(StringDecoder.decode(""))));
        }
        return null;
    }

    public static boolean isTrue(String str) {
        // Null never equals the decoded value, so a missing column reads as false.
        return StringDecoder.decode("").equals(str);
    }
}
