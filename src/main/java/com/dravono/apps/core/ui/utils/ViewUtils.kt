package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

/**
 * Colour helpers for views.
 */
object ViewUtils {

    // alpha runs from 0 (transparent) to 255 (opaque).
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    fun toColorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    fun getColorCompat(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The colour that the context's theme gives the attribute, following references to colour resources. */
    fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** "#AARRGGBB" */
    fun toHexString(color: Int): String = String.format("#%08X", color)

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    // Before Android 13 posting notifications needs no runtime permission.
    fun hasPostNotificationPermission(context: Context): Boolean =
        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU ||
            hasPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)

    /** A row's view, laid out for the parent but not added to it (the recycler adds it). */
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun layoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    fun getLayoutInflater(view: View): LayoutInflater = LayoutInflater.from(view.context)

    // The fades of Views.kt, as the overlays call them.
    fun fadeIn(view: View, animationDurationInMs: Long = 300L) = view.fadeIn(animationDurationInMs)

    fun fadeOut(view: View, animationDurationInMs: Long = 300L) = view.fadeOut(animationDurationInMs)

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getContext(holder: RecyclerView.ViewHolder): Context = holder.itemView.context

    /** Places a child of a FrameLayout; other parents' children keep their layout. */
    fun setLayoutGravity(view: View, gravity: Int) {
        (view.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = gravity
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun dpToPx(view: View, dp: Float): Int = (dp * view.resources.displayMetrics.density).toInt()

    fun layoutInflater(view: View): LayoutInflater = LayoutInflater.from(view.context)
}

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/** The context of the holder's row view. */
fun RecyclerView.ViewHolder.contextOf(): Context = itemView.context

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
