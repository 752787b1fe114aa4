/*
 * Stacks a bold title above a plain message in a vertical LinearLayout; callers fill the two
 * TextViews later through setTitle and setMessage.
 */
package com.dravono.apps.feature.scan.dialog

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The not-available panel's explanation: a bold title over a message.
 */
class ScanDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Passes the view's own current typeface, so only the weight changes to bold.
     */
    private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val messageView = TextView(context)

    /**
     * The title is added first, so the vertical layout shows it above the message.
     */
    init {
        orientation = VERTICAL
        addView(titleView)
        addView(messageView)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setMessage(message: String) {
        messageView.text = message
    }
}
