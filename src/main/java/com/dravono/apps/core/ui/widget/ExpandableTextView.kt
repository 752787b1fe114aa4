package com.dravono.apps.core.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that shows its first lines until it is expanded; the listener hears each toggle. */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface Listener {
        fun onExpand(view: ExpandableTextView)

        fun onCollapse(view: ExpandableTextView)
    }

    var listener: Listener? = null
    private var expanded = false
    private var collapsedLines = COLLAPSED_LINES

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    fun isExpanded(): Boolean = expanded

    /** Whether the text holds more than the collapsed lines (known once laid out). */
    fun isExpandable(): Boolean = expanded || (layout?.let { it.lineCount > collapsedLines || it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false)

    fun setInitialMaxLines(lines: Int) {
        collapsedLines = lines
        if (!expanded) maxLines = lines
    }

    fun toggle() {
        expanded = !expanded
        maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        if (expanded) listener?.onExpand(this) else listener?.onCollapse(this)
    }

    private companion object {
        const val COLLAPSED_LINES = 4
    }
}
