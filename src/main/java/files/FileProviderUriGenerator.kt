package files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * A new file in the app's cache, shared through the app's FileProvider: where the camera writes a
 * photo.
 */
class FileProviderUriGenerator @Inject constructor() {

    @Throws(IOException::class)
    fun createUri(context: Context, suffix: String): Uri {
        val directory = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File.createTempFile("photo_", suffix, directory)
        return createUri(context, file)
    }

    /** The shared Uri of a file in the app's cache images folder. */
    fun createUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
