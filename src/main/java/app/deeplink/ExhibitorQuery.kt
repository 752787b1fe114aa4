package app.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An exhibitor that a link opens, by its slug, with what its screen should preselect.
 */
@Parcelize
data class ExhibitorQuery(
    val slug: String,
    val shouldAutoBookmark: Boolean,
    val documentId: String?,
    val productId: String? = null,
) : Parcelable
