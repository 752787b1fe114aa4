/*
 * Hosts the Compose LottieErrorView inside an Android View so it can be placed in XML layouts.
 * Title, message, action text and animation file start from styled XML attributes and are kept in
 * Compose state, so the property setters make the composition redraw with new values. The app
 * theme colours come from a coloring manager fetched lazily through a Hilt entry point the first
 * time content is composed.
 */
package com.dravono.apps.core.ui.compose.components.lottie

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.lottie.LottieErrorView
import app.theme.AppColoringManager
import com.dravono.apps.core.ui.R
import components.contentInAppThemeWithManager
import dagger.hilt.EntryPoints

class LottieErrorComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val titleState = mutableStateOf("")
    private val messageState = mutableStateOf("")
    private val animFileState = mutableStateOf<String?>(null)
    private val actionTextState = mutableStateOf("")

    /**
     * This is not backed by state, so assigning it does not by itself cause recomposition. Content
     * passes whatever value it held when it last composed, and the default does nothing.
     */
    var onActionClickedListener: () -> Unit = { defaultActionClick() }

    private val coloringManager : AppColoringManager by lazy {
        this.createColoringManager()
    }

    interface ColoringManagerEntryPoint {
        fun getColoringManager(): AppColoringManager
    }
    /**
     * The entry point is looked up on the application context, so it comes from the application's
     * Hilt component.
     */
    private fun getAppColoringManagerEntryPoint(): ColoringManagerEntryPoint =
        EntryPoints.get(context.applicationContext, ColoringManagerEntryPoint::class.java)

    private fun createColoringManager() : AppColoringManager {
        return getAppColoringManagerEntryPoint().getColoringManager()
    }

    init {
        // Disposes the composition when the view leaves the window or is released from a pooling
        // container such as a RecyclerView pool.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        // getString returns null for an absent attribute. The text fields turn that into an empty
        // string, while the animation file stays null. The TypedArray is recycled once it has been
        // read.
        context.obtainStyledAttributes(attrs, R.styleable.LottieErrorComposeView, defStyleAttr, 0).apply {
            titleState.value = getString(R.styleable.LottieErrorComposeView_lottie_error_title).orEmpty()
            messageState.value = getString(R.styleable.LottieErrorComposeView_lottie_error_message).orEmpty()
            actionTextState.value = getString(R.styleable.LottieErrorComposeView_lottie_error_action_text).orEmpty()
            animFileState.value = getString(R.styleable.LottieErrorComposeView_lottie_error_anim_file)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        // Skipped in the layout editor, which also keeps the Hilt lookup behind coloringManager
        // from running there.
        if (!isInEditMode) {
            contentInAppThemeWithManager(appColoringManager = coloringManager) {
                LottieErrorView(
                    title = titleState.value,
                    message = messageState.value,
                    actionButtonText = actionTextState.value,
                    animationUrl = animFileState.value,
                    onActionButtonClick = onActionClickedListener
                )
            }
        }
    }

    var title: String
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    var message: String
        get() = messageState.value
        set(value) {
            messageState.value = value
        }

    var animFile: String?
        get() = animFileState.value
        set(value) {
            animFileState.value = value
        }

    /**
     * Reads never return null, because a null write is stored as an empty string.
     */
    var actionText: String?
        get() = actionTextState.value
        set(value) {
            actionTextState.value = value ?: ""
        }

    private fun defaultActionClick() {
        // no-op
    }
}
