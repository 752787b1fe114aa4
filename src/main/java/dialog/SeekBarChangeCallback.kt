/*
 * Routes only progress changes to one lambda; start and stop tracking keep SeekBarListener's empty
 * defaults.
 */
package dialog

import android.widget.SeekBar

class SeekBarChangeCallback(private val onProgressChangedCallback: (SeekBar, Int, Boolean) -> Unit) :
	SeekBarListener {

	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		super.onProgressChanged(seekBar, progress, fromUser)
		onProgressChangedCallback(seekBar, progress, fromUser)
	}
}
