/*
 * Renders one question message in a recycler row and forwards taps to a Callbacks implementation.
 * The Factory inflates the row binding and builds the holder. The init block wires mention clicks
 * from the text view once. Each bind fills sender, date, text and the vote button, and reattaches
 * click listeners that capture the current item.
 */
package questions

import android.view.View
import android.view.ViewGroup
import app.chat.core.FormColorRes
import app.chat.core.MessageDefaults
import chatmodel.QuestionMessage as Message
import com.dravono.apps.core.ui.utils.appendImage
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.ViewUtils.getColor
import com.dravono.apps.core.ui.utils.ViewUtils.layoutInflater
import com.dravono.apps.core.ui.utils.ViewUtils.withAlpha
import com.dravono.apps.feature.chat.chatroom.TextMessageTextView
import databinding.ItemQuestionBinding
import ui.date.format.DateFormatter
import app.imageloading.loadUrl
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class QuestionViewHolder private constructor(
  binding: ItemQuestionBinding,
  private val callbacks: Callbacks
) : BaseViewHolder<Message>(
  binding.root
) {
  interface Callbacks : TextMessageTextView.OnMentionClickedListener {
    fun onMessageClicked(message: Message)
    fun onVoteClicked(message: Message)
  }
  private val separator = binding.separator
  private val userImage = binding.userImage
  private val userName = binding.userName
  private val date = binding.date
  private val voteButton = binding.voteButton
  private val text = binding.text

  /**
   * Created once per holder, so every bind reuses the same formatter.
   */
  private val dateFormatter: DateFormatter = createDateFormatter()

  init {
    text.setOnMentionClickedListener(callbacks)
  }

  override fun bind(item: Message, coloring: AppColoring) {
    super.bind(item, coloring)
    userName.text = item.sender.name
    userImage.loadUrl(item.sender.avatarUrl, MessageDefaults.AVATAR_PLACEHOLDER)
    date.text = dateFormatter.formatDate(item.createdAt)
    text.setMessage(item)
    // A question the user voted on tints the vote icon with the theme's secondary color; otherwise
    // the form text color is used.
    val voteColor: Int = if (item.hasVoted) {
      coloring.secondaryColor
    } else {
      getColor(contextOf(), FormColorRes.TEXT)
    }
    // With votes the label is the count followed by the icon, so 3 votes gives "3" plus the icon;
    // a count of zero or less shows only the icon.
    voteButton.text = if (item.voteCount > 0) {
        item.voteCount.toString().appendImage(contextOf(), MessageDefaults.voteIcon, voteColor)
    } else {
        "".appendImage(contextOf(), MessageDefaults.voteIcon, voteColor, "")
    }

    userName.setTextColor(coloring.textColor)
    text.setTextColor(coloring.textColor)
    text.setColors(coloring.textColor, coloring.secondaryColor)
    voteButton.setOnClickListener { callbacks.onVoteClicked(item) }
    // Hidden at position 0, and also when the position is unknown (-1), so the line appears only
    // between questions.
    separator.visibility = if (adapterPosition > 0) View.VISIBLE else View.GONE

    // Tapping either the name or the avatar reports the message; the host then opens the sender.
    arrayOf<View>(userName, userImage).forEach {
      it.setOnClickListener { callbacks.onMessageClicked(item) }
    }

    text.highlightColor = withAlpha(coloring.secondaryColor, 80)
  }

  companion object Factory {

    fun create(
      parent: ViewGroup,
      callbacks: Callbacks
    ): QuestionViewHolder {
      val inflater = layoutInflater(parent)
      val binding = ItemQuestionBinding.inflate(inflater, parent, false)
      return QuestionViewHolder(binding, callbacks)
    }
  }

}
