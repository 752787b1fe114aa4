package app.maps.parameters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What every map screen is opened with, whichever map draws it: the focus, a place name, the title and the event. */
@Parcelize
data class CommonParameters(
    val focusedLocation: MapFocus? = null,
    val name: String? = null,
    val title: String? = null,
    val eventId: String? = null,
) : Parcelable
