/*
 * Holds a postal address whose five parts may each be null, builds a one-line text form of it, and
 * compares by value over all five fields.
 */
package app.people

import com.dravono.apps.core.common.anyNotNull
import com.dravono.apps.core.common.nullIfBlank
import java.io.Serializable

class Address2(
    val street: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?,
    val country: String?,
): Serializable {
    /**
     * Worked out once at construction; the fields are read-only, so it cannot go stale.
     */
    private val isEmpty: Boolean = !anyNotNull(street, city, state, zipCode, country)

    /**
     * Zip and city join with a space, state and country with a comma, and a blank group goes
     * through nullIfBlank before the outer join; e.g. "1 Main St", "10115", "Berlin", null,
     * "Germany" gives "1 Main St, 10115 Berlin, Germany".
     */
    fun format(): String = listOfNotNull(
        street,
        listOfNotNull(zipCode, city).joinToString(" ").nullIfBlank(),
        listOfNotNull(state, country).joinToString().nullIfBlank()
    ).joinToString()

    fun takeIfNotEmpty(): Address2? = takeIf { !isEmpty }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address2) return false
        return street == other.street &&
            city == other.city &&
            state == other.state &&
            zipCode == other.zipCode &&
            country == other.country
    }

    /**
     * Hashes the same five fields as equals; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = street?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Address(street=$street, city=$city, state=$state, zipCode=$zipCode, country=$country)"
}
