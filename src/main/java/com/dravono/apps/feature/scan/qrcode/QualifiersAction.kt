package com.dravono.apps.feature.scan.qrcode

/**
 * Whether the scanned person's sheet offers to qualify the lead.
 */
sealed class QualifiersAction {
    data object None : QualifiersAction()
    data class Show(val mainAction: QualifiersState) : QualifiersAction()
}

/**
 * Forms found for the scanned person: through a connector (the exhibitor's own form) or top-level
 * ones, or none that apply.
 */
sealed class QualifiersState {
    data class Found(val isConnectorQualification: Boolean) : QualifiersState()
    data object Empty : QualifiersState()
}
