/*
 * The payload of one tree node: a private id and display text. Equality and hashing use both, so
 * two nodes with the same text but different ids are not equal.
 */
package app.customfields2

class TreeFieldNode(private val id: String, val text: String) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TreeFieldNode) return false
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
		return "TreeFieldNode(id=$id, " +
				"text=$text)"
	}
}
