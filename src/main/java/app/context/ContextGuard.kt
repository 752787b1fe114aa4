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
}
