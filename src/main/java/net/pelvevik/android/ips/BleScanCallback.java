/*
 * Receives BLE scan callbacks and hands each scan result to the owning MeetingRequestParticipants
 * through handleScanResult. When a scan fails because the application could not be registered, it
 * sets the owner's bluetoothRestarting flag and disables the Bluetooth adapter. If that step
 * throws, it clears the flag again.
 */
package net.pelvevik.android.ips;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

final class BleScanCallback extends ScanCallback {

  final MeetingRequestParticipants owner;

  BleScanCallback(MeetingRequestParticipants scanner) {
    owner = scanner;
  }

  @Override
  public void onBatchScanResults(List results) {
    // Batch results are forwarded without the null scan-record check that onScanResult applies.
    for (Object item : results) {
      ScanResult result = (ScanResult) item;
      owner.handleScanResult(result);
    }
  }

  @Override
  public void onScanFailed(int code) {
    Log.e(
        x30.StringTable.decode(""),
        new StringBuilder(x30.StringTable.decode(""))
            .append(code)
            .toString()
    );

    if (code != SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
      return;
    }

    try {
      owner.bluetoothRestarting = true;
      // Each SDK branch passes a different string to the same check; a value other than
      // PERMISSION_GRANTED returns before disable is reached.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
          && androidx.core.content.a_2.
          a(owner.context, x30.StringTable.decode(""))
          != PackageManager.PERMISSION_GRANTED)
          || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
          && androidx.core.content.a_2.
          a(owner.context, x30.StringTable.decode(""))
          != PackageManager.PERMISSION_GRANTED)) {
        return;
      }
      owner.bluetoothAdapter.disable();
    }catch (Exception e) {
      owner.bluetoothRestarting = false;
      Log.e(x30.StringTable.decode(""),
          x30.StringTable.decode(""), e);
    }
  }

  @Override
  public void onScanResult(int type, ScanResult result) {
    if (result == null || result.getScanRecord() == null) {
      return;
    }
    owner.handleScanResult(result);
  }
}
