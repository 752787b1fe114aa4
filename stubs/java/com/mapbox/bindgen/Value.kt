// Stand-in for the Mapbox Maps SDK's bindgen Value, which no registry serves: the style config
// value (a number, a list or a map of values) that the app's style option copies build.
package com.mapbox.bindgen

class Value private constructor(val contents: Any) {
    constructor(value: Long) : this(value as Any)
    constructor(value: Double) : this(value as Any)
    constructor(value: String) : this(value as Any)
    constructor(value: List<Value>) : this(value as Any)
    constructor(value: HashMap<String, Value>) : this(value as Any)

    override fun equals(other: Any?): Boolean = other is Value && contents == other.contents

    override fun hashCode(): Int = contents.hashCode()

    override fun toString(): String = contents.toString()
}
