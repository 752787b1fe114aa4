package com.dravono.apps.core.ui.utils

import android.widget.TextView
import r30.a_2

/**
 * Hands clicked web links over to the [UrlOpener].
 *
 * @param linkHandler The instance of [UrlOpener] which can handle the links.
 */
class LinkClickHandler(private val linkHandler: UrlOpener) : a_2.c_2 {

    /**
     * Called when one of the html links is clicked.
     *
     * @param url The target of the clicked link.
     * @return false for links not starting with "http", otherwise the result of the [UrlOpener].
     */
    override fun a(textView: TextView, url: String): Boolean {
        // Only links starting with "http" are handled here
        if (!url.startsWith("http")) return false
        // Delegates the link to the handler
        return linkHandler.openUrlFromView(textView, url)
    }
}
