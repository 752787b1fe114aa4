/*
 * Builds NavDirections for the actions that leave an exhibitor page: a private Route pairs an
 * action id with a Bundle of arguments, and the destination reads each value back by the key
 * written here, so keys and value types must match its arguments. Actions with no arguments use
 * ActionOnlyNavDirections.
 */
package com.dravono.apps.feature.bravano

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.feature.bravano.places.ExhibitorLocationInitData

/** Where an exhibitor page goes inside the carousel's graph (res/xml/bravano.xml), as Safe Args writes directions. */
object ExhibitorRoute {
    /**
     * Overrides both NavDirections properties from its constructor, so each builder call hands
     * NavController a fresh Bundle.
     */
    private data class Route(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun products(exhibitorId: String, categoryId: String?, categoryName: String, contentContext: ContentContext): NavDirections =
        Route(
            R.id.action_exhibitor_to_products,
            Bundle().apply {
                putString("exhibitorId", exhibitorId)
                // categoryId may be null and is then stored as null under its key.
                putString("categoryId", categoryId)
                putString("categoryName", categoryName)
                putParcelable("contentContext", contentContext)
            },
        )

    fun programs(exhibitorId: String, eventId: String, programFormat: ProgramFormat): NavDirections =
        Route(
            R.id.action_exhibitor_to_programs,
            Bundle().apply {
                putString("exhibitorId", exhibitorId)
                putString("eventId", eventId)
                // ProgramFormat is stored as a Serializable, so the destination must read it with
                // getSerializable.
                putSerializable("programFormat", programFormat)
            },
        )

    /** The exhibitors linked to this one (LinkedBravanoListFragmentArgs). */
    fun slots(eventId: String, exhibitorId: String, color: Int, label: String): NavDirections =
        Route(
            R.id.action_exhibitor_to_linked,
            Bundle().apply {
                putString("eventId", eventId)
                putString("exhibitorId", exhibitorId)
                putInt("color", color)
                putString("label", label)
            },
        )

    /** The exhibitor's locations in the event. */
    fun location(initData: ExhibitorLocationInitData): NavDirections =
        Route(
            R.id.action_exhibitor_to_location,
            // The plan is not parcelable: the list opens the locations' own map links.
            Bundle().apply {
                putString("exhibitorId", initData.exhibitorId)
                putString("exhibitorName", initData.exhibitorName)
                putString("eventId", initData.eventId)
                // The booths are copied into an ArrayList because putParcelableArrayList accepts
                // only that type.
                putParcelableArrayList("booths", ArrayList(initData.booths))
            },
        )

    fun slotPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_exhibitor_to_slot_picker)

    fun members(): NavDirections = ActionOnlyNavDirections(R.id.action_exhibitor_to_members)
}
