/*
 * Builds the info header section for an exhibitor detail screen, taking bookmark and location data
 * from a source that depends on the exhibitor kind. Event exhibitors use their event bookmark and
 * a location state built from their locations and plan. Standalone exhibitors use the basic
 * bookmark and an empty location list, which gives the None state. Chat availability and the video
 * banner come from the injected helpers, and the meeting flag is read from the open meetings
 * section passed in.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.bravano.details.model.MeetingSection
import app.exhibitor.Exhibitor
import location.LocationsState
import video.VideoBannerData

class InfoSectionGenerator(
    private val videoGenerator: VideoBannerConverter,
    private val locationsStateGenerator: LocationsStateGenerator,
    private val chatAvailabilityGenerator: ChatAvailabilityChecker,
) {
    /**
     * Holds the two values whose source differs by exhibitor kind, so the section is built by a
     * single constructor call below.
     */
    private data class ContextData(
        val bookmarked: Bookmark,
        val location: LocationsState,
    )

    fun createInfoSection(exhibitor: Exhibitor, openMeetingsSection: MeetingSection?): InfoSection {
        val basic = exhibitor.basic

        /**
         * This is an expression with no else branch, so the compiler requires it to cover every
         * exhibitor kind; adding a kind means adding a branch here.
         */
        val contextData = when (exhibitor) {
            is Exhibitor.EventExhibitor -> ContextData(
                bookmarked = exhibitor.eventInfo.bookmark,
                location = locationsStateGenerator.createLocationState(
                    exhibitor.eventInfo.locations,
                    exhibitor.eventInfo.plan,
                ),
            )
            is Exhibitor.StandaloneExhibitor -> ContextData(
                bookmarked = exhibitor.basic.bookmark,
                location = locationsStateGenerator.createLocationState(emptyList(), null),
            )
        }
        val isHighlighted = exhibitor.isHighlighted

        val banner = exhibitor.media.banner
        /**
         * The booth is null for standalone exhibitors. The hasMeetings flag is true only when the
         * section, its card and a non-empty item list are all present; any null along that chain
         * gives false.
         */
        return InfoSection(
            id = basic.id,
            name = basic.name,
            category = basic.group,
            description = basic.description,
            booth = (exhibitor as? Exhibitor.EventExhibitor)?.booth,
            locations = contextData.location,
            bookmark = contextData.bookmarked,
            logo = banner?.imageUrl,
            showChat = chatAvailabilityGenerator.isChatAvailable(exhibitor),
            video = videoGenerator.convert(banner?.videoUrl?.let(::VideoBannerData)),
            hasMeetings = openMeetingsSection?.meetingCard?.items?.isNotEmpty() == true,
            isHighlighted = isHighlighted,
        )
    }
}
