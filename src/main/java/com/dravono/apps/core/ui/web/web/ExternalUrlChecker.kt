/*
 * Treats PDF, MP3 and MP4 links and any non-HTTP(S) URL as external.
 */
package com.dravono.apps.core.ui.web.web

import android.webkit.URLUtil

object ExternalUrlChecker {
    fun isExternal(url: String) =
        with(url) {
            endsWith(".pdf") || endsWith(".mp3") || endsWith(".mp4") || !URLUtil.isNetworkUrl(this)
        }
}
