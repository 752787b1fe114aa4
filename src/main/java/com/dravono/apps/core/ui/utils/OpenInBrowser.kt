package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands the url to the browser (or whichever app the system picks for it). */
fun Context.openInBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
