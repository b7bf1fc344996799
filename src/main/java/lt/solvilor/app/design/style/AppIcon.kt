package lt.solvilor.app.design.style

import androidx.annotation.DrawableRes

data class AppIcon(
    @DrawableRes val id: Int
)
