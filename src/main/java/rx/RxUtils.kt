package rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscriptions with named handlers.
 */
object RxUtils {

    fun subscribeWithHandlers(
        completable: Completable,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
    ): Disposable = completable.subscribe(onComplete, onError)
}
