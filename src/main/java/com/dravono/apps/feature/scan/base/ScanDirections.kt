/*
 * Builds the navigation request that opens the card's contact form. The factory wraps the three
 * values in a private NavDirections whose arguments bundle is built anew on each read, under the
 * keys cardUri, eventId and communityId.
 */
package com.dravono.apps.feature.scan.base

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dravono.apps.feature.scan.R

/**
 * The scan graph's global action to the card's contact form, as Safe Args writes them.
 */
class ScanDirections private constructor() {
    private data class ResultAction(
        val cardUri: String,
        val eventId: String?,
        val communityId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.resultAction

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("cardUri", cardUri)
                // eventId may be null; putString still writes the key, with a null value.
                putString("eventId", eventId)
                putString("communityId", communityId)
            }
    }

    companion object {
        fun resultAction(cardUri: String, eventId: String?, communityId: String): NavDirections =
            ResultAction(cardUri, eventId, communityId)
    }
}
