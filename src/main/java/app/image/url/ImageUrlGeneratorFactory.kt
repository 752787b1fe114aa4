package app.image.url

import config.AppConfig

interface ImageUrlGeneratorFactory {
    companion object {
        /**
         * Reads only imageApiHost. Each call creates a new generator.
         */
        fun create(config: AppConfig): ImageUrlGenerator {
            return ImageUrlGenerator(config.imageApiHost)
        }
    }
}
