package imageloading

/** A header that goes on every image request. */
data class HttpHeader(val name: String, val value: String)
