/*
 * Converts event-person info into a Person2 in two steps: first through PeopleConverter, then
 * through BasicPersonInfoConverter. The two methods differ only in the PersonContext they attach,
 * which carries either a community id or an event id.
 */
package com.dravono.apps.android.ui.notification.mapper

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import app.people.Person2
import app.people.converter.BasicPersonInfoConverter
import com.dravono.apps.data.model.PersonContext
import people.PeopleConverter

internal class PersonNotificationMapper(
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
    private val eventPeopleConverter: PeopleConverter,
) {
    /**
     * The community id is placed in PersonContext.Community, which ties the person to that
     * community.
     */
    fun toCommunityPerson(
        personInfo: BasicEventPersonInfo,
        communityId: String,
    ): Person2 =
        basicPersonInfoConverter.convert(
            info = eventPeopleConverter.convert(personInfo),
            personContext = PersonContext.Community(communityId),
        )

    fun toEventPerson(
        personInfo: BasicEventPersonInfo,
        eventId: String,
    ): Person2 =
        basicPersonInfoConverter.convert(
            info = eventPeopleConverter.convert(personInfo),
            personContext = PersonContext.Event(eventId),
        )
}
