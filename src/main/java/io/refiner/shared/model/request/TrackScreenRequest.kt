/*
 * The JSON body of a tracked screen; unlike the ping and session bodies its screen_name is
 * required and non-null, while identity, locale and signature still default to null.
 */
package io.refiner.shared.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackScreenRequest(
    @SerialName("screen_name")
    val screenName: String,
    @SerialName("contact_remote_id")
    val contactRemoteId: String? = null,
    @SerialName("locale")
    val locale: String? = null,
    @SerialName("signature")
    val signature: String? = null,
    @SerialName("platform")
    val platform: String,
    @SerialName("os_version")
    val osVersion: String,
    @SerialName("sdk_version")
    val sdkVersion: String,
    @SerialName("status_bar_height_pixel")
    val statusBarHeightPixel: Int,
)
