/*
 * Applies an AppColoring's colors to views. A ViewGroup pass matches children by type and by tag
 * strings from resources, and single-view helpers tint edit texts, rating bars, search fields,
 * refresh spinners and pressed text. Two private helpers handle cursor and handle tinting for both
 * the ViewGroup pass and the EditText helper. Code that is not injected reads the current coloring
 * through a Hilt entry point.
 */
package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.LayerDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.presentation.ColorIds
import app.presentation.StringIds
import app.presentation.StyleIds
import app.theme.AppColoring
import app.theme.AppColoringManager
import dagger.hilt.android.EntryPointAccessors

fun ViewGroup.applyColoring(coloring: AppColoring) {
    // Tags are read from string resources once per call and compared by equality. Children with
    // other tags or no tag are skipped, except RatingBars, which match by type alone.
    val primaryTextTag = context.getString(StringIds.primaryTextTag)
    val primaryButtonTag = context.getString(StringIds.primaryButtonTag)
    val secondaryButtonTag = context.getString(StringIds.secondaryButtonTag)
    val editTextTag = context.getString(StringIds.editTextTag)
    val imageTag = context.getString(StringIds.imageTag)

    // The first matching branch wins. Button and EditText are both TextViews, so one of them
    // carrying the primary text tag gets only the text colors.
    childViews().forEach {
        when {
            it is TextView && it.tag == primaryTextTag -> {
                it.setTextColor(coloring.textColor)
                it.setLinkTextColor(coloring.secondaryColor)
            }

            it is Button && it.tag == primaryButtonTag -> {
                it.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
                // Switching pressed on and then off changes the drawable state, which makes the
                // background redraw with the new tint list.
                it.isPressed = true
                it.isPressed = false
            }

            it is Button && it.tag == secondaryButtonTag -> {
                it.setTextColor(coloring.secondaryColor)
            }

            it is EditText && it.tag == editTextTag -> {
                it.setTextColor(coloring.textColor)
                it.tintSelectHandle(coloring.secondaryColor)
                it.tintCursor(coloring.secondaryColor)

                // Tints the background of the field
                it.background.mutate().also { background ->
                    background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        coloring.secondaryColor,
                        BlendModeCompat.SRC_ATOP,
                    )
                }.also { filteredBackground ->
                    it.background = filteredBackground
                }
            }

            it is ImageView && it.tag == imageTag -> {
                it.imageTintList = ColorStateList.valueOf(coloring.textColor)
            }

            it is RatingBar -> {
                it.tintRatingBar(coloring)
            }
        }
    }
}

/**
 * Like the tagged EditText branch, without the background filter. It also sets a selection
 * highlight from withAlpha(80) of the secondary color.
 */
fun EditText.applyEditTextColors(coloring: AppColoring) {
    setTextColor(coloring.textColor)
    tintCursor(coloring.secondaryColor)
    tintSelectHandle(coloring.secondaryColor)
    setHighlightColor(coloring.secondaryColor.withAlpha(80))
}

fun RatingBar.tintRatingBar(coloring: AppColoring) {
    progressTintList = ColorStateList.valueOf(coloring.secondaryColor)
    secondaryProgressTintList = ColorStateList.valueOf(coloring.secondaryColor.withAlpha(17))
    // The cast throws ClassCastException when the progress drawable is not a LayerDrawable. Only
    // its layer 0 gets the primary-based tint.
    val progressDrawable = progressDrawable as LayerDrawable
    progressDrawable.getDrawable(0).setTint(coloring.primaryColor.withAlpha(17))
}

fun SearchView.setSearchTextColor(@ColorInt textColor: Int) {
    // Does nothing if the AppCompat query field is absent. The color is set after the appearance,
    // so it wins over the style.
    findViewById<EditText>(R.id.search_src_text)?.apply {
        TextViewCompat.setTextAppearance(this, StyleIds.searchText)
        setTextColor(textColor)
    }
}

fun SwipeRefreshLayout.applySwipeRefreshColors(coloring: AppColoring) {
    // The spinner uses the primary color and then the secondary color. Its background comes from a
    // fixed color resource, not from the coloring.
    setColorSchemeColors(coloring.primaryColor, coloring.secondaryColor)
    setProgressBackgroundColorSchemeResource(ColorIds.swipeRefreshBackground)
}

private fun EditText.tintCursor(@ColorInt mainColor: Int) {
    textCursorDrawable?.let {
        // The wrapped drawable may be a different object from the original, so it is set back on
        // the view afterwards.
        val wrappedDrawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(wrappedDrawable, mainColor)
        textCursorDrawable = wrappedDrawable
    }
}

private fun EditText.tintSelectHandle(@ColorInt mainColor: Int) {
    textSelectHandle?.let {
        val drawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(drawable, mainColor)
        setTextSelectHandle(drawable)
    }
}

/**
 * Colorizes the text when it's pressed and when it's idle,
 * including the colorizing of the [drawableLeft] if any next to it.
 */
fun TextView.setPressedTextColor(@ColorInt pressedColor: Int) {
    // Colors match states by index. Pressed gets pressedColor, and the other states get the
    // default text color read now, so later text color changes are ignored.
    val colors = intArrayOf(
        pressedColor,
        textColors.defaultColor,
        textColors.defaultColor,
    )
    // The empty state set matches every state, so it stays last, because ColorStateList uses the
    // first matching entry.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_pressed),
        intArrayOf(),
    )
    val resultingColorsList = ColorStateList(states, colors)
    setTextColor(resultingColorsList)

    // Manage the color of the compound drawables (on left, start, end, etc.)
    TextViewCompat.setCompoundDrawableTintList(this, resultingColorsList)
}

/**
 * The app coloring of the moment, for views that are not injected: the application component hands
 * out the one AppColoringManager.
 */
fun Context.appColoring(): AppColoring =
    EntryPointAccessors.fromApplication(applicationContext, AppColoringEntryPoint::class.java)
        .appColoringManager().getColoring()

/** The same, as the widgets read it (CheckableTag). */
val Context.appColoring: AppColoring
    get() = appColoring()

interface AppColoringEntryPoint {
    fun appColoringManager(): AppColoringManager
}
