package rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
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

    /** Each item, handed to [onNext] on the main thread. */
    fun <T : Any> subscribeUi(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext)
}
