/*
 * The JSON body that submitForm and partialSubmitForm both take, with isPartial carried in the
 * body; contact and account attributes of any shape go through AnySerializer.
 */
package io.refiner.shared.model.request

import io.refiner.shared.ext.AnySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The attribute fields, isPartial, formUuid, screenName and the app-info fields must be passed;
 * the contact id, signature and form view uuid default to null.
 */
@Serializable
data class SubmitFormRequest(
    @SerialName("contact_attributes")
    @Serializable(with = AnySerializer::class)
    val contactAttributes: Any?,
    @SerialName("account_attributes")
    @Serializable(with = AnySerializer::class)
    val accountAttributes: Any?,
    @SerialName("is_partial")
    val isPartial: Boolean,
    @SerialName("form_uuid")
    val formUuid: String,
    @SerialName("screen_name")
    val screenName: String?,
    @SerialName("contact_remote_id")
    val contactRemoteId: String? = null,
    @SerialName("signature")
    val signature: String? = null,
    @SerialName("form_view_uuid")
    val formViewUuid: String? = null,
    @SerialName("platform")
    val platform: String,
    @SerialName("os_version")
    val osVersion: String,
    @SerialName("sdk_version")
    val sdkVersion: String,
    @SerialName("status_bar_height_pixel")
    val statusBarHeightPixel: Int,
)
