package imagemodel

/**
 * What an image view loads: a URL as it is, or one to be resized to a width by the image service.
 */
sealed class ImageModel {
    abstract val url: String

    data class Url(override val url: String) : ImageModel()

    data class Sized(override val url: String, val width: Int) : ImageModel()
}
