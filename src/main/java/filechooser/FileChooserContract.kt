package filechooser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * What a web page's file input accepts: its MIME types (empty or blank = any) and whether several
 * files may be picked.
 */
data class FileChooserRequest(val mimeTypes: List<String>, val allowMultiple: Boolean)

/**
 * Opens the system file picker for a web page's file input; gives back the picked files, or none
 * when cancelled.
 */
class FileChooserContract : ActivityResultContract<FileChooserRequest, List<Uri>>() {

    override fun createIntent(context: Context, input: FileChooserRequest): Intent {
        val mimeTypes = input.mimeTypes.filter { it.isNotBlank() }
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mimeTypes.singleOrNull() ?: "*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.allowMultiple)
            .apply { if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray()) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        val clipData = intent.clipData ?: return listOfNotNull(intent.data)
        return (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
    }
}
