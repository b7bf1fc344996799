/*
 * Binds a usage-marker row: a dataset drives the title, unit, color swatch and its tint, and a
 * value string drives the value text. Setters store a field, set a dirty bit and request a rebind.
 * executeBindings then reads and clears the bits under the object lock and updates only the views
 * whose bits are set. Bit 0x4 marks the value, 0x8 the dataset and 0x10 a full invalidation, which
 * the constructor requests once its views are mapped.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComponentUsageMarkerEntryBindingImpl extends ComponentUsageMarkerEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ComponentUsageMarkerEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the five tagged views of the layout into an array. With no includes and no id-only
        // views, slot 0 is the root LinearLayout and the other slots go to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentUsageMarkerEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that view mapping relied on, so they don't stay on the views after
        // setup.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUnit.setTag(null);
        this.tvValue.setTag(null);
        this.vColor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit. executeBindings treats this bit as matching
                // both the dataset mask and the value mask, so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due, including the all-ones start value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setIgnoreColorTint((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setUnit((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setDataset((lt.solvilor.app.ui.usage.data.UsageDatasetEnum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIgnoreColorTint(@Nullable java.lang.Boolean ignoreColorTint) {
        // Only stores the field. Unlike setValue and setDataset, it sets no dirty bit and requests
        // no rebind.
        this.mIgnoreColorTint = ignoreColorTint;
    }
    @Override
    public void setUnit(@Nullable java.lang.String unit) {
        // Stores the field only, the same as setIgnoreColorTint.
        this.mUnit = unit;
    }
    @Override
    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Reports the change under the same id that setVariable accepts for this property, then
        // schedules the rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setDataset(@Nullable lt.solvilor.app.ui.usage.data.UsageDatasetEnum Dataset) {
        this.mDataset = Dataset;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the bits and clears them under the lock. A setter that runs during binding
        // then marks a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String value = mValue;
        lt.solvilor.app.ui.usage.data.UsageDatasetEnum dataset = mDataset;
        int colorDataset = 0;
        android.graphics.drawable.Drawable datasetLegendCircleInt = null;
        java.lang.String datasetShortTitle = null;
        java.lang.String datasetUnit = null;
        // Mask 0x18 covers the dataset bit and the full-invalidation bit. After setValue alone the
        // flags are 0x4, and 0x4 & 0x18 is 0, so the dataset lookups are skipped.
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null dataset the locals keep null and 0, so title, unit and swatch background
            // are cleared and the tint is built from color value 0.
            if (dataset != null) {
                colorDataset = dataset.getColor(getRoot().getContext());
                datasetLegendCircleInt = dataset.getLegendCircle(getRoot().getContext());
                datasetShortTitle = dataset.getShortTitle(getRoot().getContext());
                datasetUnit = dataset.getUnit(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, datasetShortTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, datasetUnit);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vColor, datasetLegendCircleInt);
            // Background tint lists exist only from API 21, so older builds keep just the
            // legend-circle background.
            if(getBuildSdkInt() >= 21) {
                this.vColor.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorDataset));
            }
        }
        // Mask 0x14 covers the value bit and full invalidation. Flags 0x8 from setDataset alone
        // give 0x8 & 0x14 = 0, which leaves tvValue untouched.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, value);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
