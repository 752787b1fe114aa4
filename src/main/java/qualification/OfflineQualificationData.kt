package qualification

import app.scancode.ScanCodeError
import fields.FormField
import java.time.ZonedDateTime

/** An offline scan as its details page shows it. */
data class OfflineScanData(
    val id: Long,
    val code: String,
    val scannedAt: ZonedDateTime,
    val isValid: Boolean,
    val errorCode: ScanCodeError?,
)

/** An offline scan with the forms that may qualify it. */
data class OfflineLeadQualification(
    val scan: OfflineScanData,
    val response: OfflineQualificationData,
)

/** The note and the rating given to a scanned lead. */
data class BasicQualifiers(
    val notes: String,
    val rating: Double?,
)

/** What qualifies an offline scan: its note and rating, and each exhibitor's form with its answers. */
data class OfflineQualificationData(
    val basicQualifiers: BasicQualifiers,
    val bravano: List<ExhibitorEntry>,
)

/** An exhibitor the user qualifies leads for, with its form (null: it has none). */
data class ExhibitorEntry(
    val baseData: ExhibitorBaseData,
    val details: ExhibitorFormDetails?,
)

data class ExhibitorBaseData(
    val id: String,
    val name: String,
    val position: String?,
    val company: String?,
)

/** An exhibitor's form: its questions with the scan's stored answers. */
data class ExhibitorFormDetails(
    val formId: String,
    val questions: List<FormField>,
)

/** The answers given to one exhibitor's form. */
data class ExhibitorSubmission(
    val exhibitor: ExhibitorBaseData,
    val formId: String,
    val answers: List<answers.QuestionField>,
)
