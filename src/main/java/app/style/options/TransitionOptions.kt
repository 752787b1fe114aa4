package app.style.options

import com.mapbox.bindgen.Value

/**
 * Transition properties are animation configuration options used when changing styles that vary out over time.
 * Whenever a property is changed that supports transitions, the duration defined in this object is used to
 * gradually change the values over that time.
 */
class TransitionOptions private constructor(builder: Builder) {
  /**
   * Both fields stay null unless set on the Builder. The private constructor means instances come
   * only from build().
   */
  private val duration: Long? = builder.duration
  private val delay: Long? = builder.delay

  /**
   * Convert object to the Mapbox config [Value].
   *
   * @return [Value] object representing this TransitionOptions.
   */
  @JvmSynthetic
  fun toValue(): Value {
    val val0 = HashMap<String, Value>()
    // Both keys are always present. An unset delay or duration is sent as 0.
    val0["delay"] = Value(0L)
    val0["duration"] = Value(0L)
    delay?.let {
      val0["delay"] = Value(it)
    }
    duration?.let {
      val0["duration"] = Value(it)
    }
    return Value(val0)
  }

  /**
   * @suppress
   * @exclude
   */
  override fun equals(other: Any?): Boolean = when (other) {
    is TransitionOptions -> this.delay == other.delay && this.duration == other.duration
    else -> false
  }

  /**
   * @suppress
   * @exclude
   */
  override fun hashCode(): Int {
    // A null field hashes to 0. For example, duration 300 with no delay gives 300 * 31 + 0 = 9300.
    var result = this.duration.hashCode() * 31
    result += this.delay.hashCode()
    return result
  }

  /**
   * A Builder for [TransitionOptions].
   */
  class Builder {
    /**
     * Only the builder methods assign these. TransitionOptions reads them once, at construction.
     */
    internal var duration: Long? = null
      private set
    internal var delay: Long? = null
      private set

    /**
     * Set the duration of the transition, measured in milliseconds.
     *
     * @param duration Value in millis.
     *
     * @return Builder object with set duration.
     */
    @JvmSynthetic
    fun duration(duration: Long): Builder = apply { this.duration = duration }
    /**
     * Set the time in milliseconds before the transition begins.
     *
     * @param delay Value in millis.
     *
     * @return Builder object with set delay.
     */
    @JvmSynthetic
    fun delay(delay: Long): Builder = apply { this.delay = delay }
    /**
     * Build the TransitionOptions object.
     *
     * @return TransitionOptions object based on this builder.
     */
    @JvmSynthetic
    fun build(): TransitionOptions = TransitionOptions(this)
  }
}
