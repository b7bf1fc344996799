/*
 * Hosts the notification settings screens in Compose, with the navigator inside a scaffold whose
 * top and bottom bars are coloured strips sized to the system bar insets. onCreate sets how the
 * system bars look, reads the optional start route from the intent, and then builds the content.
 * startRoute must be set before the first updateContent, because the navigator reads it there.
 * Each scroll value the navigator reports calls setContent again, with a flag that picks the
 * colour of the top strip.
 */
package lt.solvilor.app.ui.notificationsettings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.compose.rememberNavController
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.design.style.AppColor

class NotificationSettingsActivity : BaseActivity() {

    /**
     * Used as the start route when the intent carries no "startRoute" extra.
     */
    private var startRoute = NotificationSettingsNavigatePath.NotificationsSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Light appearance means dark system bar icons, which suit the light strips drawn behind
        // them.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        window.navigationBarColor = AppColor.Neutrals.coolGrey2.toArgb()

        intent.getStringExtra("startRoute")?.let {
            // valueOf needs the exact constant name, such as "PriceChangeSettings", not its route
            // string; any other text throws IllegalArgumentException.
            startRoute = NotificationSettingsNavigatePath.valueOf(it)
        }

        // The first build passes no scroll offset, so the top strip starts as bgGrey.
        updateContent(false)
    }

    private fun updateContent(scrollOffset: Boolean) {
        setContent {
            val statusBarTopPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateTopPadding()
            val controller = rememberNavController()

            // Scrolled content gets a white strip; otherwise the strip matches the grey
            // background.
            val surfaceColor = if (scrollOffset) AppColor.Neutrals.white else AppColor.bgGrey

            Scaffold(
                topBar = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .windowInsetsTopHeight(WindowInsets.statusBars)
                            .height(statusBarTopPadding)
                            .background(surfaceColor)
                    )
                },
                bottomBar = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .windowInsetsBottomHeight(WindowInsets.navigationBars)
                            .height(navigationBarPadding)
                            .background(AppColor.Neutrals.coolGrey2)
                    )
                }
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize()
                        .background(AppColor.Neutrals.coolGrey2)
                ) {
                    // The navigator passes the scroll value on to onScroll, which redraws the top
                    // bar colour.
                    NotificationsNavigator(
                        startRoute = startRoute,
                        navController = controller,
                        onFinishActivity = { finish() },
                        onScroll = { onScroll(it) },
                    )
                }
            }
        }
    }

    private fun onScroll(value: Int) {
        // Only a positive value counts as scrolled: 0 or a negative value gives bgGrey, and 12
        // gives white.
        updateContent(value > 0)
    }
}
