package imageloading

/** A requested side of an image: the original size, or a size in pixels. */
sealed class ImageDimension {
    object OriginalSize : ImageDimension()

    data class PixelSize(val value: Int) : ImageDimension()
}
