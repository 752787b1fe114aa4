/*
 * Decodes Base64 text into a UTF-8 string, returning null instead of throwing when decoding fails.
 */
package com.dravono.apps.maps.logic

import android.util.Base64
import java.nio.charset.Charset

class Base64Decoder {
    fun decodeBase64(stringToDecode: String): String? = try {
        String(Base64.decode(stringToDecode.toByteArray(), Base64.NO_WRAP), Charset.forName("UTF-8"))
    } catch (ex: Exception) {
        null
    }
}
