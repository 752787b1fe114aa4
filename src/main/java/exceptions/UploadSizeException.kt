package exceptions

/** A file larger than the server's upload limit. */
class UploadSizeException(message: String, val size: Long, val maxSize: Long) : Exception(message)
