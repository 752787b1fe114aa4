/*
 * Feeds a paged tab view with one fragment per participant row, where the row's type picks both
 * the tab title and the fragment built for that position. Stable item ids come from hashing each
 * row's string form, and containsItem uses the same derivation, so an id is recognised only while
 * some current row still produces it.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.chat.core.FormStrings
import app.recycler.BaseFragmentAdapter
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.ui.web.web.WebViewFragment
import com.dravono.apps.core.ui.web.web.WebViewLifecycleRange
import com.dravono.apps.feature.chat.chatroom.channel.ChannelFragment2
import com.dravono.apps.feature.chat.form.FormFragment2
import questions.QuestionsFragment

class ChatRoomTabsAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : BaseFragmentAdapter<ParticipantRow>(fragmentManager, lifecycle) {
    
    private fun getTabAt(position: Int) : ParticipantRow {
        return items[position]
    }
    
    /**
     * Two rows with the same string form share an id, so the adapter treats them as one item.
     */
    private fun getTabId(chatRoomTab: ParticipantRow): Long = chatRoomTab.toString().hashCodeLong()
    
    fun getTabTitle(context :Context, position: Int): String {
        val tab = getTabAt(position)
        return when(tab) {
            is ParticipantRow.Channel -> context.getString(FormStrings.chatTabTitle)
            is ParticipantRow.Questions -> context.getString(FormStrings.questionsTabTitle)
            is ParticipantRow.Form -> context.getString(FormStrings.formTabTitle)
            is ParticipantRow.Web -> tab.title
        }
    }
    override fun containsItem(itemId: Long): Boolean {
        return items.any { itemId == getTabId(it) }
    }
    
    override fun createFragment(position: Int): Fragment {
        return when(val tab = getTabAt(position)) {
            is ParticipantRow.Channel -> ChannelFragment2.newInstance(chatRoomId = tab.id, isPublic = true, false)
            is ParticipantRow.Questions -> QuestionsFragment.newInstance(channelId = tab.id)
            is ParticipantRow.Form -> FormFragment2.newInstance(planningId = tab.planningId, eventId = tab.eventId)
            is ParticipantRow.Web-> WebViewFragment.newInstance(title = null, url = tab.url, displayToolbar = false, lifecycleMode = WebViewLifecycleRange.FromStartToStop)
        }
    }
    
    override fun getItemId(position: Int): Long {
        // A position outside the list, such as 3 when there are only 3 rows, gives NO_ID instead
        // of throwing.
        return items.getOrNull(position)?.let { getTabId(it) } ?: RecyclerView.NO_ID
    }
    
}
