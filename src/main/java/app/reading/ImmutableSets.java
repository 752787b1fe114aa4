/*
 * Builds a read-only set from an array, rejecting null elements and duplicates.
 */
package app.reading;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSets {

    public static Set of(Object[] elements) {
        Set temp = new HashSet(elements.length);
        int count = elements.length;

        Object element;
        for(int index = 0; index < count; ++index) {
            element = elements[index];
            // A null element throws NullPointerException at once.
            Objects.requireNonNull(element);
            // add returns false on an element equal to one already stored. For {a, b, a}, the
            // third element throws.
            if (!temp.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }

        // Wraps temp, which no other code holds, so the result cannot be changed.
        return Collections.unmodifiableSet(temp);
    }
}
