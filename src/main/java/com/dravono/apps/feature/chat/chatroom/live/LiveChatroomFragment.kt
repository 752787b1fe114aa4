/*
 * Hosts the discussion's tabs in a ViewPager2 linked to a TabLayout. It builds its view model
 * through the injected factory, using the id from its arguments, and pushes each state's tab list
 * into the adapter. The adapter lives only as long as the view.
 */
package com.dravono.apps.feature.chat.chatroom.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.core.AccountStore
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.chat.chatroom.ChatRoomTabsAdapter
import com.dravono.apps.feature.chat.databinding.FragmentLiveChatRoomBinding
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

/** A session's live discussion: its chat, questions and polls as tabs. */
class LiveChatroomFragment : LiveChatRoomHiltFragment<LiveChatRoomState, LiveChatRoomViewModel>() {

    companion object {
        private const val ARG_DISCUSSION_ID = "discussion_id"

        /**
         * createViewModel reads this argument and throws if it is missing, so always build the
         * fragment through this function.
         */
        fun newInstance(discussionId: String) = LiveChatroomFragment().apply {
            arguments = bundleOf(ARG_DISCUSSION_ID to discussionId)
        }
    }

    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var presenter: LiveChatRoomViewModel.Factory

    /**
     * The lambda passed to the delegate clears the pager's adapter, which unhooks the tabs adapter
     * from that binding's pager.
     */
    private var binding: FragmentLiveChatRoomBinding by viewBinding {
        it.viewPager.adapter = null
    }

    private var tabsAdapter: ChatRoomTabsAdapter? = null

    override fun createViewModel(): LiveChatRoomViewModel {
        val discussionId = requireNotNull(requireArguments().getString(ARG_DISCUSSION_ID))
        // The provider is scoped to this fragment, so create runs only when no
        // LiveChatRoomViewModel is stored for it yet.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = presenter.create(discussionId) as T
        }
        return ViewModelProvider(this, factory)[LiveChatRoomViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tabs act as the user, not as an exhibitor account chosen elsewhere.
        accountStore.refresh()
        // A view model that already holds a state has already subscribed, so it is not loaded
        // again.
        if (!viewModel.hasState()) viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLiveChatRoomBinding.inflate(inflater, container, false)
        // The adapter is built on the child fragment manager and the view's lifecycle, and each
        // tab's title comes from the adapter at that position.
        val adapter = ChatRoomTabsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        tabsAdapter = adapter
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getTabTitle(requireContext(), position)
        }.attach()
        return binding.root
    }

    override fun onDestroyView() {
        // Once this is null, renderContent does nothing until the next view is created.
        tabsAdapter = null
        super.onDestroyView()
    }

    override fun renderContent(state: LiveChatRoomState) {
        tabsAdapter?.submitList(state.tabs)
    }
}
