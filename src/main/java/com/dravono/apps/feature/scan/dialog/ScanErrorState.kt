/*
 * Screen state that holds only an optional error message, null by default.
 */
package com.dravono.apps.feature.scan.dialog

import com.dravono.apps.core.ui.base.ErrorState

class ScanErrorState(override val errorMessage: String? = null) : ErrorState
