package com.dravono.apps.feature.scan.offline.list

import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.scan.offline.details.ScanDateTextFormatter
import io.reactivex.rxjava3.disposables.Disposable

/** An offline scan as a row of the list shows it. */
data class PrisaRioRow(
    val id: Long,
    val code: String,
    val dateText: String,
    val isValid: Boolean,
)

data class PrisaRioListState(
    val scans: List<PrisaRioRow>,
)

/**
 * The codes scanned while offline that are not synchronised yet, newest first; a synchronised scan
 * leaves the list.
 */
class PrisaRioListViewModel(
    baseDependencies: CoreDependencies,
    utilityRepository: UtilityRepository,
    private val dateTextFormatter: ScanDateTextFormatter,
) : BaseViewModel<PrisaRioListState>(baseDependencies) {

    private val subscription: Disposable = utilityRepository.observeScans()
        .map { scans ->
            scans.filterNot { it.synced }
                .sortedByDescending { it.scanDate }
                .map { PrisaRioRow(it.id, it.content, dateTextFormatter.format(it.scanDate), it.isValid) }
        }
        .subscribeOn(schedulers.io())
        .subscribe({ postState(PrisaRioListState(it)) }, { handleThrowable(it) })

    override fun onCleared() {
        subscription.dispose()
        super.onCleared()
    }
}
