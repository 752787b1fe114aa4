/*
 * Two kinds of scan failure that pick which error panel is shown.
 */
package com.dravono.apps.feature.scan.dialog

import androidx.annotation.Keep

@Keep
enum class ScanError {
    NOT_AVAILABLE,
    UNKNOWN_CODE,
}
