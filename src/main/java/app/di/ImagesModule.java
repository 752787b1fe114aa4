package app.di;

import javax.inject.Singleton;

import app.image.url.ImageOperationsLoader;
import app.image.url.ImageUrlGeneratorFactory;
import appconfig.AppConfig;
import dagger.Module;
import dagger.Provides;
import imageloading.ImageLoader;

/** Where Glide's image models are fetched from: the image-resize service (CustomGlideModule reads it). */
@Module
public abstract class ImagesModule {

    @Provides
    @Singleton
    static ImageLoader imageLoader(AppConfig config) {
        return new ImageOperationsLoader(ImageUrlGeneratorFactory.Companion.create(config), config);
    }
}
