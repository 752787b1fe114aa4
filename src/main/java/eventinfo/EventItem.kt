package eventinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An event as a row shows it: title, image, its dates as text, and whether it is virtual. */
@Parcelize
data class EventItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val dates: String,
    val isVirtual: Boolean,
) : Parcelable
