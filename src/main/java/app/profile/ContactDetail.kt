/*
 * One contact field: an icon plus optional old and new values.
 */
package app.profile

data class ContactDetail(
    val icon: Int,
    val oldData: String?,
    val newData: String?
)
