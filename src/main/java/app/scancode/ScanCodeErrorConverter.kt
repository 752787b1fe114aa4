/*
 * Maps the API scan error enum onto the app's own enum, one to one.
 */
package app.scancode

import com.dravono.apps.android.coreapi.type.Core_ScanCodeError

class ScanCodeErrorConverter {
	fun convert(scanCodeError: Core_ScanCodeError): app.scancode.ScanCodeError? = when (scanCodeError) {
		Core_ScanCodeError.CODE_NOT_FOUND -> app.scancode.ScanCodeError.CODE_NOT_FOUND
		Core_ScanCodeError.FEATURE_NOT_ALLOWED -> app.scancode.ScanCodeError.FEATURE_NOT_ALLOWED
		Core_ScanCodeError.USER_NOT_IN_EVENT -> app.scancode.ScanCodeError.USER_NOT_IN_EVENT
		// The API's unknown value maps to null, so an unrecognized error becomes a missing code.
		Core_ScanCodeError.UNKNOWN__ -> null
	}
}
