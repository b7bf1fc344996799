package lt.solvilor.app.feature.menu.menu.components

/**
 * Sample base64 image (a small house SVG) for the device card previews.
 */
internal object TestImage {
    const val image = "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCIgdmlld0JveD0iMCAwIDI0IDI0Ij48cGF0aCBkPSJNMyAxMSAxMiAzbDkgOHYxMGgtNnYtNkg5djZIM3oiIGZpbGw9IiMxNzJFNjIiLz48L3N2Zz4="
}
