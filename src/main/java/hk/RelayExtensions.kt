package hk

import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable

/**
 * The relay as a plain Observable, so callers can't push into it.
 */
fun <T : Any> Relay<T>.toObservable(): Observable<T> = hide()
