package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import com.dravono.apps.feature.people.person.MeetingButtonState

/**
 * The buttons a general card starts with: message and connect, no meeting button. PersonProfileFacade sets it for a person
 * seen in an event, from the meetings the viewer can book there.
 */
class UserTypeGenerator @Inject constructor() {
    val userType: MeetingButtonState = MeetingButtonState.Connect
}
