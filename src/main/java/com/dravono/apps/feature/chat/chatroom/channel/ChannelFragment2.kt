/*
 * Shows one chat channel as a reversed message list with a text input, attachment pickers, a
 * long-press action sheet and a toolbar menu, and turns user actions into ChannelViewModel calls.
 * The fragment is built from either a chat room id or a user id in its arguments, and onCreate
 * turns these into ChatArgs and starts loading. Each ChannelViewState goes through render, which
 * updates the list, title, loading dialog, online flag and stored menu options, then invalidates
 * the toolbar menu so the menu provider reads them. One-off ChatEvent values are turned into
 * activity launches. The selected message is set by onLongClick and read by the action-sheet
 * callbacks until onMenuDismissed clears it.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.drawToBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bottommenu.BottomMenuAdapter
import bottommenu.BottomMenuItem
import app.chat.core.IntentFactory
import chat.R
import chatmodel.TextMessage as AttachmentMessage
import chatmodel.ChatMessage as CallMessage
import chatmodel.CallRoom
import chatmodel.ChatMessage as CallRoomMessage
import chatmodel.ChatListItem
import chatmodel.ExternalCallRoom
import chatmodel.ImageMessage
import chatmodel.FormMessage as InfoMessage
import chatmodel.Mention
import chatmodel.MessageItem
import chatmodel.MessageStatus
import chatmodel.Participant
import chatmodel.QuestionMessage
import chatmodel.MentionMessage as TextContentMessage
import chatmodel.UnsupportedCallRoom
import chatmodel.ChatUserParticipant as UserParticipant
import chatmodel.VonageCallRoom
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.ImageSelector
import com.dravono.apps.core.ui.utils.applyColoring
import com.dravono.apps.core.ui.utils.fadeIn
import com.dravono.apps.core.ui.utils.fadeOut
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.launchDelayedInViewLifecycle
import com.dravono.apps.core.ui.utils.observeText
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.chat.chatroom.ChannelMenuActions
import com.dravono.apps.feature.chat.chatroom.ChatArgs
import com.dravono.apps.feature.chat.chatroom.ChatEvent
import com.dravono.apps.feature.chat.chatroom.ChildDialogController
import com.dravono.apps.feature.chat.chatroom.MessageInputEditText
import com.dravono.apps.feature.chat.video.VonageVideoActivity
import databinding.FragmentChannelBinding
import download.DownloadManager2
import app.imageviewer.ImageDialogFragment
import javax.inject.Inject
import timber.log.Timber
import kotlinx.coroutines.Job
import listscreen.ChannelHostView
import participants.ParticipantsAdapter
import participants.ParticipantsFragment
import app.people.PersonMapper
import app.theme.AppColoring

/**
 * Acts as the adapter, bottom-menu, emoji, input, participants and image-selector callback target,
 * so list rows, the action sheet and the mention popup all report back here and are forwarded to
 * the view model or to local UI helpers.
 */
