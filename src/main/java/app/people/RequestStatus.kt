package app.people

import androidx.annotation.StringRes
import com.dravono.apps.feature.people.R

/** Where a connection request between the viewer and a person stands, with its label. */
enum class RequestStatus(@StringRes val titleRes: Int) {
    SENT(R.string.people_request_sent),
    RECEIVED(R.string.people_request_received),
    CONFIRMED(R.string.people_connected),
}
