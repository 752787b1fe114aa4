package app.di

import android.content.Context
import android.content.Intent
import app.navigation2.ActivityIntentFactory
import com.dravono.apps.android.ui.main.MainActivity
import javax.inject.Inject

/**
 * ActivityIntentFactory on IntentNavigator, but its home is the main shell: IntentNavigator's
 * createHomeIntent (IntentFactory's, of the same signature) opens Contacts.
 */
class HomeActivityIntentFactory @Inject constructor(
    navigator: IntentNavigator,
) : ActivityIntentFactory by navigator {

    override fun createHomeIntent(context: Context): Intent = MainActivity.newIntent(context)
}
