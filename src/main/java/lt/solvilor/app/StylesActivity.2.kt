package lt.solvilor.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import lt.solvilor.app.ui.styles.StylesHomeScreen

@Composable
fun StylesNavigator() {
val nav = rememberNavController()
    Scaffold { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Routes are plain strings, and every route StylesHomeScreen passes to onNavigate must
            // be declared here, or navigate throws.
            NavHost(nav, startDestination = "home") {
                composable("home") {
                    StylesHomeScreen(onNavigate = nav::navigate)
                }
                composable("font") {
                    FontStyles()
                }
                composable("button") {
                    ButtonStyles()
                }

                // The "gridio" route shows ListItemStyles, so callers must use this exact string.
                composable("gridio") {
                    ListItemStyles()
                }
            }
        }
    }
}
