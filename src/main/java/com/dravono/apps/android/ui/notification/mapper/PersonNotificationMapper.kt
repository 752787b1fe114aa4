package com.dravono.apps.android.ui.notification.mapper

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import eventpeople.PeopleConverter
import people.Person
import personconverter.BasicPersonInfoConverter

/**
 * Turns a notification's BasicEventPersonInfo into a Person tied to either a community or an
 * event. Both methods run the same eventPeopleConverter step first and differ only in the context
 * id passed on.
 */
internal class PersonNotificationMapper(
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
    private val eventPeopleConverter: PeopleConverter,
) {
    fun toCommunityPerson(
        personInfo: BasicEventPersonInfo,
        communityId: String,
    ): Person =
        basicPersonInfoConverter.toCommunityPerson(
            personInfo = eventPeopleConverter.convert(personInfo),
            contextCommunityId = communityId,
        )

    fun toEventPerson(
        personInfo: BasicEventPersonInfo,
        eventId: String,
    ): Person =
        basicPersonInfoConverter.toEventPerson(
            personInfo = eventPeopleConverter.convert(personInfo),
            contextEventId = eventId,
        )
}
