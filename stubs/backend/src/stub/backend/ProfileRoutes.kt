package stub.backend

/** Routes of this area (see allRoutes in Routes.kt). */
val profileRoutes: List<Route> = listOf(
    // the app puts "/v2" before the path, so the path after /api starts with an empty segment ("/api//v2/...")
    get("/v2/objects/delete/{uoid}") {
        val uoid = param("uoid").toIntOrNull()?.takeIf { it in user.objects } ?: return@get fail(404, "Objektas nerastas")
        user.objects.remove(uoid)
        done()
    },
)
