/*
 * Post-processes each view inflated through ViewPump. After inflation, it rereads the view's
 * android:text attribute as a resource id and fetches that text through the inflating context, so
 * a context whose resources translate text yields the translated string. That text replaces the
 * view's text, parsed as HTML when it contains '<'. Views without a resolvable text resource keep
 * their inflated text.
 */
package lt.solvilor.app.dynamicTranslations.interceptors

import android.content.res.Resources
import android.widget.Button
import android.widget.TextView

import com.google.android.material.tabs.TabItem

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

import lt.fenrenor.helpers.TextHelpers

class TextUpdatingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        // Inflation runs first so the view exists; the same result is returned, with only its text
        // changed.
        val result = chain.proceed(chain.request())

        when {
            result.view is TextView -> {
                val translatedText = getTranslatedText(result)
                translatedText?.let {
                    // Any '<' is taken as HTML markup and converted to styled text.
                    if ((translatedText).contains("<")) {
                        (result.view as TextView).text = TextHelpers.htmlToCharSequence(translatedText.toString())
                    } else {
                        (result.view as TextView).text = translatedText
                    }
                }
            }
            result.view is Button -> {
                val translatedText = getTranslatedText(result)
                translatedText?.let {
                    if ((translatedText).contains("<")) {
                        (result.view as Button).text = TextHelpers.htmlToCharSequence(translatedText.toString())
                    } else {
                        (result.view as Button).text = translatedText
                    }
                }
            }
            result.view is TabItem -> {
                // Tab items are left unchanged
            }
            else -> {
                // Do nothing
            }
        }

        return result
    }

    /**
     * Retrieves and returns the text to be set on the target view. This
     * text is translated as well.
     * */
    private fun getTranslatedText(result: InflateResult): CharSequence? {
        val array = result.context.obtainStyledAttributes(result.attrs, intArrayOf(android.R.attr.text))
        // This yields -1 when android:text is absent or holds literal text rather than a resource
        // reference.
        val resId = array.getResourceId(0, -1)
        array.recycle()
        return try {
            result.context.getText(resId)
        } catch (ignored: Resources.NotFoundException) {
            null
        }
    }
}
