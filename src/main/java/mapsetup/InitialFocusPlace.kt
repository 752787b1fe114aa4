package mapsetup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the floor plan focuses when it opens: a booth or exhibitor by the plan's external id, or a place by name. */
sealed class InitialFocusPlace : Parcelable {
    @Parcelize
    data class ExhibitorPlace(val externalId: String) : InitialFocusPlace()

    @Parcelize
    data class BoothPlace(val externalId: String) : InitialFocusPlace()

    @Parcelize
    data class NamedPlace(val name: String) : InitialFocusPlace()
}
