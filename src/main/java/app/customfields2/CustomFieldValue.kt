package app.customfields2

import jalritec.MediaSource

/** A media field: an image or a file, on the server or picked on the device and still to upload. */
data class CustomFieldValue(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val mediaSource: MediaSource?,
) : CustomField() {
    override val hasValue: Boolean get() = mediaSource != null
}
