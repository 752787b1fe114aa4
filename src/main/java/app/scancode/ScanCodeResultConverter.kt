/*
 * Turns a scan result fragment into a ScanResultModel. It checks the fragment's variant fields in
 * a fixed order and converts the first non-null one with the matching converter. No state is kept
 * between calls.
 */
package app.scancode

import app.eventperson.domain.ConnectionContactMapper
import app.eventperson.domain.PublicUserMapper
import app.eventperson.domain.SelfUserConverter
import com.dravono.apps.android.coreapi.fragment.ScanCodeResult
import people.PeopleConverter

class ScanCodeResultConverter(
	private val peopleConverter: PeopleConverter,
	private val selfUserConverter: SelfUserConverter,
	private val publicUserConverter: PublicUserMapper,
	private val connectionContactConverter: ConnectionContactMapper,
	private val scanCodeFailureConverter: ScanCodeFailureConverter,
) {
	fun convert(result: ScanCodeResult): ScanResultModel {
		val eventPerson = result.onCore_ScanCodeEventPerson
		val failure = result.onCore_ScanCodeFailure
		val me = result.onCore_ScanCodeMe
		val user = result.onCore_ScanCodeUser
		val connectionContact = result.onCore_ScanCodeConnectionContact
		// If more than one variant is set, the order decides: event person wins, then failure,
		// self, public user and connection contact. When no variant is populated, the result is
		// Unknown, which ScanResultMapper turns into an error with no code.
		return when {
				eventPerson != null ->
					ScanResultModel.Identified.EventPerson(
						peopleConverter.convert(
							eventPerson.person.basicEventPersonInfo
						)
					)
				failure != null ->
					ScanResultModel.Failure(
						scanCodeFailureConverter.convert(failure)
					)
				me != null ->
					ScanResultModel.Identified.SelfUser2(
						selfUserConverter
							.toSelfUserData(me.me.selfUser)
					)
				user != null ->
					ScanResultModel.Identified.PublicUser2(
						publicUserConverter
							.toPublicUserData(user.user.publicUser)
					)
				connectionContact != null ->
					ScanResultModel.Identified.ConnectionContact2(
						connectionContactConverter
							.toConnectionContactData(connectionContact.connectionContact.connectionContact)
					)
				else -> ScanResultModel.Unknown
			}
	}
}
