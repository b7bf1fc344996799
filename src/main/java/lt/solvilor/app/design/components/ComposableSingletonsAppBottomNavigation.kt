package lt.solvilor.app.design.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppIcons

@Suppress("ktlint")
internal object ComposableSingletonsAppBottomNavigation {
  /**
   * Sample bar with five items. Index 2 in the items list is "Test3", so that entry is the one
   * passed as selected. All five share the same icon pair, so only their titles tell them apart.
   */
  @JvmField
  val lambdaMinus471532792: @Composable () -> Unit = {
          AppBottomNavigation(
              items = listOf(
                  AppBottomNavigationItem(
                      title = "Test1",
                      selectedIcon = AppIcons.BottomNav.home,
                      unselectedIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test2",
                      selectedIcon = AppIcons.BottomNav.home,
                      unselectedIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test3",
                      selectedIcon = AppIcons.BottomNav.home,
                      unselectedIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test4",
                      selectedIcon = AppIcons.BottomNav.home,
                      unselectedIcon = AppIcons.BottomNav.homeFilled,
                  ),
                  AppBottomNavigationItem(
                      title = "Test5",
                      selectedIcon = AppIcons.BottomNav.home,
                      unselectedIcon = AppIcons.BottomNav.homeFilled,
                  )
              ),
              selectedIndex = 2,
          )
  }
}
