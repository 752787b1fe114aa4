/*
 * Adds a click on a whole group type to the event item callbacks.
 */
package app.events.list

import com.dravono.apps.feature.community.model.EventGroupType

interface GroupTypeCallback : EventItemCallbacks {
    fun onGroupTypeClicked(type: EventGroupType)
}
