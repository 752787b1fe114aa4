package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import app.theme.AppColoring

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

// Vector drawables load on every API level through AppCompat.
fun Context.loadVectorDrawable(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)

// A filled button in the app's primary colour.
fun Button.applyAppColoringToButton(coloring: AppColoring) {
    backgroundTintList = ColorStateList.valueOf(coloring.primaryColor)
}
