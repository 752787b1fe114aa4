/*
 * The JSON body of identifyUser: the contact's remote id with optional signature, locale and
 * free-form attributes (through AnySerializer), plus the app-info fields.
 */
package io.refiner.shared.model.request

import io.refiner.shared.ext.AnySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so nullable ones must still be passed, even as null.
 */
@Serializable
data class IdentifyUserRequest(
    @SerialName("contact_remote_id")
    val contactRemoteId: String,
    @SerialName("contact_attributes")
    @Serializable(with = AnySerializer::class)
    val contactAttributes: Any?,
    @SerialName("locale")
    val locale: String?,
    @SerialName("contact_remote_id_signature")
    val contactRemoteIdSignature: String?,
    @SerialName("platform")
    val platform: String,
    @SerialName("os_version")
    val osVersion: String,
    @SerialName("sdk_version")
    val sdkVersion: String,
    @SerialName("status_bar_height_pixel")
    val statusBarHeightPixel: Int,
)
