/*
 * Shows previews of design samples. The activity's content is StylesNavigator, which opens on a
 * home screen and routes by string to font, button and grid previews. The home screen gets a
 * callback that passes its chosen route straight to navigate, so every string it emits must match
 * one of the four routes declared here.
 */
package lt.solvilor.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import lt.solvilor.app.ui.styles.ButtonsScreen
import lt.solvilor.app.ui.styles.FontStylesScreen
import lt.solvilor.app.ui.styles.GridioScreen
import lt.solvilor.app.ui.styles.StylesHomeScreen

/**
 * Klasė, atsakinga už dizaino/tipografikos komponentų peržiūros valdymą.
 */

class StylesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            StylesNavigator()
        }
    }
}

/**
 * Navigacija tarp stilių peržiūros ekranų.
 */
@Composable
fun StylesNavigator() {
    // Remembered, so a recomposition of StylesNavigator doesn't reset the back stack.
    val navController = rememberNavController()
    // The Scaffold's padding is applied to the Column so content stays clear of the scaffold's
    // insets.
    Scaffold { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // "home" is the start destination, so pressing back from any other screen returns to
            // it.
            NavHost(navController = navController, startDestination = "home") {
                composable("home") {
                    // Each navigate call pushes a new entry, so repeated taps on the same route
                    // stack duplicate screens.
                    StylesHomeScreen(onNavigate = { navController.navigate(it) })
                }
                composable("font_styles") {
                    FontStylesScreen()
                }
                composable("buttons") {
                    ButtonsScreen()
                }
                composable("gridio") {
                    GridioScreen()
                }
            }
        }
    }
}
