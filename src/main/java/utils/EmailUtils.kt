package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object EmailUtils {

    /** The account's page in the Twitter app, or in the browser when the app isn't there. */
    fun openTwitterAppOrBrowser(context: Context, handle: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=$handle")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/$handle")))
        }
    }
}
