/*
 * Builds an ImageUrlGenerator from the image host set in AppConfig.
 */
package app.image.url

import appconfig.AppConfig

interface ImageUrlGeneratorFactory {
    companion object {
        fun create(config: AppConfig): ImageUrlGenerator {
            return ImageUrlGenerator(config.imageApiHost)
        }
    }
}
