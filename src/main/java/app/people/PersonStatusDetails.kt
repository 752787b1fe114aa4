package app.people

import androidx.annotation.DrawableRes
import com.dravono.apps.android.R

/**
 * The viewer's connection state with a person, as rows show it, with the icon a row shows for it.
 */
enum class PersonStatusDetails(@DrawableRes val icon: Int) {
    NOT_CONNECTED(R.drawable.ic_people_connect),
    PENDING(R.drawable.ic_people_request_sent),
    INVITED(R.drawable.ic_people_request_received),
    CONNECTED(R.drawable.ic_people_connected),
    SELF(R.drawable.ic_people_connected_user),
    RECORD(R.drawable.ic_qualifications),
}
