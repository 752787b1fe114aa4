/*
 * Builds the ordered rows of the Me screen from the login state and the user's event roles, with
 * dividers between groups. Each call returns a new immutable list, so callers hold a fixed
 * snapshot.
 */
package com.dravono.apps.android.ui.me

import app.di.ColorIds
import app.di.DrawableIds
import app.di.StringIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import com.dravono.apps.android.compose.components.MeMenuAction
import com.dravono.apps.android.compose.components.MeScreenItem

class MeComponentsBuilder {

    fun buildMeComponents(
        userModel: UserModel?,
        isLoggedIn: Boolean,
        userIsOrganizerOfAnyEvent: Boolean,
        isVolunteerOfAnyEvent: Boolean
    ): ImmutableList<MeScreenItem> = buildList<MeScreenItem> {
        val user = userModel
        val displayOrganizerButton = userIsOrganizerOfAnyEvent
        val displayExhibitorButton = isVolunteerOfAnyEvent
        if (isLoggedIn) {
            // The profile row gets the user's data, or null when userModel is null even though the
            // user is logged in; its second argument is always null here.
            add(MeScreenItem.Profile(user?.data, null))
            add(
                MeScreenItem.Item(
                    label = StringIds.me_contacts,
                    icon = DrawableIds.ic_contacts,
                    action = MeMenuAction.CONTACTS
                )
            )
            add(MeScreenItem.Divider)
        } else {
            add(MeScreenItem.Login)
        }
        // The volunteer flag controls the exhibitor row, and the organizer flag controls the event
        // studio row.
        if (displayExhibitorButton) {
            add(
                MeScreenItem.Item(
                    label = StringIds.me_exhibitor,
                    icon = DrawableIds.ic_exhibitor,
                    action = MeMenuAction.EXHIBITOR
                )
            )
        }
        if (displayOrganizerButton) {
            add(
                MeScreenItem.Item(
                    label = StringIds.me_event_studio,
                    icon = DrawableIds.ic_event_studio,
                    action = MeMenuAction.EVENT_STUDIO
                )
            )
        }
        // A divider closes the role group only when at least one role row was added, so an empty
        // group leaves no stray divider.
        if (displayExhibitorButton || displayOrganizerButton) {
            add(MeScreenItem.Divider)
        }
        addAll(getSupportItems())
        add(MeScreenItem.Divider)
        addAll(getLegalItems())
        if (isLoggedIn) {
            add(
                MeScreenItem.Item(
                    label = StringIds.me_logout,
                    icon = DrawableIds.ic_logout,
                    action = MeMenuAction.LOGOUT,
                    tint = ColorIds.logout_color
                )
            )
        }
        // A divider always ends the list, after logout when logged in and after the legal items
        // otherwise.
        add(MeScreenItem.Divider)
    }.toImmutableList()
}
