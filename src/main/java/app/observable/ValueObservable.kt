package app.observable

import mz.o_2
import mz.s_2

/**
 * Helper class from which observables wrapping state should derive.
 *
 * This ensures the observers are subscribed to the observable first, before the value is
 * loaded. This means that any changes to the value between the subscription and the
 * first time the callback gets called cannot be missed.
 */
abstract class ValueObservable<T>: o_2<T>() {
    /**
     * Relies on subscribeTo registering the observer before computeValue runs, so a change between
     * the two calls still reaches it.
     */
    override fun k0(observer: s_2<in T>) {
        subscribeTo(observer)
        observer.b(computeValue())
    }

    protected abstract fun subscribeTo(observer: s_2<in T>)
    protected abstract fun computeValue(): T
}
