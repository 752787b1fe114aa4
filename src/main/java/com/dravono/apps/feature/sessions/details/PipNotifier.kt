package com.dravono.apps.feature.sessions.details

import android.content.Context
import android.widget.Toast
import com.dravono.feature.sessions.R

/** Tells the user that closing picture-in-picture stopped the video. */
object PipNotifier {
    fun notify(context: Context) {
        Toast.makeText(context, R.string.pip_playback_stopped, Toast.LENGTH_SHORT).show()
    }
}
