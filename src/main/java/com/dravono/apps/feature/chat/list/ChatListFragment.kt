/*
 * Shows a paged list of chats with pull-to-refresh, an empty view that becomes a login prompt when
 * signed out, and a Compose toolbar that turns into an account switcher when there are several
 * accounts. Each view-model state goes to renderContent, which updates the adapter, the scroll
 * position, the toolbar state and the empty view. User actions go back to the view model through
 * the listener callbacks, the swipe refresh and the scroll listener. Chat rooms open through an
 * activity-result launcher, so a successful return reloads the list.
 */
package com.dravono.apps.feature.chat.list

import accounts.Account
import accounts.AccountPickerDialog
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.appbar.AppBarContent
import app.ui.appbar.DravonoTopAppBarBase
import chatadapter.ChatListAdapter
import chatadapter.ChatViewHolder
import chatlist.ChatItem
import chatlist.ChatListItem
import chatlist.ChatListViewModel
import chatlist.ChatListViewState
import chatlist.HiltChatListFragmentBase
import app.theme.AppColoring
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.permissionrequest.PermissionRequestDialog
import com.dravono.apps.core.ui.permissionrequest.PermissionType
import com.dravono.apps.core.ui.utils.applySwipeRefreshColors
import com.dravono.apps.core.ui.utils.areNotificationsEnabled
import com.dravono.apps.feature.chat.R
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.chat.databinding.FragmentChatListBinding
import components.contentInAppTheme

