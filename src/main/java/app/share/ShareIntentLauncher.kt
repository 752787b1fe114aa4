/*
 * Shares the given string as plain text through a system chooser whose title comes from a string
 * resource.
 */
package app.share

import android.content.Context
import android.content.Intent
import app.presentation.StringIds
import javax.inject.Inject

class ShareIntentLauncher @Inject constructor() {

    companion object Companion

    fun launchShare(context: Context, uri: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND

            putExtra(Intent.EXTRA_TEXT, uri)

            type = "text/plain"
        }

        // Wrapping the intent in a chooser shows the app picker on every launch instead of using
        // any default handler.
        context.startActivity(
            Intent.createChooser(
            intent,
                context.getString(StringIds.SHARE_CHOOSER_TITLE)
            )
        )
    }

}
