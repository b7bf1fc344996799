/*
 * Connects the views of an inflated layout, which mapBindings collects into 20 slots, to the typed
 * fields of the base class, and keeps two included child bindings, priceLegend and
 * btnPriceDisclaimer, in step with this one. The constructor maps slots to fields, tags the root
 * and calls invalidateAll, which sets dirty bit 0x4 and asks for a rebind. executeBindings then
 * clears the flags and, when 0x4 was set, applies the fixed disclaimer title and the PRICE dataset
 * before running both children's bindings. Change notices from the children set bit 0x1 or 0x2, so
 * hasPendingBindings reports pending work.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.solvilor.app.R;

public class FragmentPricesChartBindingImpl extends FragmentPricesChartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 20 equals the slot count passed to mapBindings, so every slot index used below
        // fits both tables.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1 (legendWrap) contains component_usage_marker_entry, and that
        // include's binding lands in slot 8 to become priceLegend.
        sIncludes.setIncludes(1, 
            new String[] {"component_usage_marker_entry"},
            new int[] {8},
            new int[] {lt.solvilor.app.R.layout.component_usage_marker_entry});
        // In the same way, slot 2 (mboundView2) contains component_info_link, whose binding is
        // stored in slot 9 as btnPriceDisclaimer.
        sIncludes.setIncludes(2, 
            new String[] {"component_info_link"},
            new int[] {9},
            new int[] {lt.solvilor.app.R.layout.component_info_link});
        // Views found by resource id get these slots; slots 0 to 4 are not listed here and are
        // filled from binding tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.newTable, 5);
        sViewsWithIds.put(lt.solvilor.app.R.id.oldTable, 6);
        sViewsWithIds.put(lt.solvilor.app.R.id.scrollView, 10);
        sViewsWithIds.put(lt.solvilor.app.R.id.contentWrap, 11);
        sViewsWithIds.put(lt.solvilor.app.R.id.noDataWrap, 12);
        sViewsWithIds.put(lt.solvilor.app.R.id.dataWrap, 13);
        sViewsWithIds.put(lt.solvilor.app.R.id.composePeriodText, 14);
        sViewsWithIds.put(lt.solvilor.app.R.id.chartViewWrap, 15);
        sViewsWithIds.put(lt.solvilor.app.R.id.chart, 16);
        sViewsWithIds.put(lt.solvilor.app.R.id.priceDetailsText, 17);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeCards, 18);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvLink, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @Nullable
    private final lt.solvilor.app.databinding.IncludeHSplitLineBinding mboundView4;

    public FragmentPricesChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the 20-slot array that the private
        // constructor reads from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentPricesChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: priceLegend is field 0 and btnPriceDisclaimer is
        // field 1 in onFieldChange. Slots 5 and 6 hold plain views wrapped by
        // LayoutTableBinding.bind, and they stay null when the view is absent.
        super(bindingComponent, root, 2
            , (lt.solvilor.app.databinding.ComponentInfoLinkBinding) bindings[9]
            , (com.github.mikephil.charting.charts.CombinedChart) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.compose.ui.platform.ComposeView) bindings[18]
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , bindings[5] != null ? lt.solvilor.app.databinding.LayoutTableBinding.bind((android.view.View) bindings[5]) : null
            , (lt.solvilor.app.widget.NoData) bindings[12]
            , bindings[6] != null ? lt.solvilor.app.databinding.LayoutTableBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[19]
            );
        // Linking btnPriceDisclaimer sends its rebind requests through this binding.
        setContainedBinding(this.btnPriceDisclaimer);
        // Clearing the binding tags that located these views leaves their tag free for other use.
        this.legendWrap.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = bindings[7] != null ? lt.solvilor.app.databinding.IncludeHSplitLineBinding.bind((android.view.View) bindings[7]) : null;
        this.priceAdWrap.setTag(null);
        setContainedBinding(this.priceLegend);
        this.root.setTag(null);
        // Tags the root with this binding, so binding the same view again returns this instance
        // instead of mapping it a second time.
        setRootTag(root);
        // Field initialisers have already set mDirtyFlags to all ones, and this call narrows it to
        // 0x4 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, because it is the bit that applies the fixed title and
                // dataset; the child bits stay clear since the children are invalidated directly
                // below.
                mDirtyFlags = 0x4L;
        }
        priceLegend.invalidateAll();
        btnPriceDisclaimer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if this binding or either child still has dirty state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (priceLegend.hasPendingBindings()) {
            return true;
        }
        if (btnPriceDisclaimer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id is reported as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        priceLegend.setLifecycleOwner(lifecycleOwner);
        btnPriceDisclaimer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceLegend((lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) object, fieldId);
            case 1 :
                return onChangeBtnPriceDisclaimer((lt.solvilor.app.databinding.ComponentInfoLinkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePriceLegend(lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 marks the legend dirty; any other id is ignored and
                        // returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBtnPriceDisclaimer(lt.solvilor.app.databinding.ComponentInfoLinkBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll dirtyFlags is 0x4, so the title string and the PRICE
        // dataset are pushed; a pass caused only by a child change (0x1 or 0x2) skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
                this.btnPriceDisclaimer.setTitle(getRoot().getResources().getString(R.string.action_more));
                this.priceLegend.setDataset(lt.solvilor.app.ui.usage.data.UsageDatasetEnum.PRICE);
        }
        // The children are executed on every pass, whatever bits were set.
        executeBindingsOn(priceLegend);
        executeBindingsOn(btnPriceDisclaimer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): priceLegend
        flag 1 (0x2L): btnPriceDisclaimer
        flag 2 (0x4L): null
    flag mapping end*/
}
