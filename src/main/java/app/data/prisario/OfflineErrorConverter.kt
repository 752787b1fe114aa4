package app.data.prisario

import app.scancode.ScanCodeError

/**
 * The scan error as stored with an offline scan; null stays null (not recognised).
 */
class OfflineErrorConverter {
    fun convert(error: ScanCodeError?): ErrorCode? = when (error) {
        ScanCodeError.CODE_NOT_FOUND -> ErrorCode.CODE_NOT_FOUND
        ScanCodeError.FEATURE_NOT_ALLOWED -> ErrorCode.FEATURE_NOT_ALLOWED
        ScanCodeError.USER_NOT_IN_EVENT -> ErrorCode.USER_NOT_IN_EVENT
        null -> null
    }
}
