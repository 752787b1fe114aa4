package com.dravono.apps.feature.sessions.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.base.AppBaseActivity
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.feature.sessions.R
import dagger.hilt.android.EntryPointAccessors
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import session.Session

/**
 * The live schedule: an agenda view in live mode (ActivityIntentFactory.openFeedView). It lists the
 * view's sessions that are on now, and a tap opens the session's page.
 */
class LiveScheduleActivity : AppBaseActivity() {

    interface Dependencies {
        fun sessionRepository(): SessionRepository
    }

    companion object {
        fun createIntent(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int): Intent =
            Intent(context, LiveScheduleActivity::class.java)
                .putExtras(ProgramFilterFragmentArgs(viewId, contentContext, label, color).toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_schedule)
        val args = ProgramFilterFragmentArgs.fromBundle(intent.extras!!)
        requireViewById<Toolbar>(R.id.live_schedule_toolbar).apply {
            title = args.label
            setBackgroundColor(args.color)
            setNavigationOnClickListener { finish() }
        }
        val list = requireViewById<RecyclerView>(R.id.live_schedule_list)
        list.layoutManager = LinearLayoutManager(this)
        val empty = requireViewById<View>(R.id.live_schedule_empty)
        val repository = EntryPointAccessors.fromApplication(applicationContext, Dependencies::class.java).sessionRepository()
        lifecycleScope.launch {
            val now = ZonedDateTime.now()
            val sessions = runCatching {
                when (val context = args.contentContext) {
                    is ContentContext.Event -> repository.getScheduleSummary(args.viewId, now, context.eventId)
                    is ContentContext.Community -> repository.getViewSummary(args.viewId, now)
                }.sessions
            }.getOrDefault(emptyList())
            list.adapter = SessionsAdapter(sessions)
            empty.isVisible = sessions.isEmpty()
        }
    }

    private inner class SessionsAdapter(private val sessions: List<Session>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val time = DateTimeFormatter.ofPattern("HH:mm")

        override fun getItemCount(): Int = sessions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val session = sessions[position]
            holder.itemView.requireViewById<TextView>(android.R.id.text1).text = session.title
            holder.itemView.requireViewById<TextView>(android.R.id.text2).text =
                listOfNotNull("${time.format(session.beginsAt)} - ${time.format(session.endsAt)}", session.place)
                    .joinToString(" · ")
            holder.itemView.setOnClickListener {
                startActivity(ProgramCarouselActivity.createIntent(this@LiveScheduleActivity, session.id, session.context))
            }
        }
    }
}
