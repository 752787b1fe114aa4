package app.people

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dravono.apps.android.R

/**
 * The viewer's connection state with a person, as rows show it, with the icon a row shows for it and
 * the badge text a profile shows beside it (none where there is no badge).
 */
enum class PersonStatusDetails(@DrawableRes val icon: Int, @StringRes val desc: Int? = null) {
    NOT_CONNECTED(R.drawable.ic_people_connect),
    PENDING(R.drawable.ic_people_request_sent, R.string.people_request_sent),
    INVITED(R.drawable.ic_people_request_received, R.string.people_request_received),
    CONNECTED(R.drawable.ic_people_connected, R.string.people_connected),
    SELF(R.drawable.ic_people_connected_user),
    RECORD(R.drawable.ic_qualifications),
}
