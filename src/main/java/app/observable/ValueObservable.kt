package app.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Helper class from which observables wrapping state should derive.
 *
 * This ensures the observers are subscribed to the observable first, before the value is
 * loaded. This means that any changes to the value between the subscription and the
 * first time the callback gets called cannot be missed.
 */
abstract class ValueObservable<T : Any>: Observable<T>() {
    /**
     * Relies on subscribeTo registering the observer before computeValue runs, so a change between
     * the two calls still reaches it.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        subscribeTo(observer)
        observer.onNext(computeValue())
    }

    protected abstract fun subscribeTo(observer: Observer<in T>)
    protected abstract fun computeValue(): T
}
