/*
 * Shows the profile screens in a Compose activity with a status-bar strip above them. onCreate
 * sets the system bar appearance, then builds a Scaffold whose top bar is a strip as tall as the
 * status bar, tinted from a TopBarState that every nested composable reads through
 * LocalTopBarState. When isScrolled flips, the strip's color animates between colorAtTop and
 * colorScrolled. ProfileNavigator fills the content area and gets callbacks that finish this
 * activity or open deep links through MainActivity.
 */
package lt.solvilor.app.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.compose.rememberNavController
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.common.topbar.TopBarState
import lt.solvilor.app.ui.common.topbar.LocalTopBarState

class ProfileNewActivity : BaseActivityFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set dark icons for STATUS and NAV bars
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        setContent {
            // remember keeps one controller across recompositions, so ProfileNavigator's back
            // stack is not reset each time this block recomposes.
            val navController = rememberNavController()
            // remember keeps a single TopBarState for the whole composition, so the provider and
            // every reader share it and scroll flags set by a screen are not lost on
            // recomposition.
            val topBarState = remember { TopBarState() }
            // Everything composed inside, including ProfileNavigator, reads this same TopBarState
            // through LocalTopBarState.
            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                // The delegated State starts at the current target and animates toward a new one
                // whenever isScrolled or the chosen color changes, so reading color here
                // recomposes the strip on each animation frame.
                val color by animateColorAsState(
                    if (topBarState.isScrolled)
                        topBarState.colorScrolled
                    else
                        topBarState.colorAtTop,
                    label = "TopBarColor"
                )
                // Get system bar height
                Scaffold(
                    topBar = {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .windowInsetsTopHeight(WindowInsets.statusBars)
                                .background(color)
                        )
                    },
                    bottomBar = { },
                    content = { innerPadding ->
                        Column(
                            Modifier
                                .padding(innerPadding)
                                .fillMaxSize()
                                .background(AppColor.bgGrey),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The deep-link lambdas pass this activity as the context to
                            // MainActivity.openDeeplink, and finish() closes the whole profile
                            // flow rather than popping one screen.
                            ProfileNavigator(
                                navController = navController,
                                onFinishActivity = { finish() },
                                onOpenGridio = { MainActivity.openDeeplink("energysmart://ev", this@ProfileNewActivity) },
                                onOpenUsage = { MainActivity.openDeeplink("energysmart://usage", this@ProfileNewActivity) }
                            )
                        }
                    }
                )
            }
        }
    }

    companion object {
        /**
         * No intent flags or extras are set, so the profile flow always opens on
         * ProfileNavigator's start destination.
         */
        fun start(context: Context) {
            val intent = Intent(context, ProfileNewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
