/*
 * Loads a native library and keeps the Object returned by native method a; every other native
 * method takes that object back as its first argument. Construction throws NativeInitException
 * when a returns null, so every instance holds a non-null handle.
 */
package net.pelvevik.android.ips;

final class CWrapper {

  private final Object nativeHandle;

  public CWrapper(
      double gate,
      int windowSize,
      int bufferLimit
  ) throws NativeInitException {
    // The library has to be loaded before a is called, or the native call throws
    // UnsatisfiedLinkError.
    System.loadLibrary(ResultDispatcher.decodeString(""));
    nativeHandle = a(gate, windowSize, bufferLimit);
    if (nativeHandle == null) {
      throw new NativeInitException();
    }
  }

  public native Object a(
      double gate,
      int windowSize,
      int bufferLimit
  );

  public native int b(
      Object handle,
      String tag,
      int sequence,
      long timestamp,
      double rssi
  );

  public native int c(
      Object handle,
      long time,
      double length
  );

  public native int d(
      Object handle,
      long time
  );

  public native double e(Object handle);

  public native double f(Object handle);

  public native int g(Object handle);

  public native String h(Object handle);

  public native int i(Object handle);

  public native double j(Object handle);

  public native double k(Object handle);

  public native double l(Object handle);

  public native String m(Object handle);

  public native int n(Object handle);

  public Object getNativeHandle() {
    return nativeHandle;
  }
}
