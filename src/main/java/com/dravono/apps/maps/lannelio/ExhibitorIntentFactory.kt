package com.dravono.apps.maps.lannelio

import android.content.Context
import android.content.Intent
import com.dravono.apps.core.data.model.ContentContext

/**
 * Factory for creating exhibitor detail intents.
 */
interface ExhibitorIntentFactory {
    /**
     * Creates an intent to show exhibitor details.
     */
    fun createExhibitorIntent(context: Context, exhibitorId: String, contentContext: ContentContext): Intent
}
