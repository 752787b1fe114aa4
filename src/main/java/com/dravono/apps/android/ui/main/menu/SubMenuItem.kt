/*
 * Holds a submenu entry's id and display name with value equality. Two items are equal when both
 * id and name match, and hashCode mixes the same two fields.
 */
package com.dravono.apps.android.ui.main.menu

class SubMenuItem(
    val id: String,
    val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubMenuItem) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubMenuItem(id=$id, name=$name)"
    }
}
