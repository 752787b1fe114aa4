/*
 * Scan failure details, where the error code is null when unrecognized.
 */
package app.scancode

data class ScanCodeFailureData(
	val errorRedirectUrl: String?,
	val errorCode: app.scancode.ScanCodeError?,
)
