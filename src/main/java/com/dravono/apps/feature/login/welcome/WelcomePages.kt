/*
 * Defines the fixed list of welcome pages; its order is the pager's order, and its size is the
 * adapter's item count.
 */
package com.dravono.apps.feature.login.welcome

import com.dravono.apps.feature.login.R

object WelcomePages {

  /**
   * Five entries, so the auto-advance wraps from index 4 back to 0. The first page has no title or
   * description, so its text views are left as the layout sets them.
   */
  val pages = listOf(
      LottiePage(
          animationFile = AnimationResource(R.string.welcome_page_1_animation),
          titleRes = null,
          descriptionRes = null,
      ),
      LottiePage(
          animationFile = AnimationAsset(R.raw.welcome_2),
          titleRes = R.string.welcome_page_2_title,
          descriptionRes = R.string.welcome_page_2_description,
      ),
      LottiePage(
          animationFile = AnimationAsset(R.raw.welcome_3),
          titleRes = R.string.welcome_page_3_title,
          descriptionRes = R.string.welcome_page_3_description,
      ),
      LottiePage(
          animationFile = AnimationAsset(R.raw.welcome_4),
          titleRes = R.string.welcome_page_4_title,
          descriptionRes = R.string.welcome_page_4_description,
      ),
      LottiePage(
          animationFile = AnimationAsset(R.raw.welcome_5),
          titleRes = R.string.welcome_page_5_title,
          descriptionRes = R.string.welcome_page_5_description,
      ),
  )
}
