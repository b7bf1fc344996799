package lt.solvilor.app

import android.content.res.Resources
import android.graphics.drawable.DrawableInflater
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources

/**
 * Host support (registered in robolectric.properties): a Resources made with the public
 * constructor, as CustomResources is, inflates framework drawables with the system class loader.
 * On Android that loader holds the framework; under Robolectric it holds the uninstrumented
 * android-all, whose classes are not the sandbox's. The framework's own loader is used instead.
 */
@Implements(Resources::class)
class ShadowResourcesClassLoader : ShadowResources() {
    @RealObject
    private lateinit var real: Resources

    @Implementation
    protected fun getDrawableInflater(): DrawableInflater = DrawableInflater(real, Resources::class.java.classLoader!!)
}
