/*
 * Implements the usage marker entry binding by mapping the layout's five views into fields and
 * tracking changed variables in a bit mask. The mask is applied when the framework runs
 * executeBindings. setValue and setDataset store a value, set its dirty bit and request a rebind.
 * executeBindings snapshots and clears the mask under the lock, then updates only the views whose
 * inputs changed. value feeds tvValue, while dataset supplies the title, unit, background drawable
 * and tint of vColor, all resolved with the root view's Context.
 */
package lt.solvilor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComponentHomeSolarPowePlantUsageMarkerEntryBindingImpl extends ComponentHomeSolarPowePlantUsageMarkerEntryBinding {

    /**
     * Both are null because this layout declares no included layouts and no views that need
     * mapping by ID alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout is kept here because the base class stores only the four child views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ComponentHomeSolarPowePlantUsageMarkerEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and returns an array of 5 slots, one per bound view, which
        // the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentHomeSolarPowePlantUsageMarkerEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched. Slots are not in
        // parameter order: slot 4 goes to tvUnit and slot 3 to tvValue, so these indexes must
        // match the layout's binding tags.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUnit.setTag(null);
        this.tvValue.setTag(null);
        this.vColor.setTag(null);
        // setRootTag links the root view to this binding so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit. It is part of both the 0x18 and 0x14 masks, so every
                // branch in executeBindings runs. The mask is replaced here, not ORed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a setter or invalidateAll sets a bit until executeBindings
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by data-binding variable ID and returns false for an ID this layout does not
        // use. A value of the wrong type throws ClassCastException at the cast.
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

    /**
     * Unlike setValue and setDataset, this only stores the field: it sets no dirty bit and
     * requests no rebind.
     */
    public void setIgnoreColorTint(@Nullable java.lang.Boolean IgnoreColorTint) {
        this.mIgnoreColorTint = IgnoreColorTint;
    }

    /**
     * Like setIgnoreColorTint, this only stores the field; no dirty bit or rebind follows.
     */
    public void setUnit(@Nullable java.lang.String Unit) {
        this.mUnit = Unit;
    }

    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        // The mask is changed under the same lock executeBindings uses to snapshot and clear it,
        // so a bit set concurrently is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners are told the variable changed; requestRebind then schedules executeBindings
        // instead of running it immediately.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setDataset(@Nullable lt.solvilor.app.ui.usage.data.UsageDatasetEnum Dataset) {
        this.mDataset = Dataset;
        // Bit 0x8 marks dataset, which drives the title, unit and vColor updates.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask together, so a setter running after this point sets bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String valueUnit = mValue;
        lt.solvilor.app.ui.usage.data.UsageDatasetEnum datasetUnit = mDataset;
        android.graphics.drawable.Drawable datasetGetLegendCircleForHomeSolarPowerPlantSystemBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = null;
        int datasetGetColorBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = 0;
        java.lang.String datasetGetShortTitleBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = null;
        java.lang.String datasetGetUnitBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = null;

        // 0x18 is dataset (0x8) plus the catch-all (0x10). For example, after setDataset the mask
        // is 0x8, so this block runs, while the 0x14 block below is skipped and tvValue keeps its
        // text.
        if ((dirtyFlags & 0x18L) != 0) {

                // With a null dataset the locals keep their defaults. The title and unit then get
                // null text, the background is cleared, and the tint is built from color 0.
                if (datasetUnit != null) {
                    // read dataset.getLegendCircleForHomeSolarPowerPlantSystem(binding.getRoot().getContext())
                    datasetGetLegendCircleForHomeSolarPowerPlantSystemBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = datasetUnit.getLegendCircleForHomeSolarPowerPlantSystem(getRoot().getContext());
                    // read dataset.getColor(binding.getRoot().getContext())
                    datasetGetColorBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = datasetUnit.getColor(getRoot().getContext());
                    // read dataset.getShortTitle(binding.getRoot().getContext())
                    datasetGetShortTitleBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = datasetUnit.getShortTitle(getRoot().getContext());
                    // read dataset.getUnit(binding.getRoot().getContext())
                    datasetGetUnitBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext = datasetUnit.getUnit(getRoot().getContext());
                }
        }
        // 0x14 is value (0x4) plus the catch-all. For example, after setValue the mask is 0x4, and
        // 0x4 & 0x14 is non-zero, so tvValue is updated while the dataset blocks are skipped.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, valueUnit);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, datasetGetShortTitleBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, datasetGetUnitBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vColor, datasetGetLegendCircleForHomeSolarPowerPlantSystemBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext);
            // setBackgroundTintList exists only from API 21, so on older builds vColor keeps its
            // drawable without the dataset color tint.
            if(getBuildSdkInt() >= 21) {
                this.vColor.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(datasetGetColorBinitSolvilorAppUiUsageDataUsageDatasetEnumAndroidContentContextViewGetContext));
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ignoreColorTint
        flag 1 (0x2L): unit
        flag 2 (0x4L): value
        flag 3 (0x8L): dataset
        flag 4 (0x10L): null
    flag mapping end*/
}
