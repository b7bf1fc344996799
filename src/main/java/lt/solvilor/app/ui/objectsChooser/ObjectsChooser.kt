/*
 * Shows the title of the currently selected user object and opens the object chooser sheet when
 * tapped. The view is its own lifecycle owner, moved to STARTED on attach and back to CREATED on
 * detach, so updates from Prefs.currentUserObject reach it only while it is on screen. A choice
 * made in the sheet is written back to currentUserObject, and the observer then refreshes the
 * text.
 */
package lt.solvilor.app.ui.objectsChooser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.databinding.ComponentObjectChooseBinding
import lt.solvilor.app.ui.objects.AddObjectActivity

class ObjectsChooser(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    LifecycleOwner {

    /**
     * Starts in INITIALIZED, so the observer added in init receives nothing until the first attach
     * raises the state to STARTED.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private lateinit var binding: ComponentObjectChooseBinding

    @Inject
    lateinit var mPrefs: Prefs

    private val objectObserver = Observer<UserObjectData?> { userObject ->
        setObject(userObject)
    }

    init {
        binding = ComponentObjectChooseBinding.inflate(LayoutInflater.from(context), this, true)
        // In the layout editor, injection and observation are skipped and mPrefs stays
        // uninitialized.
        if (!isInEditMode) {
            App.component.inject(this)
            mPrefs.currentUserObject.also {
                it.observe(this, objectObserver)
            }
        }

        binding.root.setOnClickListener {
            openObjectsList()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        if (!isInEditMode) {
            // Adds the observer back after a detach removed it; adding the same observer again
            // with the same owner is accepted by LiveData.
            mPrefs.currentUserObject.observe(this, objectObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is removed while detached and added again when the view is reattached.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        if (!isInEditMode) {
            mPrefs.currentUserObject.removeObserver(objectObserver)
        }
    }

    fun openObjectsList() {
        val modal = ModalObjectsBottomSheet(
            mPrefs.userData?.objects ?: listOf(),
            mPrefs.currentUserObject.value,
            mPrefs.appSettings
        ).apply {
            onChangeCallback = {
                mPrefs.currentUserObject.value = it
            }
            onAddCallback = {
                AddObjectActivity.start(this@ObjectsChooser.context)
            }
        }
        // Requires the view's context to be an AppCompatActivity, otherwise the cast throws.
        modal.show((context as AppCompatActivity).supportFragmentManager, "ModalBottomSheet")
    }

    fun setObject(object_: UserObjectData?) {
        // A null object, meaning none selected, shows the placeholder string instead of a title.
        binding.root.text =
            object_?.formatTitle(context) ?: context.getString(R.string.dashboard_no_onject)
    }
}
