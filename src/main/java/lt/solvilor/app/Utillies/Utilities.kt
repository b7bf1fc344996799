/*
 * Dialog and keyboard helpers: showAlertDialog builds and shows an AlertDialog from whichever
 * optional parts are given, showError reuses it for a one-button alert, and hideKeyboard acts on
 * the focused view.
 */
package lt.solvilor.app.Utillies

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import lt.solvilor.app.R
import lt.fenrenor.extension.dismissKeyboard

object Utilities {

    /**
     * Shows an alert; a button appears only for a text given, and null texts leave the title or
     * message out.
     */
    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveBtnText: String? = null,
        negativeBtnText: String? = null,
        positiveClickListener: DialogInterface.OnClickListener? = null,
        negativeClickListener: DialogInterface.OnClickListener? = null,
        onDismiss: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true,
        icon: Int? = null,
        dialog_style: Int? = null
    ): AlertDialog {
        // A given style resource becomes the dialog theme.
        val builder = if (dialog_style != null) AlertDialog.Builder(context, dialog_style) else AlertDialog.Builder(context)
        // Empty strings are left out just like null ones.
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        builder.setCancelable(cancelable)
        icon?.let { builder.setIcon(it) }
        // A button exists only when its text does; a text whose listener is null still gives a
        // button, which just closes the dialog.
        positiveBtnText?.let { builder.setPositiveButton(it, positiveClickListener) }
        negativeBtnText?.let { builder.setNegativeButton(it, negativeClickListener) }
        onDismiss?.let { builder.setOnDismissListener(it) }
        return builder.show()
    }

    fun showError(context: Context, error: String, code: Int?) {
        // The error text is shown under the general attention title with one OK button and no
        // listener.
        showAlertDialog(context, context.getString(R.string.general_attention), error, context.getString(R.string.general_ok))
    }

    fun hideKeyboard(activity: Activity) {
        activity.currentFocus?.dismissKeyboard()
    }
}
