package com.dravono.apps.feature.bravano.details

import exhibitordata.ExhibitorData

/** An exhibitor page: its content, whether it loads, the last error and whether the bookmark hint shows. */
data class ExhibitorViewState(
    val data: ExhibitorData,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val showHint: Boolean = false,
)
