package app.people

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A person as a row shows it: name, job, company and picture.
 */
@Parcelize
data class ItemImage(
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val companyName: String?,
    val imageUrl: String?,
) : Parcelable {
    // Blank parts are left out, so a person without a last name has no trailing space.
    fun displayName(): String = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    // Empty rather than null, so grouping gives such people no letter and sorting never meets null.
    fun companyName(): String = companyName.orEmpty()

    fun organizationName(): String = companyName.orEmpty()
}
