/*
 * Routes an exhibitor to the section builder for its subtype and returns that builder's list
 * unchanged.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.feature.bravano.details.model.SectionItem
import app.exhibitor.Exhibitor

class ExhibitorSectionGenerator(
    private val withEventSectionGenerator: ExhibitorWithEventSectionGenerator,
    private val sharedDetailSectionGenerator: SharedDetailSectionGenerator,
) {

    /**
     * Suspends because the event generator does, while the standalone path runs without
     * suspending; the when is exhaustive over Exhibitor, so a new subtype needs a branch.
     */
    suspend fun generate(
        exhibitor: Exhibitor,
        timezoneSetting: TimezoneSetting,
    ): List<SectionItem> {
        // Only event bravano use timezoneSetting. Standalone bravano go to the shared
        // generator, which takes no timezone.
        return when (exhibitor) {
            is Exhibitor.EventExhibitor -> withEventSectionGenerator.generate(exhibitor, timezoneSetting)
            is Exhibitor.StandaloneExhibitor -> sharedDetailSectionGenerator.generate(exhibitor)
        }
    }
}
