/*
 * Fragment arguments carried in a Bundle: toBundle writes four keys and fromBundle reads them back
 * into the data class, so both sides must use the same key strings. For PersonContext and Person,
 * both methods choose Parcelable or Serializable by checking the class at run time, trying
 * Parcelable first. userId, userName and personContext must be present and non-null. The person
 * key must be present, but its value may be null.
 */
package com.dravono.apps.feature.people.connection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.data.model.PersonContext
import java.io.Serializable

data class ConnectionRequestFragmentArgs(
  val userId: String,
  val userName: String,
  val personContext: PersonContext,
  val person: Person?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("userId", this.userId)
    result.putString("userName", this.userName)
    // The check is made on the declared class, not on the value. A type that is neither Parcelable
    // nor Serializable throws, so no Bundle is returned.
    if (Parcelable::class.java.isAssignableFrom(PersonContext::class.java)) {
      result.putParcelable("personContext", this.personContext as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PersonContext::class.java)) {
      result.putSerializable("personContext", this.personContext as Serializable)
    } else {
      throw UnsupportedOperationException(PersonContext::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
    }

    if (Parcelable::class.java.isAssignableFrom(Person::class.java)) {
      // A null person is still written under its key, so fromBundle finds the key present and
      // reads back null.
      result.putParcelable("person", this.person as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Person::class.java)) {
      result.putSerializable("person", this.person as Serializable?)
    } else {
      throw UnsupportedOperationException(Person::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
    }

    return result
  }

  companion object {
    @JvmStatic
fun fromBundle(bundle: Bundle): ConnectionRequestFragmentArgs {
      var __userId : String
      var __userName : String
      var __personContext : PersonContext
      var __person : Person?
      bundle.classLoader = ConnectionRequestFragmentArgs::class.java.classLoader
      __userId = if (bundle.containsKey("userId")) {
        // containsKey tells a missing key apart from a key stored with null. Both cases throw
        // IllegalArgumentException, each with its own message.
        bundle.getString("userId") ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }

      __userName = if (bundle.containsKey("userName")) {
        bundle.getString("userName") ?: throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
      }

      __personContext = if (bundle.containsKey("personContext")) {
        if (Parcelable::class.java.isAssignableFrom(PersonContext::class.java) || Serializable::class.java.isAssignableFrom(PersonContext::class.java)) {
          // bundle.get returns an untyped object. The nullable cast lets a null through to the
          // throw here, while a stored value of another type fails the cast itself.
          bundle.get("personContext") as PersonContext? ?: throw IllegalArgumentException("Argument \"personContext\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(PersonContext::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"personContext\" is missing and does not have an android:defaultValue")
      }

      __person = if (bundle.containsKey("person")) {
        if (Parcelable::class.java.isAssignableFrom(Person::class.java) || Serializable::class.java.isAssignableFrom(Person::class.java)) {
          // Unlike personContext, a null here is kept and passed on, matching the nullable person
          // property.
          bundle.get("person") as Person?
        } else {
          throw UnsupportedOperationException(Person::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The key is still required: a Bundle without a person key throws, even though a null
        // value would be accepted.
        throw IllegalArgumentException("Required argument \"person\" is missing and does not have an android:defaultValue")
      }

      return ConnectionRequestFragmentArgs(__userId, __userName, __personContext, __person)
    }
  }
}