class ChannelFragment2 :
    BaseChatFragment<ChatListItem, ChannelViewState, ChannelViewModel>(),
    ChannelAdapter.ChannelAdapterCallbacks,
    BottomMenuAdapter.MenuItemCallbacks,
    ChannelMenuActions.EmojiPickerCallbacks,
    MessageInputEditText.MessageInputCallbacks,
    ParticipantsAdapter.ParticipantCallbacks,
    ImageSelector.ImageSelectorCallbacks {

    /**
     * Contract for the parent fragment. onAttach stores the parent only if it implements this, so
     * each call goes through a nullable listener and does nothing when no such parent exists.
     */
    interface ChannelHost {
        fun onInfoMessageClick()
        fun onChatClosed()
        fun setDimmed(isDimmed: Boolean)
        fun setTitle(title: String)
        fun showParticipants()
    }

    companion object {
        /**
         * Milliseconds the view stays idle before the date header's translation is animated back
         * to zero.
         */
        private const val DELAY_REMOVE_HEADER = 2500L
        private const val ARG_START_VIDEO = "start_video"
        private const val ARG_CHAT_ROOM_ID = "chat_room_id"
        private const val ARG_IS_PUBLIC = "is_public"
        private const val ARG_USER_ID = "user_id"
        private const val ARG_EVENT_ID = "event_id"

        /**
         * Request code that tags the document picker result so onActivityResult can tell it apart
         * from results handled by imageSelector.
         */
        private const val REQUEST_PICK_FILE = 251

        /**
         * Builds a fragment for an existing room. buildChatArgs prefers the room id when it is
         * present.
         */
        fun newInstance(chatRoomId: String, isPublic: Boolean, initVideoCall: Boolean) =
            ChannelFragment2().apply {
                arguments = bundleOf(
                    ARG_CHAT_ROOM_ID to chatRoomId,
                    ARG_IS_PUBLIC to isPublic,
                    ARG_START_VIDEO to initVideoCall
                )
            }

        /**
         * Builds a fragment for a user conversation. eventId may be null, and it is also passed on
         * when a video call is started.
         */
        fun newUserInstance(userId: String, eventId: String?, startVideo: Boolean) =
            ChannelFragment2().apply {
                arguments = bundleOf(
                    ARG_USER_ID to userId,
                    ARG_EVENT_ID to eventId,
                    ARG_START_VIDEO to startVideo
                )
            }
    }

    private val chatRoomId: String? by lazy { arguments?.getString(ARG_CHAT_ROOM_ID) }
    /**
     * requireArguments throws if the fragment was created without arguments, so both factory
     * methods must be used.
     */
    private val isPublic: Boolean by lazy { requireArguments().getBoolean(ARG_IS_PUBLIC, false) }
    private val userId: String? by lazy { arguments?.getString(ARG_USER_ID) }
    private val eventId: String? by lazy { arguments?.getString(ARG_EVENT_ID) }
    private val startVideo: Boolean by lazy { requireArguments().getBoolean(ARG_START_VIDEO, false) }
    /**
     * Created once and reused. onMessageMentionTag adds it to the child back stack and
     * closeParticipants pops it.
     */
    private val participantsFragment: ParticipantsFragment by lazy { ParticipantsFragment.create() }
    /**
     * Starts true and is updated only through setOnline. onVideoCallClick shows a warning instead
     * of starting a call while it is false.
     */
    private var isOnline = true
    override val adapter: ChannelAdapter = ChannelAdapter(this)
    @Inject
    lateinit var navigator: IntentFactory
    @Inject
    lateinit var downloadManager: DownloadManager2

    @Inject
    lateinit var imageSelector: ImageSelector
    /**
     * Message under the long-press sheet. It is set in onLongClick, read by isItemVisible,
     * onItemClicked, onEmojiSelected, copyMessageText and focusInput, and cleared in
     * onMenuDismissed.
     */
    private var selectedMessage: MessageItem? = null

    /**
     * Ensures the video call requested by the startVideo argument is started at most once, after
     * the view model first accepts it in render.
     */
    private var initialVideoHandled = false
    private var chatTitle: String? = null
    /**
     * Last menu options from the state. onPrepareMenu reads it after render invalidates the
     * options menu.
     */
    private var menuState: MenuOptionsState? = null

    private var listener: ChannelHost? = null
    private var headerRemovalJob: Job? = null

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.channel, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            // While menuState is still null, all five items are hidden.
            menu.findItem(R.id.action_video_call).isVisible = menuState?.canVideoCall ?: false
            menu.findItem(R.id.action_view_profile).isVisible = menuState?.canViewProfile ?: false
            menu.findItem(R.id.action_leave_chat).isVisible = menuState?.canLeave ?: false
            menu.findItem(R.id.action_participants).isVisible = menuState?.canShowParticipants ?: false
            menu.findItem(R.id.action_delete_chat).isVisible = menuState?.canDelete ?: false
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_video_call -> onVideoCallClick()
                R.id.action_leave_chat -> confirmLeave()
                R.id.action_delete_chat -> onDeleteMessageMenu()
                R.id.action_view_profile -> onProfileMenuClick()
                R.id.action_participants -> onParticipantsMenuClick()
                else -> return false
            }
            return true
        }
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Dragging cancels any pending restore, so the header is not moved back while
                    // the list is moving.
                    cancelHeaderRemoval()
                    // Offsets the header by its own height after a 200 ms delay. Idle later
                    // animates it back to zero.
                    binding.dateHeader.root.animate()
                        .translationY(binding.dateHeader.root.height.toFloat())
                        .setStartDelay(200L)
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    scheduleHeaderRemoval()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // With reverseLayout the first visible position is the bottom-most row. The adapter
            // looks for the date header from that position.
            val firstVisiblePos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val item = adapter.findHeaderFrom(firstVisiblePos)
            if (item != null) {
                binding.dateHeader.date.text = item.title
            }
            // canScrollVertically(-1) is false once the top edge, which holds the oldest messages
            // in a reversed list, is reached. The dy check skips onScrolled calls that
            // RecyclerView makes after layout with no movement.
            if (dy != 0 && !recyclerView.canScrollVertically(-1)) {
                onScrolledToTop()
            }
        }
    }

    private val popupMenuListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item.itemId) {
            // Each branch starts a different picker. Images come back through imagePickerLauncher
            // or imageSelector, and documents through onActivityResult.
            R.id.action_attach_image -> launchImagePicker()
            R.id.action_attach_file -> openDocumentPicker()
            R.id.action_attach_photo -> imageSelector.openPicker(this)
            else -> return@OnMenuItemClickListener false
        }
        true
    }

    /**
     * Registered as a field so registration happens before the fragment is created. A null uri
     * means the user cancelled, and nothing is sent.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            imageSelector.handleImageUri(this, uri)
        }
    }

    /**
     * The cleanup lambda detaches the adapter from the list, so the recycler view stops
     * referencing the adapter field, which outlives the view.
     */
    private var binding: FragmentChannelBinding by viewBinding {
        it.recyclerView.adapter = null
    }

    private fun confirmLeave() {
        // The leave dialog's title is formatted with chatTitle, so it is not shown until render
        // has supplied a title.
        if (chatTitle == null) return
        showConfirmDialog(
            R.string.channel_leave_chat_confirm_title,
            R.string.channel_leave_chat_confirm,
            R.string.channel_leave_chat_confirm_btn,
        ) {
            viewModel.leaveChat()
        }
    }

    private fun onDeleteMessageMenu() {
        // An admin who is the only participant gets a toast instead of the dialog. Confirming in
        // any other case calls leaveChat.
        if (viewModel.isAdmin() && viewModel.participants.size == 1) {
            context?.let {
                it.showToast(R.string.chat_delete_channel_disabled_toast)
            }
            return
        }
        showConfirmDialog(R.string.chat_delete_message, R.string.chat_delete_message_confirm,
            positiveButtonText = R.string.channel_delete_chat_confirm_btn) {
            viewModel.leaveChat()
        }
    }

    private fun onVideoCallClick() {
        // Uses the last connection state from render. With no connection in the state,
        // setOnline(false) blocks calls.
        if (!isOnline) {
            context?.let {
                it.showToast(R.string.no_network_calls_warning)
            }
            return
        }
        viewModel.startVideoCall()
    }

    private fun onProfileMenuClick() {
        viewModel.openProfile()
    }

    private fun onParticipantsMenuClick() {
        listener?.showParticipants()
    }

    private fun showConfirmDialog(@StringRes titleRes: Int, @StringRes messageRes: Int,
                                  @StringRes positiveButtonText: Int, onConfirmAction: () -> (Unit)) {
        context?.let { ctx ->
            val dialog = StyledAlertDialog(ctx).apply {
                setMessage(messageRes)
                setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                setPositiveButton(positiveButtonText) { dialog, _ -> dialog.dismiss() ; onConfirmAction() }
                // Only the leave title contains a placeholder, which is filled with the current
                // chat title. Every other title resource is used as it is.
                if (titleRes == R.string.channel_leave_chat_confirm_title) {
                    setTitle(String.format(requireContext().getString(titleRes), chatTitle))
                } else {
                    setTitle(titleRes)
                }
            }.show()
            // The colour is set on the dialog returned by show(), after it is displayed.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ctx.getColorCompat(R.color.dialog_positive))
        }
    }

    private fun onScrolledToTop() {
        viewModel.loadMoreMessages()
    }

    override fun closeParticipants() {
        // popBackStack runs only when the participants fragment is present, so other child entries
        // are not popped by mistake. The shadow is hidden in every case.
        if (participantsFragment.isAdded) {
            childFragmentManager.popBackStack()
        }
        binding.participantsShadow.isGone = true
    }

    override fun onMentionSelected(participant: Participant) {
        binding.textMessage.addMention(participant)
    }

    override fun onItemClick(message: MessageItem) {
        viewModel.openUserProfile(message.sender)
    }

    override fun onMentionClick(mention: Mention) {
        viewModel.openUserProfile(mention.userId)
    }

    override fun onMessageMentionTag(text: CharSequence, mentionSearch: CharSequence, mentionStartIndex: Int) {
        // The first mention tag adds the participants list with a back-stack entry, so the back
        // button or closeParticipants can remove it. Later tags only refilter it.
        if (!participantsFragment.isAdded) {
            binding.participantsShadow.isVisible = true
            participantsFragment.callbacks = this
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.enter, R.anim.exit)
                .add(R.id.participants, participantsFragment)
                .addToBackStack(null)
                .commit()
        }
        // A false result from filter closes the list. For example, a search with no matching
        // participant hides the popup again.
        if (!participantsFragment.filter(mentionSearch)) {
            closeParticipants()
        }
    }

    override fun onEmojiSelected(emojiName: String, isChecked: Boolean) {
        // Checking an emoji sends its name and unchecking sends null, so the same call sets or
        // clears the reaction on the selected message.
        selectedMessage?.let { message ->
            viewModel.setReaction(message,
                if (isChecked) emojiName else null)
        }
    }

    override fun onMenuDismissed() {
        // Resets everything onLongClick set up: the selection, the host dimming and the glass
        // overlay.
        selectedMessage = null
        listener?.setDimmed(false)
        binding.glass.fadeOut(100L)
    }

    override fun isItemVisible(item: BottomMenuItem): Boolean {
        when (item.id) {
            R.id.action_view_profile -> {
                // Profile is offered only for incoming messages whose sender is a UserParticipant.
                // Any other case falls through to false.
                val incoming = selectedMessage?.status?.isIncoming() ?: false
                if (incoming && selectedMessage?.sender is UserParticipant) {
                    return true
                }
            }
            // Copy requires a TextContentMessage, which is the same type that copyMessageText
            // casts to.
            R.id.action_copy -> return selectedMessage is TextContentMessage
            R.id.action_delete_message -> {
                val message = selectedMessage
                // Offered for sent messages that are not CallRoomMessage, or for any message when
                // the user is admin. With no selection, only the admin branch can pass.
                if ((message !is CallRoomMessage && MessageStatus.SENT == message?.status) || viewModel.isAdmin()) {
                    return true
                }
            }
            R.id.action_reply -> {
                // Reply is offered only for messages with status RECEIVED.
                if (selectedMessage?.status == MessageStatus.RECEIVED) {
                    return true
                }
            }
            else -> return true
        }
        return false
    }

    override fun onItemClicked(item: BottomMenuItem) {
        // Clicks after the selection has been cleared are ignored.
        val message = selectedMessage ?: return
        when (item.id) {
            R.id.action_view_profile -> onItemClick(message)
            R.id.action_copy -> copyMessageText()
            R.id.action_delete_message -> confirmDeleteMessage(message)
            R.id.action_reply -> focusInput()
            R.id.action_report -> viewModel.reportMessage(message.id)
        }
    }

    override fun createViewModel() = ViewModelProvider(this)[ChannelViewModel::class.java]

    override fun onRetry(message: MessageItem) {
        viewModel.retryMessage(message)
    }

    override fun onTextMessageAction(message: AttachmentMessage) {
        downloadAttachment(message)
    }

    override fun onJoin(message: CallRoomMessage) {
        // External rooms open their URL through the view model, Vonage rooms start the video
        // activity, and unsupported rooms only show a toast.
        when (val callRoom = message.callRoom) {
            is ExternalCallRoom -> viewModel.openCallLink(callRoom.url)
            is VonageCallRoom -> startVonageCall(callRoom)
            is UnsupportedCallRoom -> requireContext().showToast(R.string.call_room_unsupported)
        }
    }

    override fun onImageSelected(uri: Uri) {
        viewModel.sendImage(uri.toString())
    }

    override fun onImagePickError(exception: Exception) {
        Timber.e(exception, "Error picking an image...")
    }

    override fun render(state: ChannelViewState) {
        super.render(state)
        // Closing is reported to the host on each render where the state says the chat is closed.
        if (state.isClosed) {
            listener?.onChatClosed()
        }
        // Pull to refresh is enabled only while the list is empty.
        swipeRefresh.isEnabled = state.items.isEmpty()
        // The floating date header appears only when more than 10 items are shown, for example 11
        // items show it and 10 items hide it.
        binding.dateHeader.root.isVisible = state.items.size > 10
        setLoadingDialog(state.isLoading)
        if (state.scrollToBottom) {
            // In the reversed list, position 0 is the newest message at the bottom.
            recyclerView.scrollToPosition(0)
        }
        // startVideoCall's Boolean result decides whether the initial call counts as handled. A
        // false result lets the next render try again.
        if (startVideo && !initialVideoHandled && viewModel.startVideoCall()) {
            initialVideoHandled = true
        }
        state.title?.let { listener?.setTitle(it) }
        setOnline(state.connection?.isOnline ?: false)
        // Every state carrying a call room opens it again, so the view model is expected to clear
        // it once it has been consumed.
        state.callRoom?.let { openCallRoom(it) }
        // Stored after setTitle. A null title also clears chatTitle, which disables confirmLeave.
        chatTitle = state.title
        menuState = state.menuOptions
        // Triggers onPrepareMenu so the visibility of menu items follows the menuState that was
        // just stored.
        requireActivity().invalidateOptionsMenu()
    }

    override fun setupColoring(coloring: AppColoring) {
        super.setupColoring(coloring)
        binding.textMessage.applyColoring(coloring)
        binding.textMessage.setColoring(coloring)
        val context = context ?: return
        // State lists are matched in order and the first match wins. Disabled maps to
        // send_disabled, and the empty spec, which matches any state, must stay last and gives the
        // primary colour.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val colors = intArrayOf(context.getColorCompat(R.color.send_disabled), coloring.primaryColor)
        binding.sendButton.imageTintList = ColorStateList(states, colors)
    }

    override fun onBackPressed(): Boolean {
        // Child entries, such as the participants list, are popped before the back press reaches
        // the base class.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return super.onBackPressed()
    }

    override fun onLoadingStateShown() {
        super.onLoadingStateShown()
        binding.emptyGroup.visibility = View.GONE
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChannelHostView {
        // The binding is assigned before the host view is built, because the returned
        // ChannelHostView wraps views from it.
        binding = FragmentChannelBinding.inflate(inflater, container, false)
        return ChannelHostView(
            root = binding.root,
            recyclerView = binding.recyclerView,
            swipeRefresh = binding.swipeRefresh,
            errorComposeView = binding.errorView
        )
    }

    override fun onAction(message: QuestionMessage) {
        viewModel.voteOnMessage(message)
    }

    override fun onImageMessageAction(message: ImageMessage) {
        val uri = Uri.parse(message.imageUrl)
        // Opens the image in a child dialog, parsed from the message's URL string.
        ImageDialogFragment.newInstance(uri, false).show(childFragmentManager, null)
    }

    fun onCallMessageClick(message: CallMessage) {
        viewModel.onCallMessageClick(message)
    }

    override fun onVote(message: InfoMessage) {
        listener?.onInfoMessageClick()
    }

    override fun onLongClick(message: MessageItem, view: View): Boolean {
        val isCallMessage = message is CallMessage
        val menuFragment = ChannelMenuActions.newInstance(
            menuRes = R.menu.channel_message,
            reactions = listOfNotNull(message.userReaction),
            isCallMessage = isCallMessage
        )
        menuFragment.setItemCallbacks(this)
        menuFragment.setEmojiCallbacks(this)
        menuFragment.show(childFragmentManager, null)

        // Set after show is called, and before any sheet callback can read it.
        selectedMessage = message
        listener?.setDimmed(true)
        binding.glass.fadeIn(100L)

        val bubbleLocation = intArrayOf(0, 0)
        val containerLocation = intArrayOf(0, 0)
        view.getLocationInWindow(bubbleLocation)
        binding.messagePreview.getLocationInWindow(containerLocation)
        // Window locations include the current translation, so that translation is added back. For
        // example, if the bubble is at y 800 and the preview at y 300 with translationY 100, the
        // new translationY is 600, which puts the preview's untranslated top of 200 at 800.
        binding.messagePreview.translationX =  bubbleLocation[0] - containerLocation[0] + binding.messagePreview.translationX
        binding.messagePreview.translationY =  bubbleLocation[1] - containerLocation[1] + binding.messagePreview.translationY
        // The preview shows a bitmap snapshot of the pressed bubble rather than the live view.
        val bitmap = view.drawToBitmap()
        binding.messagePreview.setImageBitmap(bitmap)
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the parent fragment does not implement ChannelHost.
        listener = parentFragment as? ChannelHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is given its arguments and starts loading before super.onCreate runs.
        // buildChatArgs throws if neither id was supplied.
        viewModel.init(buildChatArgs())
        viewModel.load()
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to imageSelector first. The document picker result is then
        // handled below when its data string is non-null.
        imageSelector.handleActivityResult(this, requestCode, resultCode, data)

        data?.dataString?.let { dataString ->
            when (requestCode) {
                // A cancelled pick has no data and sends nothing.
                REQUEST_PICK_FILE -> {
                    viewModel.sendFile(dataString)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageSelector.handlePermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageSelector.attach(this)
        // The selector is attached and then disabled in that order each time the view is created.
        imageSelector.setEnabled(false)
        recyclerView.itemAnimator = DefaultItemAnimator()
        with (recyclerView.layoutManager as LinearLayoutManager) {
            // With reverseLayout, position 0 is drawn at the bottom, and render and onScrolled
            // rely on this.
            reverseLayout = true
        }
        // The scroll listener is a field that outlives the view, so old listeners are cleared
        // before it is added to avoid registering it twice.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(scrollListener)
        // Sets the initial state for restored text, then follows each change. Blank text,
        // including only spaces, disables sending.
        binding.sendButton.isEnabled = !binding.textMessage.text.isNullOrBlank()
        binding.textMessage.observeText {
            binding.sendButton.isEnabled = it.isNotBlank()
        }

        binding.textMessage.setCallbacks(this)
        binding.sendButton.setOnClickListener { sendTextMessage() }
        binding.attachButton.setOnClickListener { showPopupMenu() }

        // Observed with the view's lifecycle, so events stop when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            channelEvents(event)
        }
        // Tied to viewLifecycleOwner, so the toolbar items are removed together with the view.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    @SuppressLint("RestrictedApi")
    private fun showPopupMenu() {
        val context = requireContext()
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.ChannelPopupMenu)
        // The PopupMenu only inflates the items and holds the click listener. MenuPopupHelper
        // displays that same menu with icons forced on, which needs the restricted-API
        // suppression.
        val popup = PopupMenu(contextThemeWrapper, binding.attachButton, Gravity.TOP)
        popup.inflate(R.menu.channel_popup)
        popup.setOnMenuItemClickListener(popupMenuListener)

        val menuHelper =
            MenuPopupHelper(contextThemeWrapper, popup.menu as MenuBuilder, binding.attachButton)
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }

    private fun sendTextMessage() {
        // getTextMessage returns the text as first and the mentions as second. The input is
        // cleared after the view model receives them.
        val textMessage = binding.textMessage.getTextMessage()
        val textSequence = textMessage.first
        val mentions = textMessage.second
        Timber.d("Sending message: $textSequence with mentions: $mentions")
        viewModel.sendMessage(textSequence, mentions)
        binding.textMessage.setText(null)
    }

    private fun scheduleHeaderRemoval() {
        // Cancelling first means only one delayed restore is pending at a time.
        cancelHeaderRemoval()
        headerRemovalJob = binding.dateHeader.root.launchDelayedInViewLifecycle(DELAY_REMOVE_HEADER) {
            // After the delay, the header's translation is animated back to zero, undoing the
            // offset applied while dragging.
            binding.dateHeader.root.animate()?.translationY(0f)
        }
    }

    private fun cancelHeaderRemoval() {
        headerRemovalJob?.cancel()
        headerRemovalJob = null
    }

    private fun channelEvents(event: ChatEvent) {
        when (event) {
            is ChatEvent.Navigate -> {
                // Each event becomes a single startActivity call, with intents built by the
                // injected navigator except for web URLs.
                startActivity(navigator.createChatIntent(requireContext(), event.destination))
            }
            is ChatEvent.Profile -> {
                val intent = navigator.createProfileIntent(requireContext(), event.id, event.eventId)
                startActivity(intent)
            }
            is ChatEvent.Person -> {
                startActivity(navigator.createPersonIntent(requireContext(), PersonMapper.map(event.person)))
            }
            is ChatEvent.Web -> {
                startActivity(WebViewActivity.createIntent(requireContext(), event.url, null))
            }
        }
    }

    private fun openCallRoom(callRoom: CallRoom) {
        when (callRoom) {
            is VonageCallRoom -> startVonageCall(callRoom)
            is UnsupportedCallRoom -> requireContext().showToast(R.string.call_room_unsupported)
            is ExternalCallRoom -> {}
        }
    }

    private fun startVonageCall(vonageCallRoom: VonageCallRoom) {
        // Returns without starting the call when the fragment is no longer attached to a context.
        val context = context ?: return
        startActivity(VonageVideoActivity.createIntent(context, vonageCallRoom, eventId))
    }

    private fun copyMessageText() {
        val ctx = context ?: return
        // Does nothing unless the selected message is a TextContentMessage, which matches the rule
        // used for showing copy.
        val textMessage = selectedMessage as? TextContentMessage ?: return
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = ClipData.newPlainText("default", textMessage.text)
        clipboard.setPrimaryClip(data)
        ctx.showToast(R.string.message_copied)
    }

    private fun confirmDeleteMessage(message: MessageItem) {
        // Own sent messages get the normal confirmation. For other statuses, non-admins return
        // without a dialog and admins get the moderator text.
        val messageRes = if (message.status == MessageStatus.SENT) {
            R.string.message_delete_confirm
        } else {
            if (!viewModel.isAdmin()) return
            R.string.message_delete_confirm_moderator
        }
        showConfirmDialog(
            titleRes = R.string.message_delete,
            messageRes = messageRes,
            positiveButtonText = R.string.message_delete
        ) {
            viewModel.deleteMessage(message)
        }
    }

    private fun downloadAttachment(message: AttachmentMessage) {
        downloadManager.download(message.url, message.fileName, "attachment")
        // The toast only reports that the download was handed to the manager.
        context?.showToast(R.string.download_started)
    }

    private fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            // The wildcard MIME type lets any document be picked. The chosen URI returns under
            // REQUEST_PICK_FILE.
            type = "*/*"
        }
        startActivityForResult(Intent.createChooser(intent,
            getString(R.string.channel_pick_a_file)), REQUEST_PICK_FILE)
    }

    private fun buildChatArgs(): ChatArgs {
        val chatRoomId = this.chatRoomId
        val userId = this.userId
        val eventId = this.eventId
        return when {
            // A room id takes precedence over a user id. If neither is present, error throws an
            // IllegalStateException.
            chatRoomId != null -> ChatArgs.Room(chatRoomId, isPublic)
            userId != null -> ChatArgs.User(userId, eventId)
            else -> error("unexpected state")
        }
    }

    // Adds the sender of the selected message as a mention and opens the keyboard
    private fun focusInput() {
        selectedMessage?.sender?.let { user ->
            binding.textMessage.addMention(user)
            binding.textMessage.requestFocus()
            // Focus is requested before the soft-input mode is set, so the keyboard opens on the
            // input field.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun setLoadingDialog(show: Boolean) {
        // Shows or hides a child dialog under the "loadingDialog" tag, following the state's
        // loading flag on every render.
        ChildDialogController.setChildDialogShown(this, "loadingDialog", show)
    }

    private fun setOnline(online: Boolean) {
        // Unchanged values return early, so render does not invalidate the menu on every state.
        if (online == isOnline) return
        isOnline = online
        activity?.invalidateOptionsMenu()
    }

    private fun launchImagePicker() {
        imagePickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    override fun onErrorStateShown() {
        // Shows the error view and hides the empty group, so the two never appear together.
        binding.errorView.visibility = View.VISIBLE
        binding.emptyGroup.visibility = View.GONE
    }

    override fun onEmptyStateShown() {
        super.onEmptyStateShown()
        binding.emptyGroup.visibility = View.VISIBLE
    }
}
