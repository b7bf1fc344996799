package lt.solvilor.app.design.components

/**
 * Top Navigation with Selected Object type
 */
enum class AppTopNavigationWithObjectSelectionType {
    /**
     * Contains Title, Object selection and an edit button
     */
    LargeWithAction,

    /**
     * Contains Title and Object selection
     */
    Large,

    /**
     * Contains Title and Object selection with smaller height
     */
    LargeMedium,

    /**
     * Contains Title with Two lines
     */
    LargeTwoLines
}
