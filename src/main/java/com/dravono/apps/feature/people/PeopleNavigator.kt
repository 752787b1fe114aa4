/*
 * Declares the intents the people feature asks for to open person details, connections, video
 * calls, event persons, program lists, meeting management and the BrileDor view. As an
 * ExhibitorIntents, it also requires every member of that interface.
 */
package com.dravono.apps.feature.people

import android.content.Context
import android.content.Intent
import app.program.list.Program
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.data.model.PersonContext
import nortatra.ExhibitorIntents

interface PeopleNavigator : ExhibitorIntents {
  /**
   * person may be null.
   */
  fun createPersonIntent(
    context: Context,
    userId: String,
    userName: String,
    personContext: PersonContext,
    person: Person?,
  ): Intent

  fun createConnectionIntent(context: Context, mode: PersonRowEvent, connectionId: String): Intent

  fun createVideoCallIntent(context: Context, userId: String, eventId: String?, title: String?, initVideo: Boolean): Intent

  fun createEventPersonIntent(context: Context, eventId: String, eventPersonId: String, userId: String): Intent

  fun createProgramIntent(context: Context, program: List<Program>, position: Int): Intent

  /**
   * Returns a nullable Intent, so callers must handle the case where no intent is produced.
   */
  fun createManageMeetingIntent(context: Context, eventId: String, meetingId: String, manageMeetingUrl: String?): Intent?

  fun createBrileDorIntent(context: Context, eventId: String, tabs: BrileDorConfig, defaultTab: MyVisitTabType, color: Int = 0): Intent
}
