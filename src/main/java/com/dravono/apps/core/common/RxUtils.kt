package com.dravono.apps.core.common

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/** Subscriptions whose results arrive on the main thread; a failure is logged. */
object RxUtils {
    fun <T : Any> subscribe(
        single: Single<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit = { Timber.w(it) },
    ): Disposable = single.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
}
