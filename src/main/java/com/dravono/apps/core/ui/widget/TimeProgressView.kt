package com.dravono.apps.core.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.time.Duration
import java.time.ZonedDateTime

/**
 * A live session's progress: its start time, a bar of the time gone between start and end, and
 * the minutes left.
 */
class TimeProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val timeText = TextView(context)

    val progressBar = TimeRangeProgressBar(context)

    private val timeLeftText = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(timeText)
        addView(progressBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timeLeftText)
    }

    fun setTimeLeft(timeLeft: Duration) {
        timeLeftText.text = "${timeLeft.toMinutes()} min"
    }
}

/** A bar of the time gone in a range, ticking each second with the seconds left until its end. */
class TimeRangeProgressBar(context: Context) :
    ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    private var start: ZonedDateTime? = null
    private var end: ZonedDateTime? = null
    private var onTick: ((Int) -> Unit)? = null
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            update()
            ticker.postDelayed(this, TICK_MILLIS)
        }
    }

    /** False when the end is before the start; the range is kept either way. */
    fun setTimeRange(start: ZonedDateTime, end: ZonedDateTime): Boolean {
        this.start = start
        this.end = end
        max = Duration.between(start, end).seconds.coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
        update()
        return !end.isBefore(start)
    }

    fun setOnTickListener(listener: (secondsLeft: Int) -> Unit) {
        onTick = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ticker.post(tick)
    }

    override fun onDetachedFromWindow() {
        ticker.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun update() {
        val start = start ?: return
        val end = end ?: return
        val now = ZonedDateTime.now()
        progress = Duration.between(start, now).seconds.coerceIn(0, max.toLong()).toInt()
        onTick?.invoke(Duration.between(now, end).seconds.coerceIn(0, Int.MAX_VALUE.toLong()).toInt())
    }

    private companion object {
        const val TICK_MILLIS = 1_000L
    }
}
