/*
 * Keeps one shared composable lambda that renders the bottom navigation bar with five placeholder
 * items and a preset selection. The items differ only in title, because each one gets the same
 * selected and unselected icon pair.
 */
package lt.solvilor.app.design.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppIcons

@Suppress("ktlint")
internal object ComposableSingletonsAppBottomNavigation {
  @JvmField
  val lambdaMinus471532792: @Composable () -> Unit = {
          AppBottomNavigation(
              navigationItems = listOf(
                  AppBottomNavigationItem(
                      title = "Test1",
                      selectedAppIcon = AppIcons.BottomNav.home,
                      appIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test2",
                      selectedAppIcon = AppIcons.BottomNav.home,
                      appIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test3",
                      selectedAppIcon = AppIcons.BottomNav.home,
                      appIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test4",
                      selectedAppIcon = AppIcons.BottomNav.home,
                      appIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test5",
                      selectedAppIcon = AppIcons.BottomNav.home,
                      appIcon = AppIcons.BottomNav.homeFilled,
                  )
              ),
              selectedIndex = 2,
          )
  }
}
