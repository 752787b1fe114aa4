/*
 * Exposes a bordered text field composable as an Android View that takes XML attributes. The
 * constructor reads the optional colorRes, enabled and hint attributes into Compose state. Content
 * renders the field from that state, themed through an AppColoringManager fetched via a Hilt entry
 * point. The text lives in one state value: user edits update it and notify
 * afterTextChangedListener, while setText replaces it from code.
 */
package com.dravono.apps.core.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.getResourceIdOrThrow
import evderen.LeadingIconSpec
import app.evderen.SimpleBorderTextField
import components.contentInAppThemeWithManager
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import presentation.R
import app.theme.AppColoringManager

class SimpleEditTextComposeView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
  :AbstractComposeView(context, attrs, defStyleAttr) {

  private val coloringManager by lazy {
    getAppColoringManagerEntryPoint().getColoringManager()
  }

  /**
   * Null means no leading icon; otherwise the value is passed as the icon's resource.
   */
  private val colorRes: MutableState<Int?> = mutableStateOf(null)
  private val hint: MutableState<String?> = mutableStateOf("")
  private val enabled: MutableState<Boolean> = mutableStateOf(true)
  /**
   * These are snapshot states, so writing any of them recomposes the field.
   */
  private val text: MutableState<String> = mutableStateOf("")

  // No-op until a listener is set.
  var afterTextChangedListener: (String) -> Unit = { }

  init {
      // Disposes the composition when the view detaches, unless it sits in a pooling container,
      // where release from the pool disposes it instead.
      this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

      val attributes = context.obtainStyledAttributes(
          attrs,
          R.styleable.SimpleEditTextComposeView,
          defStyleAttr,
          0
      )

      // The attribute is optional; when it is missing no leading icon is shown.
      runCatching {
          this.colorRes.value = attributes.getResourceIdOrThrow(R.styleable.SimpleEditTextComposeView_colorRes)
      }
      this.enabled.value =
          attributes.getBoolean(R.styleable.SimpleEditTextComposeView_enabled, true)

      this.hint.value = attributes.getString(R.styleable.SimpleEditTextComposeView_hint) ?: ""

      // The TypedArray must be recycled once all values have been read.
      attributes.recycle()
  }

    private fun getAppColoringManagerEntryPoint(): SimpleEditTextComposeView.ColoringManagerProvider {
        val appContext = context.applicationContext
        return EntryPointAccessors.fromApplication(appContext, SimpleEditTextComposeView.ColoringManagerProvider::class.java)
    }

  @Composable
  override fun Content() {
    contentInAppThemeWithManager(appColoringManager = this.coloringManager) {
      // Typing turns "ab" into "abc": onValueChange stores "abc", then the listener receives
      // "abc".
      SimpleBorderTextField(
        enabled = this.enabled.value,
          value = this.text.value,
          onValueChange = { newValue ->
              this.text.value = newValue
              this.afterTextChangedListener(newValue)
          },
          hint = this.hint.value,
          leadingIcon = this.colorRes.value?.let { LeadingIconSpec.Resource(it) }
      )
    }
  }

  /**
   * Null clears the field to empty. Unlike typing, this does not call afterTextChangedListener.
   */
  fun setText(text: String?) {
      this.text.value = text ?: ""
  }

  @dagger.hilt.EntryPoint
  @InstallIn(dagger.hilt.components.SingletonComponent::class)
  interface ColoringManagerProvider {
    fun getColoringManager(): AppColoringManager
  }
}
