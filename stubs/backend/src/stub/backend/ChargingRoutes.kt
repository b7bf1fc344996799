package stub.backend

/** Routes of this area (see allRoutes in Routes.kt). */
val chargingRoutes: List<Route> = listOf(
)
