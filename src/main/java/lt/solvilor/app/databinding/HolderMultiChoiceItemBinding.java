/*
 * Binds the holder_multi_choice_item layout to two typed views under a ConstraintLayout root.
 * inflate creates the tree and bind looks up both views by id. The instance is built only when
 * both are present; otherwise a NullPointerException names the missing id.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderMultiChoiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbxChoice;

  @NonNull
  public final TextView tvTitle;

  private HolderMultiChoiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbxChoice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbxChoice = cbxChoice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMultiChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMultiChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false keeps the parent's layout params without attaching.
    // Attachment happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.holder_multi_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMultiChoiceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in order. If cbxChoice is missing, the break happens before tvTitle is searched,
    // so only cbxChoice's name is reported.
    missingId: {
      id = R.id.cbxChoice;
      CheckBox cbxChoice = ViewBindings.findChildViewById(rootView, id);
      if (cbxChoice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HolderMultiChoiceItemBinding((ConstraintLayout) rootView, cbxChoice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
