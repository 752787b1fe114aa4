package app.json.element

/**
 * Alternative names for the annotated property.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class FieldAliases(vararg val names: String)
