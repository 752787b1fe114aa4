/*
 * Gives an activity its view binding lazily: the first read inflates it with the activity's layout
 * inflater, caches it and makes its root the content view, and every later read returns the cached
 * binding.
 */
package com.dravono.apps.core.ui.base

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An activity's view binding, inflated on first use and set as its content. */
class ActivityViewBindingDelegate<T : ViewBinding>(
    private val activity: AppCompatActivity,
    private val inflate: (LayoutInflater) -> T,
) : ReadOnlyProperty<AppCompatActivity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T =
        binding ?: inflate(activity.layoutInflater).also {
            binding = it
            activity.setContentView(it.root)
        }
}
