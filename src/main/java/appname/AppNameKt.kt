/*
 * Extension that reads the app name string resource from any Context.
 */
package appname

import android.content.Context
import app.di.StringIds

fun Context.appName(): String {
    return getString(StringIds.app_name)
}
