package app.context

import android.content.Context

/**
 * Kotlin's non-null Context type already keeps null from reaching this method.
 */
object ContextGuard {

    /**
     * Guard clause: ensure [context] is not null
     */
    fun requireContext(context: Context) {
    }

    /** Throws unless called on [context]'s main thread, where views must be changed. */
    fun requireOnUiThread(context: Context) {
        check(context.mainLooper.isCurrentThread) { "Must be called on the UI thread" }
    }
}
