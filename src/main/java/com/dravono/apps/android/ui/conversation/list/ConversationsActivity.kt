/*
 * Hosts the conversation list for one view id under a toolbar that shows a title and an event
 * name. createIntent packs the title, event name, colour and view id as extras. onCreate reads
 * them back to set up the toolbar and the colour. On first creation only, it adds a
 * ConversationListFragment built from the view id.
 */
package com.dravono.apps.android.ui.conversation.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.dravono.apps.android.R

/**
 * An event's chat page: the conversations of one of its chat room views, under the view's title.
 */
class ConversationsActivity : BaseConversationListActivity() {

    companion object {
        private const val EVENT_NAME = "event_name"
        private const val TITLE = "title"
        private const val COLOR = "color"
        private const val VIEW_ID = "view_id"

        /**
         * viewId may be null; it is passed unchanged to the fragment, whose view model then shows
         * an empty list.
         */
        fun createIntent(context: Context, eventName: String, title: String, color: Int, viewId: String?): Intent =
            Intent(context, ConversationsActivity::class.java)
                .putExtra(EVENT_NAME, eventName)
                .putExtra(TITLE, title)
                .putExtra(COLOR, color)
                .putExtra(VIEW_ID, viewId)
    }

    override fun getToolbar(): Toolbar = requireViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversations)
        // A missing extra leaves the title or subtitle null.
        getToolbar().title = intent.getStringExtra(TITLE)
        getToolbar().subtitle = intent.getStringExtra(EVENT_NAME)
        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // If the COLOR extra is missing, applyColor receives 0.
        applyColor(intent.getIntExtra(COLOR, 0))
        // After recreation the fragment manager restores the list it already holds.
        if (savedInstanceState == null) {
            // replace puts the list into fragmentContainer in place of anything already there.
            supportFragmentManager.commit {
                replace(R.id.fragmentContainer, ConversationListFragment.newInstance(intent.getStringExtra(VIEW_ID)))
            }
        }
    }
}
