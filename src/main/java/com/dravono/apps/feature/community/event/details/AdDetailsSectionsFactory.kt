/*
 * Builds the ordered list of detail sections for an event together with the coloring to show them
 * in, and lets callers insert one more section later while keeping that order. Sections come from
 * the config and sponsor generators plus an info section, with duplicates dropped before sorting
 * by kind.
 */
package com.dravono.apps.feature.community.event.details

import android.graphics.Color
import app.event.EventDomainPair
import app.event.ThemeData
import generator.ConfigSectionGenerator
import generator.SponsorSectionGenerator
import javax.inject.Inject
import app.tweets.state.DetailsSection
import app.tweets.state.EventInfoSection
import app.theme.AppColoring
import app.theme.AppColoringManager

class AdDetailsSectionsFactory @Inject constructor(
    private val appColoringManager: AppColoringManager,
    private val configSectionGenerator: ConfigSectionGenerator,
    private val sponsorSectionGenerator: SponsorSectionGenerator
) {

    fun buildSections(data: EventDomainPair): Pair<List<DetailsSection>, AppColoring> {
        val eventDomainData = data.eventDomainData
        // If any theme color fails to parse, parseColoring returns null and the manager's default
        // coloring is used.
        val coloring = parseColoring(eventDomainData.theme) ?: appColoringManager.getDefaultColoring()

        return buildList {
            // This section is built first but added last; the final sortedBy decides the order,
            // not the add order.
            val eventInfoSection = EventInfoSection(
                event = data.event,
                startDate = eventDomainData.beginsAt,
                endDate = eventDomainData.endsAt,
                description = eventDomainData.htmlDescription,
                link = null
            )
            // distinct removes equal sections before sorting, and sortedBy is stable, so sections
            // of the same kind keep this add order.
            add(configSectionGenerator.generate(eventDomainData))
            add(sponsorSectionGenerator.generate(eventDomainData.sponsorCategories))
            add(eventInfoSection)
        }
            .distinct()
            .sortedBy { it.kind } to coloring
    }

    /**
     * Any parse exception becomes null; on success the adjusted coloring is also stored in the
     * manager as a side effect.
     */
    private fun parseColoring(data: ThemeData): AppColoring? = runCatching {
        AppColoring(
            primaryColor = Color.parseColor(data.primaryColor),
            secondaryColor = Color.parseColor(data.buttonsColor),
            textColor = Color.parseColor(data.textColor),
        )
            .let(appColoringManager::withThemeAdjustments)
            .also(appColoringManager::setColoring)
    }.getOrNull()


    /**
     * Returns a new sorted list and leaves the input untouched; unlike buildSections, duplicates
     * are not removed.
     */
    fun appendSection(
        currentSections: List<DetailsSection>,
        section: DetailsSection
    ): List<DetailsSection> = currentSections.toMutableList().apply {
        add(section)
    }.sortedBy { it.kind }
}
