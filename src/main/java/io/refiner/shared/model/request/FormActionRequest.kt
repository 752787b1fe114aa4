/*
 * The JSON body of dismissForm and markFormAsShown, naming the form by uuid and optionally the
 * previous form action; contact attributes of any shape go through AnySerializer.
 */
package io.refiner.shared.model.request

import io.refiner.shared.ext.AnySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only formUuid and the four app-info fields lack defaults; the other properties default to null.
 */
@Serializable
data class FormActionRequest(
    @SerialName("form_uuid")
    val formUuid: String,
    @SerialName("contact_remote_id")
    val contactRemoteId: String? = null,
    @SerialName("signature")
    val signature: String? = null,
    @SerialName("previous_form_action_uuid")
    val previousFormActionUuid: String? = null,
    @SerialName("contact_attributes")
    @Serializable(with = AnySerializer::class)
    val contactAttributes: Any? = null,
    @SerialName("platform")
    val platform: String,
    @SerialName("os_version")
    val osVersion: String,
    @SerialName("sdk_version")
    val sdkVersion: String,
    @SerialName("status_bar_height_pixel")
    val statusBarHeightPixel: Int,
)
