/*
 * Concrete binding for fragment_usage. A static table tells ViewDataBinding.mapBindings which slot
 * of a 44-entry array each tagged view, id-bearing view and included layout lands in, and the
 * constructor casts those slots into the parent's fields. The layout's only dynamic parts are six
 * included bindings. They are registered as children, each is watched through one dirty bit, and
 * all six are rebound at the end of every executeBindings. A seventh bit, raised by invalidateAll,
 * triggers the assignment of constant values to the included bindings. Dirty state lives in
 * mDirtyFlags and is read and written under the instance lock.
 */
package lt.solvilor.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.usage.ui.TrendsCards;
import lt.solvilor.app.ui.usage.ui.UsageTable;
import lt.solvilor.app.widget.DateSelectBtn;
import lt.solvilor.app.widget.MyMaterialButtonToggleGroup;
import lt.solvilor.app.widget.NoData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FragmentUsageBindingImpl extends FragmentUsageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 44 is the size of the array that mapBindings fills. Slots 0-5 are read directly by the
        // constructor, slots 6-11 come from the two setIncludes calls, and slots 12-43 come from
        // sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        // Inside the view at slot 1 (legendWrap), four copies of component_usage_marker_entry
        // become bindings in slots 6-9. The constructor turns 6, 7, 8 and 9 into the consumed,
        // others, supplied and price legends, in that order.
        sIncludes.setIncludes(1, 
            new String[] {"component_usage_marker_entry", "component_usage_marker_entry", "component_usage_marker_entry", "component_usage_marker_entry"},
            new int[] {6, 7, 8, 9},
            new int[] {lt.solvilor.app.R.layout.component_usage_marker_entry, lt.solvilor.app.R.layout.component_usage_marker_entry, lt.solvilor.app.R.layout.component_usage_marker_entry, lt.solvilor.app.R.layout.component_usage_marker_entry});
        // Inside slot 2, the private mboundView2, two component_info_link includes go to slots 10
        // and 11. These become btnEstDisclaimer and btnAvgPriceDisclaimer.
        sIncludes.setIncludes(2, 
            new String[] {"component_info_link", "component_info_link"},
            new int[] {10, 11},
            new int[] {lt.solvilor.app.R.layout.component_info_link, lt.solvilor.app.R.layout.component_info_link});
        // Maps resource ids to slots so that mapBindings can store views that carry an id but no
        // binding tag. Each value is a distinct slot from 12 to 43.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.coordinatorLayout, 12);
        sViewsWithIds.put(lt.solvilor.app.R.id.appBarLayout, 13);
        sViewsWithIds.put(lt.solvilor.app.R.id.collapsingToolbarLayout, 14);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeObjectsChooser, 15);
        sViewsWithIds.put(lt.solvilor.app.R.id.filtersWrap, 16);
        sViewsWithIds.put(lt.solvilor.app.R.id.togglePeriodButtonGroup, 17);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnDay, 18);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnWeek, 19);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnMonth, 20);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnYear, 21);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnPeriodInterval, 22);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnShowFilterCompose, 23);
        sViewsWithIds.put(lt.solvilor.app.R.id.swipeRefresh, 24);
        sViewsWithIds.put(lt.solvilor.app.R.id.scrollView, 25);
        sViewsWithIds.put(lt.solvilor.app.R.id.dataLayoutWrap, 26);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvPeriodTitle, 27);
        sViewsWithIds.put(lt.solvilor.app.R.id.chartViewWrap, 28);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvKwhAxisLabel, 29);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvPriceAxisLabel, 30);
        sViewsWithIds.put(lt.solvilor.app.R.id.chart, 31);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvDataUpdateDisclaimer, 32);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeUsageCardsWrap, 33);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeBalanceCardsWrap, 34);
        sViewsWithIds.put(lt.solvilor.app.R.id.usageTable, 35);
        sViewsWithIds.put(lt.solvilor.app.R.id.periodTrends, 36);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvCo2WrapTitle, 37);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnCo2Info, 38);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvCo2TreeTitle, 39);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvCo2TreeValue, 40);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvCo2Title, 41);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvCo2Value, 42);
        sViewsWithIds.put(lt.solvilor.app.R.id.noDataWrap, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The views at slots 4 and 5 are wrapped in their own IncludeHSplitLineBinding when present. A
     * null slot leaves the field null instead of failing, which is why both fields are nullable.
     */
    @Nullable
    private final lt.solvilor.app.databinding.IncludeHSplitLineBinding mboundView3;
    @Nullable
    private final lt.solvilor.app.databinding.IncludeHSplitLineBinding mboundView31;

    /**
     * Entry point used by the data-binding mapper. mapBindings walks root once and returns the
     * filled 44-slot array, which the private constructor unpacks.
     */
    public FragmentUsageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentUsageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local fields, matching local field ids 0-5 in
        // onFieldChange. Each slot index below must agree with the tables above. A wrong index
        // gives a ClassCastException or puts the wrong view in a field.
        super(bindingComponent, root, 6
            , (AppBarLayout) bindings[13]
            , (lt.solvilor.app.databinding.ComponentInfoLinkBinding) bindings[11]
            , (Button) bindings[38]
            , (Button) bindings[18]
            , (lt.solvilor.app.databinding.ComponentInfoLinkBinding) bindings[10]
            , (Button) bindings[20]
            , (DateSelectBtn) bindings[22]
            , (ComposeView) bindings[23]
            , (Button) bindings[19]
            , (Button) bindings[21]
            , (CombinedChart) bindings[31]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[3]
            , (CollapsingToolbarLayout) bindings[14]
            , (ComposeView) bindings[34]
            , (ComposeView) bindings[15]
            , (ComposeView) bindings[33]
            , (lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) bindings[6]
            , (CoordinatorLayout) bindings[12]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[1]
            , (NoData) bindings[43]
            , (lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) bindings[7]
            , (TrendsCards) bindings[36]
            , (lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) bindings[9]
            , (RelativeLayout) bindings[0]
            , (NestedScrollView) bindings[25]
            , (lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) bindings[8]
            , (SwipeRefreshLayout) bindings[24]
            , (MyMaterialButtonToggleGroup) bindings[17]
            , (TextView) bindings[41]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[42]
            , (TextView) bindings[37]
            , (TextView) bindings[32]
            , (TextView) bindings[29]
            , (TextView) bindings[27]
            , (TextView) bindings[30]
            , (UsageTable) bindings[35]
            );
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        // The tag only served mapBindings in locating this view. Clearing it leaves setTag and
        // getTag on the view free for other use.
        this.mboundView2.setTag(null);
        this.mboundView3 = bindings[4] != null ? lt.solvilor.app.databinding.IncludeHSplitLineBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView31 = bindings[5] != null ? lt.solvilor.app.databinding.IncludeHSplitLineBinding.bind((android.view.View) bindings[5]) : null;
        // Registering each included binding as contained ties its lifecycle owner and rebinding to
        // this binding. These six calls cover the same bindings that hasPendingBindings checks and
        // executeBindings rebinds.
        setContainedBinding(this.btnAvgPriceDisclaimer);
        setContainedBinding(this.btnEstDisclaimer);
        this.co2Wrap.setTag(null);
        setContainedBinding(this.consumedLegend);
        this.legendWrap.setTag(null);
        setContainedBinding(this.othersLegend);
        setContainedBinding(this.priceLegend);
        this.root.setTag(null);
        setContainedBinding(this.suppliedLegend);
        // Stores this binding on the root view, so a later DataBindingUtil lookup on that view
        // finds this binding instead of creating a second one.
        setRootTag(root);
        // Schedules the first bind. invalidateAll sets 0x40, so the constant legend datasets and
        // the title are applied on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so any pending child bits are dropped. Nothing is lost,
        // because executeBindings rebinds every child on each pass anyway.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Each child is invalidated as well, so its own values are reapplied, not only this
        // binding's constants.
        consumedLegend.invalidateAll();
        othersLegend.invalidateAll();
        suppliedLegend.invalidateAll();
        priceLegend.invalidateAll();
        btnEstDisclaimer.invalidateAll();
        btnAvgPriceDisclaimer.invalidateAll();
        // Posts the rebind rather than running it now, so several invalidations before the next
        // frame collapse into one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked first, under the lock. The children are asked
        // afterwards, without holding the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (consumedLegend.hasPendingBindings()) {
            return true;
        }
        if (othersLegend.hasPendingBindings()) {
            return true;
        }
        if (suppliedLegend.hasPendingBindings()) {
            return true;
        }
        if (priceLegend.hasPendingBindings()) {
            return true;
        }
        if (btnEstDisclaimer.hasPendingBindings()) {
            return true;
        }
        if (btnAvgPriceDisclaimer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id; the method reports true whatever variableId or value it
        // receives.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to each included binding so that any observers inside them follow the same
        // lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        consumedLegend.setLifecycleOwner(lifecycleOwner);
        othersLegend.setLifecycleOwner(lifecycleOwner);
        suppliedLegend.setLifecycleOwner(lifecycleOwner);
        priceLegend.setLifecycleOwner(lifecycleOwner);
        btnEstDisclaimer.setLifecycleOwner(lifecycleOwner);
        btnAvgPriceDisclaimer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0-5 are the order in which the six included bindings are tracked, and
        // each handler sets the matching bit from the flag mapping below. Any other id returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeOthersLegend((lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) object, fieldId);
            case 1 :
                return onChangeConsumedLegend((lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) object, fieldId);
            case 2 :
                return onChangeSuppliedLegend((lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) object, fieldId);
            case 3 :
                return onChangePriceLegend((lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding) object, fieldId);
            case 4 :
                return onChangeBtnEstDisclaimer((lt.solvilor.app.databinding.ComponentInfoLinkBinding) object, fieldId);
            case 5 :
                return onChangeBtnAvgPriceDisclaimer((lt.solvilor.app.databinding.ComponentInfoLinkBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all fields changed"
    private boolean onChangeOthersLegend(lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding OthersLegend, int fieldId) {
        // Any non-zero fieldId returns false without touching the flags, so property-level changes
        // inside the child are left to the child's own binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConsumedLegend(lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding ConsumedLegend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSuppliedLegend(lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding SuppliedLegend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceLegend(lt.solvilor.app.databinding.ComponentUsageMarkerEntryBinding PriceLegend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnEstDisclaimer(lt.solvilor.app.databinding.ComponentInfoLinkBinding BtnEstDisclaimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnAvgPriceDisclaimer(lt.solvilor.app.databinding.ComponentInfoLinkBinding BtnAvgPriceDisclaimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during binding
        // therefore sets a fresh bit and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction mDirtyFlags is 0x40, so 0x40 & 0x40 is nonzero and the
        // constants below are applied. If a later change is reported only by priceLegend, the
        // flags are 0x8, and 0x8 & 0x40 is 0, so only the child rebinds below run.
        if ((dirtyFlags & 0x40L) != 0) {
            // The title is resolved through the root view's resources, so it follows the current
            // configuration each time invalidateAll sets 0x40 again.
            this.btnEstDisclaimer.setTitle(getRoot().getResources().getString(R.string.usage_estimate_data_disclaimer));
            // These four calls are where the four legend includes, built from the same layout, are
            // told which dataset each one shows.
            this.consumedLegend.setDataset(lt.solvilor.app.ui.usage.data.UsageDatasetEnum.CONSUMED);
            this.othersLegend.setDataset(lt.solvilor.app.ui.usage.data.UsageDatasetEnum.OTHERS);
            this.priceLegend.setDataset(lt.solvilor.app.ui.usage.data.UsageDatasetEnum.PRICE);
            this.suppliedLegend.setDataset(lt.solvilor.app.ui.usage.data.UsageDatasetEnum.SUPPLIED);
        }
        // Runs unconditionally, whatever bits were set, so each child applies its pending changes
        // in the same pass as the parent.
        executeBindingsOn(consumedLegend);
        executeBindingsOn(othersLegend);
        executeBindingsOn(suppliedLegend);
        executeBindingsOn(priceLegend);
        executeBindingsOn(btnEstDisclaimer);
        executeBindingsOn(btnAvgPriceDisclaimer);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): othersLegend
        flag 1 (0x2L): consumedLegend
        flag 2 (0x4L): suppliedLegend
        flag 3 (0x8L): priceLegend
        flag 4 (0x10L): btnEstDisclaimer
        flag 5 (0x20L): btnAvgPriceDisclaimer
        flag 6 (0x40L): null
    flag mapping end*/
}
