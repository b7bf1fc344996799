/*
 * Binds the view_usage_table layout: a LinearLayout root holding a Compose title and toggle
 * button, a RecyclerView for data rows, and header image views with frame containers. inflate
 * creates the view tree and calls bind, which looks up each of the thirteen children by id and
 * passes them with the root to the private constructor. Every field is final and set once, so the
 * result is a fixed holder that callers read views from directly. A missing child stops bind with
 * an exception instead of yielding a partly filled binding.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * A view binding class for the view_usage_table layout file.
 */
public final class ViewUsageTableBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind obtains it by casting the view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeBtnToggleTable;

  @NonNull
  public final ComposeView composeTitle;

  @NonNull
  public final FrameLayout containerTvTableHeadConsumed;

  @NonNull
  public final FrameLayout containerTvTableHeadPricing;

  @NonNull
  public final FrameLayout containerTvTableHeadSupplied;

  @NonNull
  public final RecyclerView rvTableData;

  @NonNull
  public final LinearLayout tableWrap;

  @NonNull
  public final ImageView tvTableHead1;

  @NonNull
  public final ImageView tvTableHeadConsumed;

  @NonNull
  public final ImageView tvTableHeadOther;

  /**
   * Typed FrameLayout despite the image-style name; bind looks it up with that type, so the layout
   * must use a FrameLayout under this id.
   */
  @NonNull
  public final FrameLayout tvTableHeadOtherContainer;

  @NonNull
  public final ImageView tvTableHeadPricing;

  @NonNull
  public final ImageView tvTableHeadSupplied;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a built
   * binding is ever null.
   */
  private ViewUsageTableBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeBtnToggleTable, @NonNull ComposeView composeTitle,
      @NonNull FrameLayout containerTvTableHeadConsumed,
      @NonNull FrameLayout containerTvTableHeadPricing,
      @NonNull FrameLayout containerTvTableHeadSupplied, @NonNull RecyclerView rvTableData,
      @NonNull LinearLayout tableWrap, @NonNull ImageView tvTableHead1,
      @NonNull ImageView tvTableHeadConsumed, @NonNull ImageView tvTableHeadOther,
      @NonNull FrameLayout tvTableHeadOtherContainer, @NonNull ImageView tvTableHeadPricing,
      @NonNull ImageView tvTableHeadSupplied) {
    this.rootView = rootView;
    this.composeBtnToggleTable = composeBtnToggleTable;
    this.composeTitle = composeTitle;
    this.containerTvTableHeadConsumed = containerTvTableHeadConsumed;
    this.containerTvTableHeadPricing = containerTvTableHeadPricing;
    this.containerTvTableHeadSupplied = containerTvTableHeadSupplied;
    this.rvTableData = rvTableData;
    this.tableWrap = tableWrap;
    this.tvTableHead1 = tvTableHead1;
    this.tvTableHeadConsumed = tvTableHeadConsumed;
    this.tvTableHeadOther = tvTableHeadOther;
    this.tvTableHeadOtherContainer = tvTableHeadOtherContainer;
    this.tvTableHeadPricing = tvTableHeadPricing;
    this.tvTableHeadSupplied = tvTableHeadSupplied;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUsageTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUsageTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false still lets the parent generate layout params; the explicit addView below
    // performs the attach only when asked.
    View root = inflater.inflate(R.layout.view_usage_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required. Lookups run in declaration order, and the first missing one stops the
   * search. Its resource name goes into the exception, e.g. "Missing required view with ID:
   * lt.solvilor.app:id/rvTableData".
   */
  @NonNull
  public static ViewUsageTableBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the code below the labeled block
    // knows which child was missing.
    int id;
    // Any break leaves this block and lands on the exception code; the block's only other exit is
    // the return, so reaching its end without a break means success.
    missingId: {
      id = R.id.composeBtnToggleTable;
      // findChildViewById searches beneath the root; the view type comes from the variable, so a
      // view of another class gives ClassCastException here, not null.
      ComposeView composeBtnToggleTable = ViewBindings.findChildViewById(rootView, id);
      if (composeBtnToggleTable == null) {
        break missingId;
      }

      id = R.id.composeTitle;
      ComposeView composeTitle = ViewBindings.findChildViewById(rootView, id);
      if (composeTitle == null) {
        break missingId;
      }

      id = R.id.containerTvTableHeadConsumed;
      FrameLayout containerTvTableHeadConsumed = ViewBindings.findChildViewById(rootView, id);
      if (containerTvTableHeadConsumed == null) {
        break missingId;
      }

      id = R.id.containerTvTableHeadPricing;
      FrameLayout containerTvTableHeadPricing = ViewBindings.findChildViewById(rootView, id);
      if (containerTvTableHeadPricing == null) {
        break missingId;
      }

      id = R.id.containerTvTableHeadSupplied;
      FrameLayout containerTvTableHeadSupplied = ViewBindings.findChildViewById(rootView, id);
      if (containerTvTableHeadSupplied == null) {
        break missingId;
      }

      // The rows container is required as well; the table data list can't be bound without it.
      id = R.id.rvTableData;
      RecyclerView rvTableData = ViewBindings.findChildViewById(rootView, id);
      if (rvTableData == null) {
        break missingId;
      }

      id = R.id.tableWrap;
      LinearLayout tableWrap = ViewBindings.findChildViewById(rootView, id);
      if (tableWrap == null) {
        break missingId;
      }

      id = R.id.tvTableHead1;
      ImageView tvTableHead1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHead1 == null) {
        break missingId;
      }

      id = R.id.tvTableHeadConsumed;
      ImageView tvTableHeadConsumed = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadConsumed == null) {
        break missingId;
      }

      id = R.id.tvTableHeadOther;
      ImageView tvTableHeadOther = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadOther == null) {
        break missingId;
      }

      id = R.id.tvTableHeadOtherContainer;
      FrameLayout tvTableHeadOtherContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadOtherContainer == null) {
        break missingId;
      }

      id = R.id.tvTableHeadPricing;
      ImageView tvTableHeadPricing = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadPricing == null) {
        break missingId;
      }

      id = R.id.tvTableHeadSupplied;
      ImageView tvTableHeadSupplied = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadSupplied == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException even when all children exist.
      return new ViewUsageTableBinding((LinearLayout) rootView, composeBtnToggleTable,
          composeTitle, containerTvTableHeadConsumed, containerTvTableHeadPricing,
          containerTvTableHeadSupplied, rvTableData, tableWrap, tvTableHead1, tvTableHeadConsumed,
          tvTableHeadOther, tvTableHeadOtherContainer, tvTableHeadPricing, tvTableHeadSupplied);
    }
    // getResourceName throws Resources.NotFoundException if the id isn't known to the root's
    // resources, which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required child is absent from the inflated tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