internal class ChatListFragment :
    HiltChatListFragmentBase<ChatListViewState, ChatListViewModel>(),
    AccountPickerDialog.Listener,
    ChatViewHolder.Listener {

    /**
     * Created once per fragment instance, so it lives longer than any single view; onViewCreated
     * attaches it to each new RecyclerView.
     */
    private val adapter = ChatListAdapter(this)
    /**
     * Compose snapshot state read by the toolbar title; each assignment in renderContent
     * recomposes it. It starts as Empty, so the plain title shows until the first render.
     */
    private var uiState by mutableStateOf<AccountPickerState>(AccountPickerState.Empty)
    /**
     * The cleanup block sets the old RecyclerView's adapter to null. This keeps the adapter, which
     * outlives the view, from staying attached to a discarded view.
     */
    private var binding by viewBinding<FragmentChatListBinding> {
        it.recyclerView.adapter = null
    }
    private val args by lazy { ChatListArgs.fromBundle(requireArguments()) }
    /**
     * A plain field, not saved state, so it lasts only as long as this fragment instance; it lets
     * the chatId argument open a room only once.
     */
    private var chatIdHandled = false
    /**
     * The grant result is dropped; if notifications are still off, the dialog is offered again on
     * the next onViewCreated.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { ignoreLaunchResult(it) }
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return from the chat room reloads the list; a cancel leaves it
                // as it is.
                viewModel.execute()
            }
        }

    override fun createViewModel(): ChatListViewModel {
        return ViewModelProvider(this)[ChatListViewModel::class.java]
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)

        adapter.setColoring(coloring)
        // The empty view takes its colours from the app's coloring manager itself.
        binding.swipeRefresh.applySwipeRefreshColors(coloring)
    }

    override fun onAccountSelected(account: Account) {
        viewModel.selectAccount(account)
    }

    override fun onChatSelected(chat: ChatItem) {
        openChatRoom(chat, false)
    }

    override fun onChatVideoRequested(chat: ChatItem) {
        openChatRoom(chat, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Asks for the next page once the last visible row is within 3 rows of the end.
        binding.recyclerView.addOnScrollListener(ChatListScrollListener(3, this))

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.execute()
        }
        // Checking both savedInstanceState and chatIdHandled stops the room from reopening after
        // the activity is recreated or the view comes back from the back stack.
        if (savedInstanceState == null && !chatIdHandled) {
            chatIdHandled = true
            args.chatId?.let {
                startActivity(ChatRoomActivity.channelIntent(view.context, it, null, asSelfUser = false))
            }
        }

        setToolbarUi()
        if (!requireContext().areNotificationsEnabled()) {
            showNotificationPermissionDialog()
        }
    }

    override fun renderContent(state: ChatListViewState) {
        // Read before setItems, so the old first item can be compared with the new one below.
        val oldList = adapter.getItems()
        adapter.setItems(state.chats)

        binding.swipeRefresh.isRefreshing = state.isRefreshing
        // Elvis binds tighter than <=, so a missing LinearLayoutManager counts as position 100 and
        // takes the jump branch. Example: a new first chat while row 5 is the top visible row
        // animates (5 <= 8); with row 20 at the top, the list jumps to 0 without animation.
        if (oldList.firstOrNull() != state.chats.firstOrNull() &&
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 100 <= SCROLL_TOP_THRESHOLD
        ) {
            binding.recyclerView.smoothScrollToPosition(0)
        } else if (oldList.firstOrNull() != state.chats.firstOrNull()) {
            binding.recyclerView.scrollToPosition(0)
        }
        // Recomputed on every render, so badge counts and the selected account stay in step with
        // each state.
        uiState = createAccountPickerState(viewModel.findSelectedAccount(), state.accounts)

        binding.emptyView.isVisible = state.chats.isEmpty()

        // The empty view is shared by both states, so the message and action text are reset each
        // time; when logged in, the action text is cleared to null.
        if (state.isLoggedIn) {
            binding.emptyView.message.value = getString(R.string.chat_empty)
            binding.emptyView.actionText.value = null
        } else {
            binding.emptyView.message.value = getString(R.string.chat_no_account_card_title)
            binding.emptyView.actionText.value = getString(R.string.login_button)
            binding.emptyView.setOnActionClickedListener {
                viewModel.retry()
            }
        }
    }

    private fun ignoreLaunchResult(value: Boolean) {
        // ignored
    }

    private fun showNotificationPermissionDialog() {
        // The tag lookup stops a second dialog from being stacked when the view is created again.
        if (childFragmentManager.findFragmentByTag("PERMISSION_INFO_DIALOG_TAG") == null) {
            PermissionRequestDialog.newInstance(PermissionType.POST_NOTIFICATION, { permission -> permissionLauncher.launch(permission) })
                .show(childFragmentManager, "PERMISSION_INFO_DIALOG_TAG")
        }
    }

    private fun createAccountPickerState(
        selectedAccount: Account?,
        accounts: List<Account>
    ): AccountPickerState {
        // Example: accounts with badges 2 (selected), 4 and 1 give a title badge of 5. Accounts
        // equal to the selected one are left out, and a single account, or no selection, gives the
        // plain title.
        return if (accounts.size >= 2 && selectedAccount != null) {
            AccountPickerState.Accounts(
                selectedAccount.displayName,
                selectedAccount.imageUrl,
                accounts.sumOf { acc -> if (acc != selectedAccount) acc.badgeCount else 0 }
            )
        } else {
            AccountPickerState.Empty
        }
    }

    private fun onAccountPickerClick() {
        // Registers this fragment as listener so the choice comes back through onAccountSelected;
        // the null tag means repeated clicks are not de-duplicated.
        AccountPickerDialog
            .newInstance(viewModel.visibleAccounts)
            .also { it.setListener(this) }
            .show(childFragmentManager, null)
    }

    private fun openChatRoom(chat: ChatListItem, initVideo: Boolean) {
        // A detached fragment has no context, so the click is dropped.
        val ctx = context ?: return
        // Only ChatItem rows can be opened; other ChatListItem kinds do nothing.
        if (chat is ChatItem) {
            resultLauncher.launch(ChatRoomActivity.channelIntent(ctx, chat.id, chat.getChatName(), chat.getLiveStream(), initVideo, false))
        }
    }

    private fun setToolbarUi() {
        // Ties the composition to the view's lifecycle, so it is disposed with each destroyed view
        // and built again in the next onViewCreated.
        binding.toolbar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.toolbar.setContent {
            contentInAppTheme(coloring = coloring) {
                DravonoTopAppBarBase(
                    title = {
                        AnimatedContent(
                            targetState = uiState,
                            label = "chat list toolbar animation"
                        ) { state ->
                            when (state) {
                                AccountPickerState.Empty -> AppBarContent(stringResource(R.string.chat_title), null)
                                is AccountPickerState.Accounts -> AccountPickerTitle(
                                    state = state,
                                    onClick = this@ChatListFragment::onAccountPickerClick
                                )
                            }
                        }
                    },
                    actions = {}
                )
            }
        }
    }

    /**
     * Paging trigger that reaches the fragment's view model directly. It can fire on many scroll
     * events while the end is near.
     */
    private class ChatListScrollListener(
        private val threshold: Int,
        private val fragment: ChatListFragment
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // bypass triggering fetching of next page when first page of chats has not yet been fetched
            if (recyclerView.layoutManager?.itemCount == 0) {
                return
            }
            // Any other layout manager cannot report positions, so nothing is fetched.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // Example: threshold 3, 10 visible rows, first visible 37, 50 items total: 47 >= 47,
            // so the next page is requested.
            if (visibleItemCount + firstVisibleItem >= totalItemCount - threshold) {
                fragment.viewModel.fetchNextPage()
            }
        }

    }

    companion object {

        /**
         * Highest top visible position at which a new first chat is animated into view instead of
         * jumped to.
         */
        private const val SCROLL_TOP_THRESHOLD = 8
    }
}
