/*
 * Hosts the feedback bottom sheet inside a classic Android view. When composed, it gets the
 * EventViewModel and themes the content with the app coloring manager. The happy-to-help button
 * calls showGeneralAppSurvey, while the no-thanks button and dismissing the sheet both call
 * dismissGeneralAppSurvey. The coloring manager comes from a Hilt singleton entry point and is
 * looked up once, on first use.
 */
package app.feedback.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppColoringManager
import com.dravono.apps.feature.community.event.details.EventViewModel
import components.contentInAppThemeWithManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class FeedbackComposeView
    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that inflation from
     * XML and creation from code need.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AbstractComposeView(
            context,
            attrs,
            defStyleAttr,
        ) {
        // Resolved lazily so the entry point is only looked up when the content is first composed.
        private val coloringManagerLazy = lazy { resolveColoringManager(this) }
        private val coloringManager: AppColoringManager
            get() = coloringManagerLazy.value
        // Read again from the application context on each access; only coloringManager's lazy
        // caches the result.
        private val appColoringManagerEntryPoint: AppColoringEntryPoint
            get() = EntryPointAccessors.fromApplication(context.applicationContext, AppColoringEntryPoint::class.java)

        @Composable
        override fun Content() {
            // viewModel() with no key returns the instance of the nearest ViewModelStoreOwner, so
            // this view shares it rather than creating its own.
            val eventViewModel: EventViewModel = viewModel()

            contentInAppThemeWithManager(appColoringManager = coloringManager) {
                FeedbackComponentDialog(
                    onHappyToHelpClick = { eventViewModel.showGeneralAppSurvey() },
                    onNoThankYouClick = { eventViewModel.dismissGeneralAppSurvey() },
                    onBottomSheetDismiss = { eventViewModel.dismissGeneralAppSurvey() },
                )
            }
        }

        @EntryPoint
        @InstallIn(SingletonComponent::class)
        interface AppColoringEntryPoint {
            fun getColoringManager(): AppColoringManager
        }

        /**
         * Resolves the AppColoringManager through the Hilt entry point of the application.
         */
        private fun resolveColoringManager(view: FeedbackComposeView): AppColoringManager =
            view.appColoringManagerEntryPoint.getColoringManager()
    }
