/*
 * Exposes a nullable Attribute whose getter returns null on every read.
 */
package unnamed

import model.Attribute

object EmptyHolder {
    val empty: Attribute?
        get() = null
}
