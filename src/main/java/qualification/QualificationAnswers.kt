package qualification

import app.eventperson.domain.ConnectionInfo
import app.eventperson.domain.PublicPersonBaseData
import fields.FormField

/** The person a connection is with, and what the user noted about the connection. */
data class ConnectionBasicData(
    val personData: PublicPersonBaseData,
    val connectionInfo: ConnectionInfo,
)

/** The event's qualifying exhibitors with the answers already given, and the connection. */
data class PersonAnswers(
    val exhibitorMembers: QualifierFormsResult<AnswerList>,
    val connectionData: ConnectionBasicData,
)

/** One qualification form with the connection's answer to each field. */
data class AnswerList(
    val formId: String,
    val answers: List<FormField>,
)

/** The exhibitor a qualifier qualifies for, as the form names and shows it. */
data class QualifierExhibitor(
    val basic: Basic,
    val withEvent: Event,
) {
    data class Basic(
        val id: String,
        val name: String,
        val slug: String,
        val logoUrl: String?,
        val thumbnailUrl: String?,
    )

    data class Event(val eventName: String?)
}

typealias QualificationExhibitor<F> = Qualifier<F>
