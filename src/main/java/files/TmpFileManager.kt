package files

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * Temporary files in the app's cache (the folder that the FileProvider shares), kept track of so
 * that their owner can delete them all at once.
 */
class TmpFileManager @Inject constructor(@ApplicationContext private val context: Context) {

    private val files = mutableListOf<File>()

    @Throws(IOException::class)
    fun createTempFile(suffix: String): File {
        val directory = File(context.cacheDir, "images").apply { mkdirs() }
        return File.createTempFile("tmp_", suffix, directory).also { files.add(it) }
    }

    fun deleteFile(file: File) {
        file.delete()
        files.remove(file)
    }

    fun clear() {
        files.forEach { it.delete() }
        files.clear()
    }
}
