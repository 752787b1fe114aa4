package app.people

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An exhibitor as a row shows it (icon, name, subtitle, description); the pickers pass it on. */
@Parcelize
data class ExhibitorItem(
    val id: String,
    val name: String,
    val subtitle: String?,
    val description: String?,
    val iconUrl: String?,
) : Parcelable
