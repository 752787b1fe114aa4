package app.errors

/** A file is larger than the backend accepts; size is in bytes. */
class SizeLimitException(val size: Int) : Exception("File too large: $size bytes")
