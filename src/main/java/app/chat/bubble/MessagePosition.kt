/*
 * The header shows for TOP and SINGLE bubbles, and the footer for BOTTOM and SINGLE. The JvmName
 * wrappers give Java callers plain static functions.
 */
package app.chat.bubble

import chatmodel.BubblePosition

fun BubblePosition.isFooterVisible(): Boolean = this in arrayOf(BubblePosition.BOTTOM, BubblePosition.SINGLE)

fun BubblePosition.isHeaderVisible(): Boolean = this in arrayOf(BubblePosition.TOP, BubblePosition.SINGLE)

@JvmName("footerVisible")
fun isFooterVisible(position: BubblePosition): Boolean = position.isFooterVisible()

@JvmName("headerVisible")
fun isHeaderVisible(position: BubblePosition): Boolean = position.isHeaderVisible()
