/*
 * Emits the given meeting again at its start and again at its end, so subscribers can refresh when
 * those moments pass. Both delays are measured from a single reading of now, and any moment
 * already past is skipped. Each delay runs on the computation scheduler, and results are delivered
 * on the UI scheduler.
 */
package com.dravono.apps.feature.meetings.logic

import com.dravono.apps.core.common.DateProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import app.meeting.MeetingData
import scheduler.SchedulerProvider
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

class ReminderScheduler(
    private val dateProvider: DateProvider,
    private val schedulerProvider: SchedulerProvider
) {
    fun scheduleReminders(data: MeetingData): Observable<MeetingData> {
        val time = dateProvider.now()

        // Example: now 10:00, start 10:05, end 11:00 gives [300000, 3600000] and two emissions. A
        // meeting that has already ended gives an empty list, and the stream completes without
        // emitting.
        val delays = mutableListOf<Long>()

        if (data.startDate.isAfter(time)) {
            val delayToStart = ChronoUnit.MILLIS.between(time, data.startDate)
            delays.add(delayToStart)
        }

        if (data.endDate.isAfter(time)) {
            val delayToEnd = ChronoUnit.MILLIS.between(time, data.endDate)
            delays.add(delayToEnd)
        }

        val delaysObs = Observable.fromIterable(delays)
        return delaysObs
            .flatMap(ReminderDelayMapper(data, this))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    private class ReminderDelayMapper(private val data: MeetingData, private val reminderScheduler: ReminderScheduler) :
        Function<Long, ObservableSource<MeetingData>> {
        /**
         * Each delay becomes its own delayed single-item stream. flatMap merges these streams, so
         * items arrive in time order.
         */
        override fun apply(it: Long): ObservableSource<MeetingData> {
            return Observable.just(data).delay(it, TimeUnit.MILLISECONDS, reminderScheduler.schedulerProvider.computation())
        }
    }
}
