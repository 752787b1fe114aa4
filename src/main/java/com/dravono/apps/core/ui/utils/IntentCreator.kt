package com.dravono.apps.core.ui.utils

import javax.inject.Inject

import android.content.Intent
import android.net.Uri

/** The system intents that contact rows open: the dialer and a maps app. */
class IntentCreator @Inject constructor() {
    fun createDialIntent(phoneNumber: String): Intent =
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)))

    fun createMapIntent(address: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
}
