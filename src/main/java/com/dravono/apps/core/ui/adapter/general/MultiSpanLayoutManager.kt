package com.dravono.apps.core.ui.adapter.general

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.EnabledCheck

class MultiSpanLayoutManager(
    context: Context,
    private val spanSizeProvider: EnabledCheck,
) : GridLayoutManager(context, SPAN_COUNT) {

    private companion object {
        const val SPAN_COUNT = 2
    }

    init {
        // With SPAN_COUNT 2, an accepted position fills a row alone and other positions sit two to
        // a row.
        spanSizeLookup = SpanSizeLookupImpl()
    }

    // Positions accepted by the provider fill the whole row, all others take a single span
    private inner class SpanSizeLookupImpl : SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (spanSizeProvider.isEnabled(position)) {
                spanCount
            } else {
                1
            }
        }
    }
}
