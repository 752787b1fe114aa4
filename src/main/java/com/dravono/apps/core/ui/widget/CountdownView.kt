/*
 * A text view that shows the time left until a set instant as hh:mm:ss. A self-reposting runnable
 * refreshes it once a second while the view is attached. setCountDown stores the target and
 * redraws at once, attaching restarts the ticks, and detaching stops them.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Shows the time left until a start, as hh:mm:ss, ticking every second while it is on screen;
 * 00:00:00 once the start has passed.
 */
class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var target: ZonedDateTime? = null

    private val tick = object : Runnable {
        override fun run() {
            showRemaining()
            // The runnable reposts only once a target exists. Nothing here clears the target, so
            // ticking goes on until detach.
            if (target != null) postDelayed(this, 1000L)
        }
    }

    fun setCountDown(startsAt: ZonedDateTime) {
        target = startsAt
        showRemaining()
        // Before attach, no ticks are posted; onAttachedToWindow starts them instead.
        if (isAttachedToWindow) {
            removeCallbacks(tick)
            post(tick)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Callbacks are removed first, so a repeated attach or setCountDown never runs two tick
        // chains at once.
        removeCallbacks(tick)
        post(tick)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun showRemaining() {
        val start = target ?: return
        // A negative time left is clamped to 0, so a past start reads 00:00:00. Hours do not wrap:
        // 90061 seconds shows as 25:01:01.
        val seconds = Duration.between(ZonedDateTime.now(), start).seconds.coerceAtLeast(0)
        text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
