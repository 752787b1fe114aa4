/*
 * Writes and reads a page-loaded flag in an Android Bundle, always under the same private key.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import android.os.Bundle

class PageLoadedBundles {
    private companion object {
        const val PAGE_LOADED_KEY = "pageLoaded"
    }

    fun createPageLoadedBundle(pageLoadFinished: Boolean): Bundle {
        return Bundle().apply { putBoolean(PAGE_LOADED_KEY, pageLoadFinished) }
    }

    /**
     * Returns false when the key is absent, following Bundle.getBoolean's default.
     */
    fun readPageLoaded(bundle: Bundle): Boolean = bundle.getBoolean(PAGE_LOADED_KEY)
}
