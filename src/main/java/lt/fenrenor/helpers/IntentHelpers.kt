package lt.fenrenor.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentHelpers {

    /**
     * Opens the link in whichever app handles it, usually the browser.
     */
    fun openUrl(url: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
