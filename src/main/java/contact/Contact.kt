/*
 * Holds one contact record and gives it value semantics by hand, so that equality, hashing and the
 * text form all cover the same ten constructor properties.
 */
package contact

import java.time.ZonedDateTime
import yk.ContactType

class Contact(
    val id: String,
    val userId: String?,
    val firstName: String,
    val lastName: String,
    val position: String?,
    val company: String?,
    val image: String?,
    val status: ContactStatus?,
    val connected: ZonedDateTime?,
    val type: ContactType
) {
    /**
     * Two contacts are equal only when every property matches, checked in declaration order and
     * stopping at the first difference; nullable properties compare equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Contact) return false

        if (id != other.id) return false

        if (userId != other.userId) return false

        if (firstName != other.firstName) return false

        if (lastName != other.lastName) return false

        if (position != other.position) return false

        if (company != other.company) return false

        if (image != other.image) return false

        if (status != other.status) return false

        if (connected != other.connected) return false

        return type == other.type
    }

    /**
     * Folds the same properties that equals checks into the hash, each step multiplying by 31, so
     * equal contacts always hash alike; a null property adds 0, so with a null userId the value
     * after the second step is 31 times the id's hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (connected?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Every property is printed, and a null one appears as the text null.
     */
    override fun toString(): String {
        return "Contact(id=$id, userId=$userId, firstName=$firstName, lastName=$lastName, " +
                "position=$position, company=$company, image=$image, status=$status, " +
                "connected=$connected, type=$type)"
    }
}
