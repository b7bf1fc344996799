package lt.solvilor.app.data

enum class GeneratingObjectType(val code: String) {
    GENERATING_CONSUMER("G"),
    DISTANT_GENERATING_CONSUMER("N"),
    UNKNOWN(""); // Fallback for unrecognized or missing values

    companion object {
        /**
         * Returns the matching [GeneratingObjectType] from a string code.
         * Defaults to [UNKNOWN] if not recognized or null.
         */
        fun from(value: String?): GeneratingObjectType {
            // A null value equals no code, so it falls to the UNKNOWN default; case is ignored, so
            // "g" also gives GENERATING_CONSUMER.
            return values().firstOrNull { value.equals(it.code, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
