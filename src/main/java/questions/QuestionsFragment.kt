/*
 * Hosts a channel's question list with a composer for posting questions that may mention
 * participants. onCreate hands the channel id from the arguments to the view model and starts
 * loading. State comes back through render, which drives the send spinner, input text and loading
 * dialog; events are turned into activity launches. Row taps and votes go to the view model
 * through the holder callbacks. Typing a mention tag shows a participant picker as a child
 * fragment.
 */
package questions

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chat.core.FormColorRes
import chatcore.FragmentAnimations
import app.chat.core.IntentFactory
import chatcore.R
import chatmodel.Mention
import chatmodel.QuestionMessage as Message
import chatmodel.MessageStatus
import chatmodel.Participant
import listscreen.ChannelHostView as ChatContentView
import com.dravono.apps.core.common.getRequiredString
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.observeTextChanges
import com.dravono.apps.core.ui.utils.applyEditTextColors
import com.dravono.apps.core.ui.utils.ViewUtils.getColor
import com.dravono.apps.feature.chat.chatroom.ChildDialogController
import com.dravono.apps.feature.chat.chatroom.MessageInputEditText
import databinding.FragmentQuestionsBinding
import javax.inject.Inject
import participants.ParticipantsAdapter
import participants.ParticipantsFragment as MentionFragment
import app.people.PersonMapper
import app.theme.AppColoring
import timber.log.Timber

