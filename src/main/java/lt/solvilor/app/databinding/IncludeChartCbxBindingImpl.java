/*
 * Implements the chart checkbox binding by tracking which inputs changed in a bit mask and
 * updating only the matching views. Each setter stores its value, sets its bit under the object
 * lock, notifies listeners of the property and requests a rebind. executeBindings later takes and
 * clears the mask, tints the checkbox's button from the colour and sets its text from the title.
 * The constructor maps the layout's views into slots, clears their tags and calls invalidateAll so
 * the first pass applies both values.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public class IncludeChartCbxBindingImpl extends IncludeChartCbxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps btnInfo to slot 2 by id; the checkbox and root are found by their binding tags in
        // slots 1 and 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnInfo, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeChartCbxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array for this layout: slot 0 the root, slot 1 the
        // checkbox, slot 2 the info button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeChartCbxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            );
        // Clears the tag mapBindings used to find the view, so it is free for other use.
        this.cbx.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit 0x4, which every update mask below includes, so
                // the next pass refreshes all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 2 match those the setters pass to notifyPropertyChanged; any other id returns
        // false so a caller can tell it was not applied, and a value of the wrong type throws
        // ClassCastException.
        if (9 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Marks the title bit 0x1 under the lock so executeBindings reads a consistent mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setColor(@Nullable java.lang.Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding holds no observable fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setter called during this pass sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Integer color = mColor;
        // 0x6 covers colour (0x2) and invalidate-all (0x4); for example, after setTitle then
        // setColor the mask is 0x3, and both this test (0x2) and the title test (0x1) pass.
        if ((dirtyFlags & 0x6L) != 0) {
            // button tint needs API 21
            if (getBuildSdkInt() >= 21) {

                this.cbx.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(color));
            }
        }
        // 0x5 covers title (0x1) and invalidate-all (0x4), so a colour-only change (0x2) leaves
        // the text untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cbx, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): color
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
