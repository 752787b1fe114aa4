/*
 * Callback contract for ad interactions: clicking an ad by its id, and dismissal.
 */
package com.dravono.apps.feature.sessions.details

public interface AdListener {

    public fun onAdClick(adId: String)

    public fun onDismiss()
}
