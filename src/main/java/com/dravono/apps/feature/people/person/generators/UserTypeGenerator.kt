package com.dravono.apps.feature.people.person.generators

import com.dravono.apps.feature.people.person.MeetingButtonState

/**
 * The meeting button a general card starts with: none. PersonProfileFacade sets it for a person
 * seen in an event, from the meetings the viewer can book there.
 */
class UserTypeGenerator {
    val userType: MeetingButtonState = MeetingButtonState.None
}
