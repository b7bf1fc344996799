package lt.solvilor.app.core

/**
 * An error that a Compose screen shows as an alert (AppErrorAlert): the accept button closes it,
 * the dismiss button appears only when it has a title.
 */
data class ErrorData(
    val title: UiText? = null,
    val description: UiText? = null,
    val acceptButtonTitle: UiText? = null,
    val dismissButtonTitle: UiText? = null,
    val acceptCallback: (() -> Unit)? = null,
    val dismissCallback: (() -> Unit)? = null
)
