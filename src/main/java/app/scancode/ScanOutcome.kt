package app.scancode

import app.data.prisario.ErrorCode
import codescan.CodeScanRecord

/**
 * The result of processing a scan.
 *
 * A successful result includes a recent code scan record.
 */
sealed class ScanOutcome {

	/**
	 * connectionIdForQualification is null for self scans and for event persons without a user id.
	 */
	data class Successful(
		val connectionIdForQualification: String?,
		val recentCodeScan: CodeScanRecord,
	) : ScanOutcome()

	/**
	 * An error outcome.
	 *
	 * @param errorCode null if the error was not recognized.
	 */
	data class Error(val errorCode: ErrorCode?) : ScanOutcome()
}
