package schedulers

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers background work runs on. */
open class SchedulerProvider {
    open fun io(): Scheduler = Schedulers.io()
}
