package lt.fenrenor.helpers

object Patterns {

    /**
     * A new password needs at least one digit, one lower case and one upper case letter. The
     * minimum length is checked separately by the callers.
     */
    const val PASSWORD_PATTERN = "^(?=.*\\d)(?=.*\\p{Ll})(?=.*\\p{Lu}).+$"
}