class QuestionsFragment : BaseChannelFragment<QuestionListItem, QuestionsState, QuestionsViewModel>(),
    QuestionViewHolder.Callbacks,
    MessageInputEditText.MessageInputCallbacks,
    ParticipantsAdapter.ParticipantCallbacks {

  companion object {

    /**
     * The id is stored under "channel_id", the key onCreate reads back with getRequiredString.
     */
    fun newInstance(channelId: String): QuestionsFragment {
      return QuestionsFragment().apply { arguments = createArguments(channelId) }
    }

    private fun createArguments(channelId: String): Bundle {
      return Bundle().apply { putString("channel_id", channelId) }
    }
  }

  /**
   * The block passed to viewBinding clears the recycler's adapter, dropping the link from the view
   * to the adapter this fragment keeps as a field.
   */
  private var binding: FragmentQuestionsBinding by viewBinding {
    it.recyclerView.adapter = null
  }

  @Inject
  lateinit var navigator: IntentFactory

  /**
   * Kept as a field and also returned by createAdapter, so the base class and this fragment share
   * one adapter instance.
   */
  override val adapter = QuestionsAdapter(this)

  /**
   * Created lazily on first use and then reused, so the picker keeps one instance across each show
   * and hide.
   */
  private val mentionFragment by lazy { MentionFragment.create() }

  override fun createViewModel() = ViewModelProvider(this)[QuestionsViewModel::class.java]

  override fun createAdapter(): QuestionsAdapter {
    return adapter
  }

  /**
   * Maps each view model event to an activity launch; a person is converted with PersonMapper
   * before the profile intent is built.
   */
  private fun channelEvents(event: QuestionsEvent) {
    when (event) {
      is QuestionsEvent.OpenUserDetail -> startActivity(navigator.createUserIntent(requireContext(), event.userId))
      is QuestionsEvent.OpenEventPersonDetail -> startActivity(navigator.createProfileIntent(requireContext(), PersonMapper.toPersonItem(event.simpleEventPerson)))
    }
  }

  override fun onMentionSelected(participant: Participant) {
    binding.textMessage.addMention(participant)
  }

  override fun onMentionClick(mention: Mention) {
    viewModel.openUserDetail(mention.userId)
  }

  override fun onMessageClicked(message: Message) {
    viewModel.openUserDetail(message.sender.id)
  }

  override fun onVoteClicked(message: Message) {
    viewModel.toggleVote(message)
  }

  /**
   * A pending message in SENDING state shows the loader in place of the send button and disables
   * input. When it is SENT the field is cleared. Any other status, including SENDING, writes its
   * text back into the field.
   */
  override fun render(state: QuestionsState) {
    super.render(state)
    binding.loader.visibility = if (state.pendingMessage?.status == MessageStatus.SENDING) View.VISIBLE else View.INVISIBLE
    binding.sendButton.visibility = if (state.pendingMessage?.status == MessageStatus.SENDING) View.INVISIBLE else View.VISIBLE
    binding.textMessage.isEnabled = state.pendingMessage?.status != MessageStatus.SENDING

    if (state.pendingMessage != null) {
      if (state.pendingMessage.status == MessageStatus.SENT) {
        binding.textMessage.setText(null)
      } else {
        binding.textMessage.setText(state.pendingMessage.text)
      }
    }
    setLoadingDialogVisible(state.isLoading)
  }

  override fun applyColoring(coloring: AppColoring) {
    super.applyColoring(coloring)
    binding.textMessage.applyEditTextColors(coloring)
    binding.emptyTitle.setTextColor(coloring.textColor)
    binding.loader.applyColoring(coloring)
    // The colors that need a context are skipped while the fragment is detached.
    val context = context ?: return
    // The first state matches disabled views and the empty array matches all others, so disabled
    // views get form colors and enabled views get theme colors; the order matters because the
    // first matching state wins.
    val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
    val colors = intArrayOf(getColor(context, FormColorRes.ICON), coloring.primaryColor)
    binding.sendButton.imageTintList =
        ColorStateList(states, colors)
    val textColors = intArrayOf(getColor(context, FormColorRes.TEXT), coloring.textColor)
    binding.textMessage.setTextColor(ColorStateList(states, textColors))
  }

  /**
   * Called as the user types a mention. The picker is attached only once, and each later call
   * narrows it by the search text.
   */
  override fun onMessageMentionTag(text: CharSequence, mentionSearch: CharSequence, mentionStartIndex: Int) {
    if (!mentionFragment.isAdded) {
      mentionFragment.callbacks = this
      // Added on the back stack so Back closes the picker and closeParticipants can pop
      // it.
      childFragmentManager.beginTransaction()
          .setCustomAnimations(
            FragmentAnimations.ENTER,
            FragmentAnimations.EXIT,
            FragmentAnimations.ENTER,
            FragmentAnimations.EXIT
          )
          .add(
              R.id.mention_container,
              mentionFragment
          )
          .addToBackStack(null)
          .commit()
    }

    // A false result from filter closes the picker.
    if (!mentionFragment.filter(mentionSearch)) {
      closeParticipants()
    }
  }

  override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ChatContentView {
    binding = FragmentQuestionsBinding.inflate(inflater, container, false)
    return ChatContentView(
      binding.root,
        binding.recyclerView,
        binding.swipeRefresh,
        null
    )
  }

  /**
   * The channel id is set before load so the load targets this channel; both calls run before
   * super.onCreate.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    val channelId = requireArguments().getRequiredString("channel_id")
    viewModel.setChannelId(channelId)
    viewModel.load()
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.setBackgroundColor(getColor(requireContext(), FormColorRes.BACKGROUND))
    (requireRecyclerView().itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    // Send starts enabled only when restored text is non-blank, then tracks every edit.
    binding.sendButton.isEnabled = !binding.textMessage.text.isNullOrBlank()
    binding.textMessage.observeTextChanges { sequence -> binding.sendButton.isEnabled = sequence.isNotBlank() }
    binding.textMessage.setCallbacks(this)
    mentionFragment.callbacks = this
    // The field is cleared at once; render later sets it again from the pending message, clearing
    // it when SENT and restoring the text otherwise.
    binding.sendButton.setOnClickListener {
      val messagePair = binding.textMessage.getTextMessage()
      val (text, mentions) = messagePair
      Timber.d("Sending message: $text with mentions: $mentions")
      viewModel.sendMessage(text, mentions)
      binding.textMessage.setText(null)
    }
    // Tying the observer to the view lifecycle means events are delivered only while the view is
    // started.
    viewModel.events.observe(viewLifecycleOwner, ::channelEvents)
  }

  override fun hideEmptyState() {
    binding.emptyGroup.visibility = View.GONE
  }

  override fun showEmptyState() {
    binding.emptyGroup.visibility = View.VISIBLE
  }

  override fun showEmptyPlaceholder() {
    binding.emptyGroup.visibility = View.VISIBLE
  }

  /**
   * Does nothing when the picker is not attached; otherwise pops the top child back stack entry,
   * which removes it.
   */
  override fun closeParticipants() {
    if (mentionFragment.isAdded) {
      childFragmentManager.popBackStack()
    }
  }

  /**
   * Shows or hides a child dialog tagged "loadingDialog" according to the state's loading flag.
   */
  private fun setLoadingDialogVisible(show: Boolean) {
    ChildDialogController.setChildDialogShown(this, "loadingDialog", show)
  }
}
