package app.style.options

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.types.FormattedSection

/**
 * A list of formatted sections.
 *
 * A `formattedSection` object represents a section of formatted text. For each section, a `formattedSection` object
 * specifies the text and the styling options.
 */
/**
 * A class representing list of [FormattedSection].
 */
class FormattedSectionList : ArrayList<FormattedSection>() {

  /**
   * Converts FormattedSectionList object to the Mapbox config [Value].
   *
   * @return [Value] object representing this FormattedSectionList.
   */
  @JvmSynthetic
  fun toValue(): Value = Value(this.map { it.toValue() })

  /**
   * This empty companion lets extension functions be declared on FormattedSectionList.Companion.
   * toValue keeps the list order of sections.
   */
  companion object
}
