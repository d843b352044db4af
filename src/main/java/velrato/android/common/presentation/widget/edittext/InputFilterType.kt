/*
 * Each type sets its own rule in allows, while accepts adds the checks shared by all types.
 * Callers go through accepts.
 */
package velrato.android.common.presentation.widget.edittext

/**
 * The characters that a [CustomInputFilter] lets into a field. Emoji (surrogate pairs and other
 * symbols) are kept out of every type.
 */
enum class InputFilterType {
    /** Any text without emoji. */
    NO_EMOJI {
        override fun allows(c: Char) = true
    },
    /** The characters of an email address: no spaces. */
    EMAIL {
        override fun allows(c: Char) = Character.isLetterOrDigit(c) || c in "@.!#$%&'*+/=?^_`{|}~-"
    },
    /** A person's name: letters, spaces, hyphens, apostrophes and dots. */
    BUSINESS_CLIENT_NAME {
        override fun allows(c: Char) = Character.isLetter(c) || c in " -'."
    },
    /** A business name: letters, digits, spaces and common punctuation. */
    BUSINESS {
        override fun allows(c: Char) = Character.isLetterOrDigit(c) || c in " -'.,&()/+"
    };

    protected abstract fun allows(c: Char): Boolean

    /**
     * A surrogate half, or any character of Unicode type OTHER_SYMBOL, is refused before allows
     * runs. A type cannot let these in even when its allows always returns true, as NO_EMOJI's
     * does.
     */
    fun accepts(c: Char): Boolean =
        !Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL.toInt() && allows(c)
}
