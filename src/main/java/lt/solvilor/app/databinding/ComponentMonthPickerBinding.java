/*
 * Gives typed access to the month picker layout: two image buttons for stepping the year, the year
 * text and the grid of months. Inflating always ends in bind, which looks up the four children in
 * a fixed order. It builds the holder only when all four are present; otherwise it throws naming
 * the first missing id. The fields are final, so one instance stays bound to the views it was
 * built from.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.component_month_picker: the year switcher and the month grid.
 */
public final class ComponentMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final GridLayout monthGrid;

  @NonNull
  public final TextView tvYear;

  private ComponentMonthPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPrev, @NonNull GridLayout monthGrid, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.monthGrid = monthGrid;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and attachToParent false, which leaves placement of the returned
    // root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the inflated root. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.component_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMonthPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching. If btnPrev were absent, the break leaves id at
    // R.id.btnPrev, and the message names it even when monthGrid is also missing.
    missingId: {
      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.monthGrid;
      GridLayout monthGrid = ViewBindings.findChildViewById(rootView, id);
      if (monthGrid == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new ComponentMonthPickerBinding((LinearLayout) rootView, btnNext, btnPrev, monthGrid,
          tvYear);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
