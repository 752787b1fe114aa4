/*
 * Screen with a single button that starts the home screen, using an intent built by the injected
 * navigator. The binding comes from ViewBindingDelegate with the generated inflate function.
 * Because navigator is lateinit, it has to be injected before the button is clicked, or reading it
 * throws.
 */
package com.dravono.apps.feature.community.event.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.feature.community.databinding.ActivityEventAccessDeniedBinding
import javax.inject.Inject
import app.navigation2.ActivityIntentFactory

class EventAccessDeniedActivity: BaseEventAccessDeniedActivity() {

    private val binding: ActivityEventAccessDeniedBinding by ViewBindingDelegate(
        this, ActivityEventAccessDeniedBinding::inflate)

    @Inject
    lateinit var navigator: ActivityIntentFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.goHomeButton
            .setOnClickListener {
                startActivity(
                    navigator
                        .createHomeIntent(context = this)
                )
            }
    }

    companion object {

        /**
         * Plain explicit intent with no extras or flags.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EventAccessDeniedActivity::class.java)
        }
    }
}
