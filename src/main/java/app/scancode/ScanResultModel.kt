package app.scancode

import dm.EventPersonInfo

/**
 * Result of scanning a code. A failed scan includes only the error. A successful scan includes one
 * of subtypes of [ScanResultModel.Identified].
 */
sealed class ScanResultModel {
	/* A failed scan includes only the error. */
	data class Failure(val codeFailure: ScanCodeFailureData) : ScanResultModel()

	/* A successful scan includes one of subtypes. */
	sealed class Identified : ScanResultModel() {
		/**
		 * ScanResultMapper records EventPerson as CONNECTED, and as EVENT_PERSON kind when there
		 * is no user id.
		 */
		data class EventPerson(val personInfo: EventPersonInfo) : Identified()
		/**
		 * SelfUser2 becomes a SELF record with no qualification id.
		 */
		data class SelfUser2(val selfUser: app.eventperson.domain.SelfUserData) : Identified()
		data class PublicUser2(val publicUser: app.eventperson.domain.PublicUserData) : Identified()
		data class ConnectionContact2(
			val connectionContact: app.eventperson.domain.ConnectionContactData
		) : Identified()
	}

	/* An unknown scan result was received. */
	data object Unknown : ScanResultModel()
}
