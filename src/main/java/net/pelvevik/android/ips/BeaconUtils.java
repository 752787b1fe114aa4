/*
 * Parses Bluetooth advertisement bytes into identifier strings and converts between hex text,
 * UUIDs and byte arrays. parseBeaconUuid scans length-prefixed structures for a fixed manufacturer
 * prefix, then reads a 16-byte UUID and two big-endian 16-bit numbers. parseBeaconIdentifier reads
 * fixed offsets instead. All methods are static and keep no state beyond the constant hexChars
 * table.
 */
package net.pelvevik.android.ips;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

final class BeaconUtils {

  private static final char[] hexChars = x30.StringTable.decode(
      ""
  ).toCharArray();

  /**
   * Each byte becomes two characters, high nibble first: 0xAB masks to 171, 171 >>> 4 is 10 and
   * 171 & 0x0F is 11, so hexChars[10] then hexChars[11] are written.
   */
  private static String asHex(byte[] values) {
    char[] output = new char[values.length * 2];
    for (int i = 0; i < values.length; i++) {
      int unsigned = values[i] & 0xFF;
      output[i * 2] = hexChars[unsigned >>> 4];
      output[i * 2 + 1] = hexChars[unsigned & 0x0F];
    }
    return new String(output);
  }

  public static String parseBeaconUuid(byte[] data) {
    try {
      int cursor = 0;
      boolean found = false;

      // Walks the advertisement structures looking for the iBeacon manufacturer prefix.
      while (!found && cursor + 6 < data.length) {
        // data[cursor] is the structure's length and data[cursor + 1] its type; the loop bound
        // keeps indexes up to cursor + 5 inside the array.
        if (data[cursor + 1] == (byte) 0xFF
            && data[cursor + 2] == 0x4C && data[cursor + 3] == 0x00
            && data[cursor + 4] == 0x02 && data[cursor + 5] == 0x15) {
          cursor += 6;
          found = true;
        } else {
          // Skips the length byte plus the structure body, so a length of 2 moves the cursor 3
          // bytes on.
          cursor += (data[cursor] & 0xFF) + 0x01;
        }
      }

      if (found) {
        // Arrays.copyOfRange pads with zeros past the end, but the reads below throw when fewer
        // than 20 bytes follow the prefix; the catch then logs and the method returns null.
        byte[] uuidRaw = Arrays.copyOfRange(data, cursor, cursor + 16);
        // Big-endian unsigned 16-bit value: bytes 0x01 0x02 give 1 * 256 + 2 = 258.
        int index1 = (data[cursor + 16] & 0xFF) * 256
            + (data[cursor + 17] & 0xFF);
        int index2 = (data[cursor + 18] & 0xFF) * 256
            + (data[cursor + 19] & 0xFF);

        ByteBuffer buf = ByteBuffer.wrap(uuidRaw);
        long msb = buf.getLong();
        long lsb = buf.getLong();
        UUID uuid = new UUID(msb, lsb);

        return uuid + x30.StringTable.decode("") + index1
            + x30.StringTable.decode("") + index2;
      }
    } catch (ArrayIndexOutOfBoundsException ex) {
      Log.e(
          x30.StringTable.decode(""),
          x30.StringTable.decode("")
      );
    }
    return null;
  }

  public static String parseBeaconIdentifier(byte[] data) {
    // Bytes 2 to 11 become hex text, and bytes 12 to 17 get two zero bytes in front so the
    // eight-byte big-endian long holds an unsigned 48-bit value. Input shorter than 12 bytes
    // throws ArrayIndexOutOfBoundsException; with 12 to 17 bytes the missing tail reads as zeros.
    byte[] majorBytes = Arrays.copyOfRange(data, 2, 12);
    byte[] minorBytes = Arrays.copyOf(
        Arrays.copyOfRange(data, 12, 18), 6
    );
    minorBytes = concatBytes(new byte[]{0x0, 0x0}, minorBytes);

    String uuidPart = asHex(majorBytes);
    long minorValue = ByteBuffer.wrap(minorBytes).getLong();
    return uuidPart + x30.StringTable.decode("")
        + minorValue;
  }

  /**
   * hex must have even length, or the final charAt(i + 1) throws; each pair becomes one byte, so
   * "1f" gives (1 << 4) + 15 = 31.
   */
  public static byte[] hexToBytes(String hex) {
    int len = hex.length();
    byte[] result = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      result[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
          + Character.digit(hex.charAt(i + 1), 16));
    }
    return result;
  }

  /**
   * Writes the two halves big-endian, the reverse of how parseBeaconUuid builds its UUID.
   */
  public static byte[] uuidToBytes(UUID uuid) {
    ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
    bb.putLong(uuid.getMostSignificantBits());
    bb.putLong(uuid.getLeastSignificantBits());
    return bb.array();
  }

  private static byte[] concatBytes(byte[] a, byte[] b) {
    byte[] result = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }
}
