/*
 * Builds image request URLs and request headers for an ImageLoader, handing URL construction to
 * ImageUrlGenerator and reading client details from AppConfig. getUrl picks which width and height
 * to pass based on the model's kind, while getHeaders never looks at the model.
 */
package app.image.url

import appconfig.AppConfig
import imageloading.HttpHeader
import imageloading.ImageDimension
import imageloading.ImageLoader
import imagemodel.ImageModel

class ImageOperationsLoader(
  private val imageOperationsApiUrlGenerator: ImageUrlGenerator,
  private val config: AppConfig,
) : ImageLoader {
  override fun getUrl(model: ImageModel, width: ImageDimension, height: ImageDimension): String? {
    // A Sized model uses its own width and sends no height, ignoring the requested dimensions. A
    // Url model uses the requested dimensions instead.
    return when (model) {
      is ImageModel.Sized -> imageOperationsApiUrlGenerator.generateUrl(
        originalUrl = model.url,
        width = model.width,
        height = null,
      )

      is ImageModel.Url -> imageOperationsApiUrlGenerator.generateUrl(
        originalUrl = model.url,
        width = width.toPixelSize(),
        height = height.toPixelSize(),
      )
    }
  }

  /**
   * OriginalSize maps to null, so the generator leaves that parameter out. For example,
   * PixelSize(300) by OriginalSize gives w=300 and no h.
   */
  private fun ImageDimension.toPixelSize(): Int? {
    return when (this) {
      ImageDimension.OriginalSize -> null
      is ImageDimension.PixelSize -> value
    }
  }

  /**
   * A new list is built on each call from the current config values.
   */
  override fun getHeaders(): List<HttpHeader> = listOf(
    HttpHeader(HEADER_X_CLIENT_VERSION, config.clientVersion),
    HttpHeader(HEADER_X_CLIENT_BUNDLE, config.clientBundle),
    HttpHeader(HEADER_X_CLIENT_APP, VALUE_X_CLIENT_APP),
  )

  private companion object {
    private const val HEADER_X_CLIENT_VERSION = "x-client-version"
    private const val HEADER_X_CLIENT_BUNDLE = "x-client-bundle"
    private const val HEADER_X_CLIENT_APP = "x-client-app"
    private const val VALUE_X_CLIENT_APP = "android"

  }
}
