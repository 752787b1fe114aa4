/*
 * Subclassing captures List<String> as a runtime type for Gson deserialization.
 */
package com.dravono.apps.core.data.db.room

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>() {
}
