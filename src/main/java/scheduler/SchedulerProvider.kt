package scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The Rx schedulers of the app: io for network and disk, computation for timers, and the main
 * thread (called ui, main or mainThread by its callers) for observing.
 */
class SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()

    fun computation(): Scheduler = Schedulers.computation()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()

    fun main(): Scheduler = ui()

    fun mainThread(): Scheduler = ui()
}
