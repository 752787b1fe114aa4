/*
 * Shows the session-expired screen, tints its action button with the theme's secondary color, and
 * on tap starts the event flow with login through the shared navigator. createIntent builds the
 * intent that launches this screen.
 */
package com.dravono.apps.android.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import com.dravono.apps.android.databinding.ActivitySessionExpiredBinding
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.utils.colorStateListOf
import app.theme.AppColoring

/**
 * Activity displayed when the session has expired.
 */
class SessionExpiredActivity : BaseSessionExpiredActivity() {

    private val binding by ViewBindingDelegate(this, ActivitySessionExpiredBinding::inflate)

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.actionButton.backgroundTintList = colorStateListOf(coloring.secondaryColor)
        // The tint mode is set together with the tint list, so the secondary color is composited
        // over the background using SRC_OVER.
        binding.actionButton.backgroundTintMode = PorterDuff.Mode.SRC_OVER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.actionButton.setOnClickListener {
            startActivity(coreUINavigator.createEventIntentWithLogin(this, null, true))
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SessionExpiredActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK removes every existing activity in the task before this
                // one starts, so back cannot return to earlier screens; NEW_TASK also allows
                // starting from a non-activity Context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }
    }
}
