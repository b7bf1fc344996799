/*
 * Stores a composable lambda that renders SecurityScreen without passing any arguments.
 */
package lt.solvilor.app.ui.profile.security

import androidx.compose.runtime.Composable

internal val `lambda$-512429415`: @Composable () -> Unit = {
    SecurityScreen()
}
