/*
 * Holds a primitive JSON value as its text plus a flag saying whether it is a string. Equality and
 * hashing use only that flag and the text. toString prints string content quoted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.json.element

import app.json.descriptors.InlineDescriptor
import kotlinx.serialization.json.internal.printQuoted

/**
 * Class representing primitive JSON values.
 */
public class JsonLiteral(
    body: Any,
    public val isString: Boolean,
    internal val coerceToInlineType: InlineDescriptor? = null
) : JsonElement() {
    /**
     * The text is body.toString(), so the number 1 and the string "1" have equal content and
     * differ only in isString.
     */
    override val content = body.toString()

    init {
        // A non-null descriptor must report isInline, or construction throws
        // IllegalArgumentException.
        if (coerceToInlineType != null) require(coerceToInlineType.isInline)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // coerceToInlineType is not compared, so literals that differ only in it are equal.
        if (other == null || this::class != other::class) return false
        other as JsonLiteral
        if (isString != other.isString) return false
        if (content != other.content) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    public override fun toString(): String {
        return if (isString) buildString { printQuoted(content) } else content
    }
}
