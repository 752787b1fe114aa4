package imageloading;

import imagemodel.ImageModel;
import java.util.List;

/**
 * Where an image model is fetched from, and with which headers. Declared in Java so that Kotlin
 * implementers override getHeaders() while Glide's loader reads it as the headers property.
 */
public interface ImageLoader {
    String getUrl(ImageModel model, ImageDimension width, ImageDimension height);

    List<HttpHeader> getHeaders();
}
