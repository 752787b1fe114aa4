/*
 * Maps a ConcatAdapter position to the wrapped adapter and its local position, then asks that
 * adapter whether the item is enabled.
 */
package app.adapter

import androidx.recyclerview.widget.ConcatAdapter

class WrappedAdapterEnabledCheck(private val adapter: ConcatAdapter) : EnabledCheck {
    override fun isEnabled(position: Int): Boolean {
        val pair = adapter.getWrappedAdapterAndPosition(position)
        val wrappedAdapter = pair.first
        // Wrapped adapters that do not implement EnabledCheck count as enabled.
        return if (wrappedAdapter is EnabledCheck) {
            wrappedAdapter.isEnabled(pair.second)
        } else true
    }
}
