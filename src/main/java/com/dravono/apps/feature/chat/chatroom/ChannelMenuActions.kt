/*
 * Builds the sheet's views in code from its arguments: a row of toggle buttons for the fixed
 * reactions, unless it is a call message, then a list of the inflated menu's items. The host's
 * callbacks live only in fields set before the view is built, not in the arguments, so a recreated
 * instance starts with none.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.SupportMenuInflater
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.core.EmojiShortcodes
import bottommenu.BottomMenuAdapter
import bottommenu.BottomMenuItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A message's long-press menu: a row of reactions (the user's own one checked) above the menu's
 * items that the host lets show. Call messages get no reactions. A reaction is its emoji, as the
 * chat API stores it.
 */
class ChannelMenuActions : BottomSheetDialogFragment() {

    interface EmojiPickerCallbacks {
        fun onEmojiSelected(emojiName: String, isChecked: Boolean)
    }

    companion object {
        private const val ARG_MENU = "menu"
        private const val ARG_REACTIONS = "reactions"
        private const val ARG_CALL = "call"
        /**
         * The shortcodes in button order; each one with no emoji match shows and reports the
         * shortcode itself.
         */
        private val EMOJI_NAMES = listOf("+1", "-1", "clap", "green_heart")

        fun newInstance(menuRes: Int, reactions: List<String>, isCallMessage: Boolean) =
            ChannelMenuActions().apply {
                arguments = bundleOf(ARG_MENU to menuRes, ARG_REACTIONS to ArrayList(reactions), ARG_CALL to isCallMessage)
            }
    }

    private var itemCallbacks: BottomMenuAdapter.MenuItemCallbacks? = null
    private var emojiCallbacks: EmojiPickerCallbacks? = null

    /**
     * Read once in onCreateView, so it must be set before then, or the item list is left out.
     */
    fun setItemCallbacks(callbacks: BottomMenuAdapter.MenuItemCallbacks) {
        itemCallbacks = callbacks
    }

    fun setEmojiCallbacks(callbacks: EmojiPickerCallbacks) {
        emojiCallbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val args = requireArguments()
        if (!args.getBoolean(ARG_CALL)) {
            val reactions = args.getStringArrayList(ARG_REACTIONS).orEmpty()
            val row = LinearLayout(context)
            EMOJI_NAMES.forEach { name ->
                val emoji = EmojiShortcodes.getEmoji(name) ?: name
                row.addView(ToggleButton(context).apply {
                    text = emoji
                    textOn = emoji
                    textOff = emoji
                    isChecked = emoji in reactions
                    // ToggleButton flips its state before the listener runs, so tapping an
                    // unchecked reaction reports true (add) and a checked one reports false
                    // (remove).
                    setOnClickListener {
                        emojiCallbacks?.onEmojiSelected(emoji, isChecked)
                        dismiss()
                    }
                })
            }
            root.addView(row)
        }
        val menu = MenuBuilder(context)
        SupportMenuInflater(context).inflate(args.getInt(ARG_MENU), menu)
        val items = (0 until menu.size()).map { menu.getItem(it) }.map { BottomMenuItem(it.itemId, it.title ?: "") }
        val callbacks = itemCallbacks
        if (callbacks != null) {
            root.addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // Every callback but onItemClicked goes straight to the host; a click is passed on
                // first and then closes the sheet.
                adapter = BottomMenuAdapter(items, object : BottomMenuAdapter.MenuItemCallbacks by callbacks {
                    override fun onItemClicked(item: BottomMenuItem) {
                        callbacks.onItemClicked(item)
                        dismiss()
                    }
                })
            })
        }
        return root
    }

    /**
     * Runs on every close, so an item tap or a reaction tap is followed by onMenuDismissed too.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        itemCallbacks?.onMenuDismissed()
    }
}
