/*
 * Shows one chat room. It reads its mode from the fragment arguments, either Channel or User.
 * render shows a shimmer while loading. When content is ready, it places a ChannelFragment2 built
 * for that mode into chat_room_content. The overridden callbacks set the toolbar title, fade a dim
 * overlay, open participant details and finish the activity with RESULT_OK. Tapping the toolbar
 * leads to the same details screen. The view model comes from ViewModelFactory, which passes
 * args.mode to the injected factory, so injection must happen before createViewModel runs.
 */
package com.dravono.apps.feature.chat.chatroom

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.chat.R
import com.dravono.apps.feature.chat.chatroom.channel.ChannelFragment2
import com.dravono.apps.feature.chat.databinding.FragmentChatRoomBinding
import javax.inject.Inject

/**
 * This fragment is responsible to display a Group Chat and Private chat.
 * It handles the toolbar and:
 * - configure the View and display a [ChannelFragment2] accordingly.
 * - listen to channel navigation and perform the appropriate navigation (for example to open participants list)
 */
class ChatRoomFragment :
    GroupActions<ChatRoomViewState, ChatRoomViewModel>(),
    ToolbarProvider,
    ChannelFragment2.ChannelHost {

  companion object

  @Inject
  lateinit var chatRoomViewModelFactory: ChatRoomViewModel.Factory

  @Inject
  lateinit var communicator: ChatRoomStore

  /**
   * Parsed once on first use. requireArguments throws if the fragment was created without
   * arguments.
   */
  private val args: ChatRoomFragmentArgs by lazy {
    val bundle = requireArguments()
    ChatRoomFragmentArgs.fromBundle(bundle)
  }
  /**
   * Assigned in onCreateView, so getToolbar and the other view helpers only work once the view
   * exists.
   */
  private var binding by viewBinding<FragmentChatRoomBinding>()

  override fun getToolbar(): Toolbar =
    binding.appBar.toolbarContainer.toolbarView

  override fun showParticipants() {
    navigateToChannel()
  }

  /**
   * The child fragment matches the mode: a channel by id with its public flag, or a direct chat
   * with a user, scoped to an optional event.
   */
  private fun createContentFragment(mode: ChatRoomMode): ChannelFragment2 {
    return when (mode) {
      is ChatRoomMode.Channel ->
        ChannelFragment2.newInstance(mode.channelId, mode.public, mode.initVideo)
      is ChatRoomMode.User ->
        ChannelFragment2.newUserInstance(mode.userId, mode.eventId, mode.initVideo)
    }
  }

  override fun onInfoMessageClick() {
    // no-op
  }

  override fun setTitle(title: String) {
    getToolbar().title = title
  }

  private fun navigateToChannel() {
    // Only Channel mode has a details screen. In User mode, taps and showParticipants do nothing.
    val channel = (args.mode as? ChatRoomMode.Channel) ?: return
    // If the chat room or its participants are null, this is an empty list.
    val members = communicator.chatRoom?.participants.orEmpty()
    // Public channels always open chat details. Private ones open group details only with more
    // than one member. For example, one participant means no navigation.
    if (channel.public) {
      val action = ChatRoomNavDirections.actionChatDetails(channel.channelId)
      findNavController().navigate(action)
    } else {
      if (members.size > 1) {
        val action = ChatRoomNavDirections.actionGroupChatDetails(channel.channelId)
        findNavController().navigate(action)
      }
    }
  }

  /**
   * Visibility and animation are switched together, so the shimmer never runs while hidden.
   */
  private fun setShimmerVisible(showShimmerLayout: Boolean) {
    binding.loadingLayout.shimmer.isVisible = showShimmerLayout
    if (showShimmerLayout) {
      binding.loadingLayout.shimmer.startShimmer()
    } else {
      binding.loadingLayout.shimmer.stopShimmer()
    }
  }

  /**
   * Finishes the host activity, first reporting RESULT_OK to whoever started it.
   */
  override fun onChatClosed() {
    with (requireActivity()) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override fun render(state: ChatRoomViewState) {
    // The shimmer shows only in LOADING.
    setShimmerVisible(state.chatRoomContent == ChatRoomLoadState.LOADING)
    // Checks the current child fragment before each change, so that repeated renders of the same
    // state leave it as it is.
    val contentFragment = childFragmentManager.findFragmentById(R.id.chat_room_content)
    when (state.chatRoomContent) {
      // Going back to LOADING drops the old channel. The next CHANNEL_CONTENT then adds a new
      // ChannelFragment2.
      ChatRoomLoadState.LOADING -> {
        // remove the existing channel while loading
        if (contentFragment != null && contentFragment.isAdded) {
          childFragmentManager.beginTransaction().apply {
            remove(contentFragment)
            commit()
          }
        }
      }
      // The null and isAdded check keeps repeated CHANNEL_CONTENT renders from stacking duplicate
      // channel fragments.
      ChatRoomLoadState.CHANNEL_CONTENT -> {
        // add channel fragment if it was not already added
        if (contentFragment == null || !contentFragment.isAdded) {
          childFragmentManager.beginTransaction().apply {
            add(R.id.chat_room_content, createContentFragment(args.mode))
            commit()
          }
        }
      }
    }
  }

  override fun setDimmed(isDimmed: Boolean) {
    if (isDimmed) {
      ViewUtils.fadeIn(binding.overlay, 100)
    } else {
      ViewUtils.fadeOut(binding.overlay, 100)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    viewModel.setUserAccount()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    binding = FragmentChatRoomBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getToolbar().setTitle(args.mode.title)
    // A toolbar tap takes the same route as showParticipants.
    getToolbar().setOnClickListener { navigateToChannel() }
    getToolbar().popupTheme = R.style.ChatToolbarPopupTheme
  }

  class ViewModelFactory(
      owner: Fragment,
      defaultArgs: Bundle?,
      private val fragment: ChatRoomFragment
  ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
      // Ignores key, modelClass and handle. It builds the model from the injected factory and this
      // fragment's mode, then casts it to T.
      return fragment.chatRoomViewModelFactory.create(fragment.args.mode) as T
    }
  }

  /**
   * The provider is scoped to this fragment. The factory runs only when no ChatRoomViewModel is
   * stored yet, so a configuration change reuses the existing model.
   */
  override fun createViewModel() =
      ViewModelFactory(
          this,
          arguments,
          this).let { ViewModelProvider(this, it).get(ChatRoomViewModel::class.java) }
}
