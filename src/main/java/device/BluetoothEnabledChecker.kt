package device

import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Whether the device has Bluetooth and it is on.
 */
class BluetoothEnabledChecker(private val context: Context) {
    fun isEnabled(): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
}
