/*
 * Estimates wall-clock time as the monotonic elapsedRealtime plus an offset, so now() does not
 * jump if the device clock changes. syncWithServer may replace the offset using a server
 * timestamp.
 */
package app.reading;

import android.os.SystemClock;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import model.StringDecoder;

public final class ServerClock {
   private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decodeString(""),
                                                                    Locale.US);
   /**
    * Starts as wall time minus elapsed time at construction, so now() first matches
    * System.currentTimeMillis.
    */
   private long offset = System.currentTimeMillis() - SystemClock.elapsedRealtime();

   public long now() {
        return SystemClock.elapsedRealtime() + offset;
    }

    public long timeAtNanos(long time) {
        // time is an elapsedRealtimeNanos stamp. An event 2,000,000,000 ns old yields now() minus
        // 2000 ms.
        return now() - (SystemClock.elapsedRealtimeNanos() - time) / 1000000;
    }

    // Re-bases the clock on the server time when the drift exceeds half the latency plus a 4 s tolerance
    public void syncWithServer(String time, long latency) {
        try {
        long serverTime = dateFormat.parse(time)
                                     .getTime();
        // With latency 1000, the tolerance is 500 + 4000 = 4500 ms. A 3000 ms gap leaves the
        // offset unchanged.
        if (Math.abs(serverTime - now()) <= latency / 2L + 4000L) {
                return;
            }
        // Adds half the latency to the server time to cover the reply's travel.
        offset = (latency / 2L + serverTime - SystemClock.elapsedRealtime());
        } catch (NullPointerException | ParseException e) {
            Log.e(Reading.decodeString(""),
                  StringDecoder.decodeString(""),
                  e);
        }
    }

}
