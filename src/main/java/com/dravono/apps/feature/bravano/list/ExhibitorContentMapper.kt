package com.dravono.apps.feature.bravano.list

import app.exhibitor.ExhibitorRef
import exhibitor.ExhibitorMapper

internal class ExhibitorContentMapper(
    private val exhibitorSummaryDomainToUiConverter: ExhibitorMapper
) {
    /**
     * Turns an exhibitor reference into a list row through the injected ExhibitorMapper; a
     * community's exhibitor is seen in communityId.
     */
    fun map(exhibitorSummary: ExhibitorRef, communityId: String? = null): ExhibitorContent {
        return ExhibitorContent(
            exhibitor = exhibitorSummaryDomainToUiConverter.toExhibitor(exhibitorSummary, communityId)
        )
    }
}
