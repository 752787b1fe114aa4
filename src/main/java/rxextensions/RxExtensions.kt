package rxextensions

import io.reactivex.rxjava3.core.Observable

/** Ends with [item] instead of an error. */
fun <T : Any> Observable<T>.withFallback(item: T): Observable<T> = onErrorReturnItem(item)
