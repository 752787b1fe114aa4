/*
 * Turns a scan result into a ScanOutcome. Each identified kind becomes a successful outcome
 * holding a CodeScanRecord with a contact status and a record kind, while failures and unknown
 * results become errors. The builders differ mainly in status and in which id is offered for
 * qualification. Missing first and last names become empty strings.
 */
package app.scancode

import app.eventperson.domain.PublicPersonBaseData
import contact.ContactStatus
import dm.EventPersonInfo
import codescan.CodeScanRecord
import codescan.ScanRecordKind
import app.data.prisario.OfflineErrorConverter

class ScanResultMapper(
	private val scanCodeErrorConverter: OfflineErrorConverter,
) {
	/**
	 * Connection contacts are recorded with RECORD status, and their own id is reused for
	 * qualification.
	 */
	private fun buildContactOutcome(
		eventPersonId: String,
		basicEventPersonInfo: PublicPersonBaseData,
		eventId: String?
	) =
		ScanOutcome.Successful(
			connectionIdForQualification = eventPersonId,
			recentCodeScan =
				CodeScanRecord(
					id = eventPersonId,
					eventId = eventId,
					firstName = basicEventPersonInfo.firstName ?: "",
					lastName = basicEventPersonInfo.lastName ?: "",
					jobTitle = basicEventPersonInfo.jobTitle,
					organization = basicEventPersonInfo.organization,
					photoUrl = basicEventPersonInfo.photoUrl,
					contactStatus = ContactStatus.RECORD,
					scanRecordKind = ScanRecordKind.CONTACT,
				)
		)

	private fun buildConnectedOutcome(
		personInfo: EventPersonInfo,
		eventId: String?
	): ScanOutcome.Successful {
		val userId = personInfo.userId
		// A person with a user account is keyed by userId as USER, and otherwise by the event
		// person id as EVENT_PERSON. Example: a null userId and id "p1" give record id "p1", kind
		// EVENT_PERSON and a null qualification id.
		val (contactId, contactKind) =
			if (userId != null) {
				userId to ScanRecordKind.USER
			} else {
				personInfo.id to ScanRecordKind.EVENT_PERSON
			}

		return ScanOutcome.Successful(
			connectionIdForQualification = userId,
			recentCodeScan =
				CodeScanRecord(
					id = contactId,
					eventId = eventId,
					firstName = personInfo.firstName.orEmpty(),
					lastName = personInfo.lastName.orEmpty(),
					jobTitle = personInfo.jobTitle,
					organization = personInfo.companyName,
					photoUrl = personInfo.photoUrl,
					contactStatus = ContactStatus.CONNECTED,
					scanRecordKind = contactKind,
				)
		)
	}

	/**
	 * Scanning one's own code gives a SELF record and no qualification id.
	 */
	private fun buildSelfOutcome(
		userId: String,
		basicUserInfo: PublicPersonBaseData,
		eventId: String?
	) =
		ScanOutcome.Successful(
			connectionIdForQualification = null,
			recentCodeScan =
				CodeScanRecord(
					id = userId,
					eventId = eventId,
					firstName = basicUserInfo.firstName ?: "",
					lastName = basicUserInfo.lastName ?: "",
					jobTitle = basicUserInfo.jobTitle,
					organization = basicUserInfo.organization,
					photoUrl = basicUserInfo.photoUrl,
					contactStatus = ContactStatus.SELF,
					scanRecordKind = ScanRecordKind.USER,
				)
		)

	/**
	 * Other users become CONNECTED USER records, qualifiable by their user id.
	 */
	private fun buildUserOutcome(
		userId: String,
		basicUserInfo: PublicPersonBaseData,
		eventId: String?
	) =
		ScanOutcome.Successful(
			connectionIdForQualification = userId,
			recentCodeScan =
				CodeScanRecord(
					id = userId,
					eventId = eventId,
					firstName = basicUserInfo.firstName ?: "",
					lastName = basicUserInfo.lastName ?: "",
					jobTitle = basicUserInfo.jobTitle,
					organization = basicUserInfo.organization,
					photoUrl = basicUserInfo.photoUrl,
					contactStatus = ContactStatus.CONNECTED,
					scanRecordKind = ScanRecordKind.USER,
				)
		)

	/**
	 * Dispatches on every ScanResultModel subtype. Because this when is exhaustive, any new
	 * subtype must be handled here.
	 */
	fun toOutcome(result: ScanResultModel, eventId: String?): ScanOutcome =
		when (result) {
			is ScanResultModel.Identified.EventPerson ->
				buildConnectedOutcome(result.personInfo, eventId)
			is ScanResultModel.Identified.SelfUser2 ->
				with(result.selfUser.publicUser) {
					// The self user's public user part supplies the id and the person data.
					buildSelfOutcome(id, publicPersonData.data, eventId)
				}
			is ScanResultModel.Identified.PublicUser2 ->
				with(result.publicUser) { buildUserOutcome(id, publicPersonData.data, eventId) }
			is ScanResultModel.Identified.ConnectionContact2 ->
				with(result.connectionContact) { buildContactOutcome(id, publicPersonData.data, eventId) }
			is ScanResultModel.Failure ->
				ScanOutcome.Error(
					errorCode = scanCodeErrorConverter.convert(result.codeFailure.errorCode)
				)
			// An unknown result gives an error with no code, the same as an unrecognized failure.
			ScanResultModel.Unknown -> ScanOutcome.Error(errorCode = null)
		}
}
