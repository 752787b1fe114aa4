/*
 * Fetches a remote image as a 200×200 bitmap with Glide. It wraps Glide's future in a Single that
 * waits for the result on the io scheduler and delivers it on the ui scheduler.
 */
package com.dravono.apps.android.notification

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Single
import scheduler.SchedulerProvider

class NotificationImageLoader(
	context: Context,
	private val schedulerProvider: SchedulerProvider
) {

	companion object

	private val glideRequestManager = Glide.with(context)

	fun loadIcon(iconUrl: String): Single<Bitmap> {
		return Single.fromFuture(
			glideRequestManager
				.asBitmap()
				.load(iconUrl)
				.submit(200, 200)
		)
			.subscribeOn(schedulerProvider.io())
			.observeOn(schedulerProvider.ui())
	}
}
