/*
 * Wraps three callback-based FplanView data requests as suspend functions and saves their results.
 * setLoadedDataOnStorage starts all three requests, waits for each, and then passes the three
 * arrays to the store's saveAll in one call. The awaits and the save run inside runCatching.
 */
package com.dravono.apps.maps.lannelio

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import model.Booth
import model.Category
import model.Exhibitor
import com.lannelio.fplan.views.FplanView
import storage.Storage

/**
 * Work with LanneLio datas sets imported.
 */

private suspend fun FplanView.requestBooths(): Array<Booth> = suspendCoroutine { cont ->
    getBooths {
        // The callback must fire only once, because a second resume throws IllegalStateException;
        // if it never fires, the caller stays suspended.
        cont.resume(it)
    }
}

private suspend fun FplanView.requestCategories(): Array<Category> = suspendCoroutine { cont ->
    getCategories {
        cont.resume(it)
    }
}

private suspend fun FplanView.requestBravano(): Array<Exhibitor> = suspendCoroutine { cont ->
    getBravano {
        cont.resume(it)
    }
}


suspend fun FplanView.setLoadedDataOnStorage(storage: Storage): Result<Unit> = coroutineScope {
    // All three requests start before any await, so they run at the same time rather than one
    // after another.
    val eAsync = async { requestBravano() }
    val bAsync = async { requestBooths() }
    val cAsync = async { requestCategories() }

    runCatching {
        val bravano = eAsync.await()
        val booths = bAsync.await()
        val categories = cAsync.await()

        storage.getStore().saveAll(bravano, booths, categories)
    }
}
