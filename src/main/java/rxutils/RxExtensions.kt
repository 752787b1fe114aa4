package rxutils

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import timber.log.Timber

/** Replaces the value through [mapper] only when [predicate] holds. */
fun <T : Any> Single<T>.flatMapIf(predicate: (T) -> Boolean, mapper: (T) -> Single<T>): Single<T> =
    flatMap { if (predicate(it)) mapper(it) else Single.just(it) }

/** Skips the items that [mapper] turns into null. */
fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> =
    concatMapMaybe { item -> mapper(item)?.let { Maybe.just(it) } ?: Maybe.empty() }

/** The items only, so a relay's or subject's callers can't push into it. */
fun <T : Any> Observable<T>.asObservable(): Observable<T> = hide()

/** Logs each error with [message] and subscribes again [delayMillis] later. */
fun <T : Any> Flowable<T>.retryWithDelay(delayMillis: Long, message: String): Flowable<T> =
    retryWhen { errors ->
        errors.flatMap { error ->
            Timber.e(error, message)
            Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
        }
    }
