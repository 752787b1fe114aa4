package com.dravono.apps.core.ui.utils

import java.util.Comparator

/**
 * A null-safe comparator for strings that uses natural ordering when both strings are non-null.
 *
 * @param nullIsLess If true, null values are considered less than non-null values
 */
class NullSafeStringComparator(
    private val nullIsLess: Boolean = true
): Comparator<String?> {
    override fun compare(a: String?, b: String?): Int {
        // Also covers both being null, which compare equal.
        if (a === b) {
            return 0
        }
        if (a == null) {
            return if (nullIsLess) -1 else 1
        }
        if (b == null) {
            return if (nullIsLess) 1 else -1
        }
        // Case-sensitive natural order, so "B" sorts before "a".
        return a.compareTo(b)
    }
}
