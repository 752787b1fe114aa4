package com.dravono.apps.android.notification

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import mz.u_2
import scheduler.SchedulerProvider

class NotificationImageLoader(
	context: Context,
	private val schedulerProvider: SchedulerProvider
) {

	companion object

	private val glideRequestManager = Glide.get(context)

	/**
	 * Requests a 200x200 bitmap (submit takes width, height); results are observed on the ui
	 * scheduler.
	 */
	fun loadIcon(iconUrl: String): u_2<Bitmap> {
		return u_2.q(
			glideRequestManager
				.k()
				.f(glideRequestManager.h())
				.e()
				.H0(iconUrl)
				.submit(200, 200)
		)
			.B(schedulerProvider.io())
			.observeOn(schedulerProvider.ui())
	}
}
