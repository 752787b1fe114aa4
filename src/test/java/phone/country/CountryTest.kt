/*
 * Checks three things: which country a number with a shared calling code resolves to, the order of
 * the sources that Country.detectCountry reads, and which numbers PhoneNumberValidator accepts.
 */
package phone.country

import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The rules the phone number field's country rests on. */
@RunWith(RobolectricTestRunner::class)
class CountryTest {

    @Test
    fun sharedCallingCodes_resolveByAreaCode_elseTheirDefault() {
        // The area code after +1 picks the country: 876 gives Jamaica and 212 the United States.
        // Likewise +44 1624 gives the Isle of Man and +358 18 the Åland Islands, with or without
        // spaces and brackets. For +33 the test expects null.
        assertEquals(Country.Jamaica, CountryCodeResolver.findCountry("+1 (876) 555-0100", "+1"))
        assertEquals(Country.UnitedStates, CountryCodeResolver.findCountry("+1 212 555", "+1"))
        assertEquals(Country.IsleOfMan, CountryCodeResolver.findCountry("+441624123456", "+44"))
        assertEquals(Country.AlandIslands, CountryCodeResolver.findCountry("+35818123", "+358"))
        assertEquals(null, CountryCodeResolver.findCountry("+33612345678", "+33"))
    }

    @Test
    fun detectCountry_simThenNetworkThenLocale() {
        val context: Context = RuntimeEnvironment.getApplication()
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        // The default locale is saved and then restored in finally, so a failing assertion can't
        // leave France as the locale of later tests.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        try {
            // Each step fills one more source. With the SIM and network codes empty, the locale
            // gives France; the network code de then wins over it, and the SIM code fi wins over
            // both.
            telephony.setSimCountryIso("")
            telephony.setNetworkCountryIso("")
            assertEquals(Country.France, Country.detectCountry(context))
            telephony.setNetworkCountryIso("de")
            assertEquals(Country.Germany, Country.detectCountry(context))
            telephony.setSimCountryIso("fi")
            assertEquals(Country.Finland, Country.detectCountry(context))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun phoneNumbers_areValidatedAgainstTheirCountrysPlan_blankIsAllowed() {
        val validator = validation.PhoneNumberValidator(RuntimeEnvironment.getApplication())
        // The same nine digits pass for France but fail for the United States. A five-digit French
        // number fails, and an empty field is accepted.
        assertEquals(true, validator.isValid("612345678", Country.France.phoneNumberCode))
        assertEquals(false, validator.isValid("61234", Country.France.phoneNumberCode))
        assertEquals(false, validator.isValid("612345678", Country.UnitedStates.phoneNumberCode))
        assertEquals(true, validator.isValid("", Country.France.phoneNumberCode))
    }
}
