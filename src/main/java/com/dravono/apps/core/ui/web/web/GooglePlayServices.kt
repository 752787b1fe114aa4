/*
 * Reports whether Google Play services is usable on this device, returning true only for a SUCCESS
 * result.
 */
package com.dravono.apps.core.ui.web.web

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.isGooglePlayServicesAvailable(): Boolean {
    return (GoogleApiAvailability
        .getInstance()
        .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
}
