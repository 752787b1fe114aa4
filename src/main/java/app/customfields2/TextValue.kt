/*
 * Pairs an id with its text and can be serialized. Two instances are equal only when both id and
 * text match, and hashCode mixes the same two fields, so equal values hash alike.
 */
package app.customfields2

import com.dravono.apps.core.ui.base.Identifiable

import java.io.Serializable

class TextValue(override val id: String, val text: String) : Identifiable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextValue) return false
        if (this.id != other.id) return false
        if (this.text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + text.hashCode()
        return hash
    }

    override fun toString(): String {
        return "TextValue(id=$id, " +
                "text=$text)"
    }
}
