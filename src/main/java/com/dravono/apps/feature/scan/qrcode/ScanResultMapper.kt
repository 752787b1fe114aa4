/*
 * Turns scan-code outcomes into UI models: failures become ScanError2 values, and identified
 * results become ScanProfile values or just the converted person data. Each public method switches
 * on the result subtype and hands the person data to one of two injected converters. EventPerson
 * results use the event-person converter, while public-user, self-user and connection-contact
 * results use the simple converter. The mapper holds no mutable state, so its methods can be
 * called in any order and repeatedly.
 */
package com.dravono.apps.feature.scan.qrcode

import app.people.converter.BasicPersonInfoConverter
import app.eventperson.domain.ConnectionContactData
import app.eventperson.domain.PublicUserData
import app.people.ItemImage
import app.people.PersonStatusDetails
import app.people.User
import dm.EventPersonInfo
import app.scancode.ScanCodeError
import app.scancode.ScanCodeFailureData
import app.scancode.ScanResultModel
import people.SimplePersonDataConverter

class ScanResultMapper(
    private val eventPersonConverter: BasicPersonInfoConverter,
    private val simplePersonDataConverter: SimplePersonDataConverter,
) {

    /**
     * Builds a PersonSourceNone user whose status is always RECORD and which carries no event id.
     */
    private fun buildConnectionResult(
        connectionContact: ConnectionContactData,
    ): ScanProfile.ConnectionContact =
        ScanProfile.ConnectionContact(
            User.PersonSourceNone(
                id = connectionContact.id,
                data = simplePersonDataConverter
                    .convert(connectionContact.publicPersonData.data),
                status = PersonStatusDetails.RECORD,
            )
        )

    /**
     * An event person with a userId becomes a remote user carrying eventId as its
     * customFieldsEventId, with no status. Without a userId it falls back to an EventPerson
     * profile built by the converter from the same info and event id.
     */
    private fun buildBasicPersonResult(
        basicPersonInfo: EventPersonInfo,
        eventId: String,
    ): ScanProfile =
        basicPersonInfo.userId?.let { id ->
            ScanProfile.User(
                User.PersonSourceRemote(
                    id = id,
                    customFieldsEventId = eventId,
                    data = eventPersonConverter.convert(basicPersonInfo),
                    status = null,
                )
            )
        } ?: ScanProfile.EventPerson(
            eventPersonConverter.toEventPerson(basicPersonInfo, eventId)
        )

    /**
     * Builds a remote user with a null status, passing qualifiersEventId through unchanged as
     * customFieldsEventId, so it may be null.
     */
    private fun buildPublicUserResult(
        publicUser: PublicUserData,
        qualifiersEventId: String?,
    ): ScanProfile.User =
        ScanProfile.User(
            User.PersonSourceRemote(
                id = publicUser.id,
                customFieldsEventId = qualifiersEventId,
                data = simplePersonDataConverter
                    .convert(publicUser.publicPersonData.data),
                status = null,
            )
        )

    /**
     * Only CODE_NOT_FOUND yields NotFound, and always with a null event id. A missing error code
     * and the two access errors all yield Failure with the redirect URL and the raw scanned
     * content.
     */
    fun toScanFailureState(
        scanCodeFailure: ScanCodeFailureData,
        content: String,
    ): ScanError2 =
        when (scanCodeFailure.errorCode) {
            null -> ScanError2.Failure(
                scanCodeFailure.errorRedirectUrl, content
            )

            ScanCodeError.CODE_NOT_FOUND -> ScanError2.NotFound(eventId = null, content)
            ScanCodeError.FEATURE_NOT_ALLOWED,
            ScanCodeError.USER_NOT_IN_EVENT -> ScanError2.Failure(
                scanCodeFailure.errorRedirectUrl, content
            )
        }

    /**
     * Returns only the converted person data for each identified subtype, without wrapping it in a
     * profile and without needing an event id. For a self user, the data is read through its
     * nested publicUser.
     */
    fun resolvePerson(result: ScanResultModel.Identified): ItemImage =
        when (result) {
            is ScanResultModel.Identified.EventPerson ->
                eventPersonConverter.convert(result.personInfo)
            is ScanResultModel.Identified.SelfUser2 ->
                simplePersonDataConverter.convert(result.selfUser.publicUser.publicPersonData.data)
            is ScanResultModel.Identified.PublicUser2 ->
                simplePersonDataConverter
                    .convert(result.publicUser.publicPersonData.data)
            is ScanResultModel.Identified.ConnectionContact2 ->
                simplePersonDataConverter
                    .convert(result.connectionContact.publicPersonData.data)
        }

    /**
     * The when covers all four identified subtypes. A SelfUser2 result is built the same way as a
     * public user, but passes null instead of eventId, so its profile has no customFieldsEventId.
     */
    fun toScanResultState(
        result: ScanResultModel.Identified,
        eventId: String,
    ): ScanProfile =
        when (result) {
            is ScanResultModel.Identified.EventPerson ->
                buildBasicPersonResult(result.personInfo, eventId)

            is ScanResultModel.Identified.SelfUser2 ->
                buildPublicUserResult(
                    result.selfUser.publicUser,
                    null,
                )

            is ScanResultModel.Identified.PublicUser2 ->
                buildPublicUserResult(result.publicUser, eventId)

            is ScanResultModel.Identified.ConnectionContact2 ->
                buildConnectionResult(result.connectionContact)
        }
}
