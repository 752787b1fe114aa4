/*
 * Builds the small user card by inflating its binding into this frame and wrapping the six user
 * views in a UserDataRenderer. Callers fill the card through userDataRenderer, and the init block
 * centers the content.
 */
package com.dravono.apps.core.ui.widget.user

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.dravono.apps.core.ui.utils.ViewUtils
import uibinding.SmallUserInfoBinding
import userinfo.UserDataRenderer
import userinfo.UserViews

class SmallUserInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  val binding = SmallUserInfoBinding.inflate(ViewUtils.getLayoutInflater(this), this /* root */, true /* attachToRoot */)
  /**
   * Declared after binding because it reads binding's child views, and initializers run top to
   * bottom.
   */
  val userDataRenderer = UserDataRenderer(
      UserViews(
          binding.nameText,
          binding.organizationText,
          binding.positionText,
          binding.photoPlaceholderText,
          binding.photoImage,
          binding.onlineIndicatorImage
      )
  )

  init {
    ViewUtils.setLayoutGravity(binding.root, Gravity.CENTER)
  }
}
