package stub.backend

/** Routes of this area (see allRoutes in Routes.kt). */
val gridioRoutes: List<Route> = listOf(
)
