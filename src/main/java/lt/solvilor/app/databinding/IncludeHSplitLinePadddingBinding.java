/*
 * Binds the padded horizontal split-line layout, whose binding carries only the root view because
 * it exposes no named children; inflate builds it detached, adds it to the parent only when asked
 * and then calls bind.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lt.solvilor.app.R;

public final class IncludeHSplitLinePadddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeHSplitLinePadddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHSplitLinePadddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHSplitLinePadddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.include_h_split_line_paddding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHSplitLinePadddingBinding bind(@NonNull View rootView) {
    // A null root throws here with the message "rootView"; any non-null view is accepted, whatever
    // its type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeHSplitLinePadddingBinding(rootView);
  }
}
