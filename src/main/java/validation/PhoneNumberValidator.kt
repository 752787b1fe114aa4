package validation

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Checks a phone number against its country's numbering plan (libphonenumber). A blank number is
 * valid: the field may be left empty. The context is the one an Android build of the library reads
 * its metadata through; this one reads it from its own jar.
 */
class PhoneNumberValidator(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    fun isValid(phoneNumber: String, countryCode: String): Boolean {
        if (phoneNumber.isBlank()) return true
        return try {
            phoneNumberUtil.isValidNumber(phoneNumberUtil.parse("$countryCode$phoneNumber", null))
        } catch (e: NumberParseException) {
            false
        }
    }
}
