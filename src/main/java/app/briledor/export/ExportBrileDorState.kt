package app.briledor.export

import com.dravono.apps.core.ui.base.ErrorState

/**
 * The export dialog's state: a request in flight, or the message of the last one that failed or
 * found nothing to export.
 */
data class ExportBrileDorState(
    val isLoading: Boolean = false,
    override val errorMessage: String? = null,
) : ErrorState
