package jalritec

/** A media field's content: an image or a file, on the server or still on the device. */
sealed class MediaSource {
    abstract val url: String
    abstract val isLocal: Boolean

    data class Image(override val url: String, override val isLocal: Boolean) : MediaSource()

    data class File(override val url: String, val fileName: String?, override val isLocal: Boolean) : MediaSource()
}
