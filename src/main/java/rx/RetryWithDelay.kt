package rx

import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit

/**
 * Resubscribes after delayMillis each time the source fails, for as long as it is subscribed.
 */
fun <T : Any> Flowable<T>.retryWithDelay(delayMillis: Long): Flowable<T> =
    retryWhen { errors -> errors.delay(delayMillis, TimeUnit.MILLISECONDS) }
