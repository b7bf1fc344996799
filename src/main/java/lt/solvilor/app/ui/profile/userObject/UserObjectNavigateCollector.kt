/*
 * Adapts a callback into a FlowCollector: each collected UserObjectNavigateAction is passed
 * straight to the handler, in emission order.
 */
package lt.solvilor.app.ui.profile.userObject

import kotlinx.coroutines.flow.FlowCollector

internal class UserObjectNavigateCollector(
    private val handler: (UserObjectNavigateAction) -> Unit,
) : FlowCollector<UserObjectNavigateAction> {
    override suspend fun emit(value: UserObjectNavigateAction) {
        handler(value)
    }
}
