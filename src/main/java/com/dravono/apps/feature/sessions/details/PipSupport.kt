package com.dravono.apps.feature.sessions.details

import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational

/** Picture-in-picture for a session's video, 16:9. */
object PipSupport {
    /**
     * Whether the system enters picture-in-picture by itself when the user leaves (Android 12 and
     * later); before that the page enters it from the leave hint.
     */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    fun paramsBuilder(): PictureInPictureParams.Builder =
        PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9))
}
