/*
 * Row holding the free-text description and the custom fields that have no section, compared by
 * value so list diffing can spot changes.
 */
package items.details.adapter

import kotlinx.collections.immutable.ImmutableList
import jalritec.CustomField

class InfoItem(
    val description: String?,
    customFieldsWithoutSection: ImmutableList<out CustomField>
) : BaseItem() {

    /**
     * The cast only changes the list's declared type from out CustomField to CustomField; the same
     * ImmutableList object is kept.
     */
    @Suppress("UNCHECKED_CAST")
    val customFields: ImmutableList<CustomField> =
        customFieldsWithoutSection as ImmutableList<CustomField>

    /**
     * Equality covers just the description and the field list, so two items built from equal data
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoItem) return false
        if (description != other.description) return false
        if (customFields != other.customFields) return false
        return true
    }

    override fun hashCode(): Int {
        // A null description hashes to 0, matching equals, where two null descriptions are equal.
        var result = description?.hashCode() ?: 0
        result = 31 * result + customFields.hashCode()
        return result
    }

    /**
     * The label reuses the constructor parameter name for the customFields value.
     */
    override fun toString(): String =
        "InfoItem(description=$description, customFieldsWithoutSection=$customFields)"
}
