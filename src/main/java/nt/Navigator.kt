package nt

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.people.User
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent

/**
 * Intents the QR scan opens: a scanned universal link, the lead qualification for a scanned
 * person, and the scanned person's profile.
 */
interface Navigator {
    fun linkIntent(context: Context, uri: Uri): Intent

    fun personPickerIntent(context: Context, event: PersonRowEvent.SingleEvent, personId: String): Intent

    fun profileIntent(context: Context, user: User): Intent
}
