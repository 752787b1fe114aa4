/*
 * Property delegate that gives an activity one view binding, built by the initializer from the
 * layout inflater and cached. It observes the activity lifecycle from construction, so at creation
 * the binding becomes the content view.
 */
package com.dravono.apps.core.ui.base

import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : ViewBinding>(
    private val activity: AppCompatActivity,
    private val initializer: (LayoutInflater) -> T
) : ReadOnlyProperty<AppCompatActivity, T>,
    DefaultLifecycleObserver {

    private var cachedBinding: T? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        return cachedBinding ?: run {
            // Lazy creation is allowed only on the main thread; reading an already cached binding
            // skips this check.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalThreadStateException(
                    "This cannot be called from other threads. It should be on the main thread only."
                )
            }
            initializer(thisRef.layoutInflater).also { cachedBinding = it }
        }
    }

    // Sets the binding's root as the content view once, then stops observing.
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Reuses a binding already created by an earlier getValue, so the content view and the
        // property share one instance.
        if (cachedBinding == null) {
            cachedBinding = initializer(activity.layoutInflater)
        }
        activity.setContentView(cachedBinding?.root!!)
        activity.lifecycle.removeObserver(this)
    }
}
