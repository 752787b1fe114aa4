package com.dravono.apps.core.ui.adapter.vh.product

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import products.model.ToggleBookmarkResult

/** Tells every screen that shows products about a bookmark toggled on any of them. */
class ProductBookmarkCommunicator {
    private val relay = PublishRelay.create<ToggleBookmarkResult>()

    fun publish(result: ToggleBookmarkResult) = relay.accept(result)

    fun observe(): Observable<ToggleBookmarkResult> = relay.hide()
}
