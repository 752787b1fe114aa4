/*
 * Copies a scan failure fragment into app data, keeping the redirect URL and converting the error
 * code, which becomes null when unknown.
 */
package app.scancode

import com.dravono.apps.android.coreapi.fragment.ScanCodeResult

class ScanCodeFailureConverter(
	private val scanCodeErrorConverter: ScanCodeErrorConverter,
) {
	fun convert(scanCodeFailure: ScanCodeResult.OnCore_ScanCodeFailure): app.scancode.ScanCodeFailureData =
		app.scancode.ScanCodeFailureData(
			errorRedirectUrl = scanCodeFailure.errorRedirectUrl,
			errorCode = scanCodeErrorConverter.convert(scanCodeFailure.errorCode),
		)
}
