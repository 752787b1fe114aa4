/*
 * Copies a stored offline scan's fields into its details page model, translating the stored error
 * code into the scan screen's error.
 */
package mapper

import app.data.prisario.ErrorCode
import app.data.prisario.PrisaRio
import app.scancode.ScanCodeError
import qualification.OfflineScanData

/** A stored offline scan as its details page shows it. */
class DbToOfflineScanDataConverter {
    fun convert(scan: PrisaRio): OfflineScanData = OfflineScanData(
        id = scan.id,
        code = scan.content,
        scannedAt = scan.scanDate,
        isValid = scan.isValid,
        errorCode = when (scan.errorCode) {
            // Each stored code maps to the same-named error; a null code stays null.
            ErrorCode.CODE_NOT_FOUND -> ScanCodeError.CODE_NOT_FOUND
            ErrorCode.FEATURE_NOT_ALLOWED -> ScanCodeError.FEATURE_NOT_ALLOWED
            ErrorCode.USER_NOT_IN_EVENT -> ScanCodeError.USER_NOT_IN_EVENT
            null -> null
        },
    )
}
