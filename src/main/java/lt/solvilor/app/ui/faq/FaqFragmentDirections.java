/*
 * Builds the navigation action from the FAQ list to the FAQ entry screen, which carries one
 * required FaqData under the key "data". The factory passes the entry to the action's constructor,
 * and the constructor rejects null. getArguments then puts the entry into a Bundle as a
 * Parcelable, and getActionId returns the navigation graph action.
 */
package lt.solvilor.app.ui.faq;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.data.FaqData;

/**
 * Navigation actions leaving this screen, used through the static factories only.
 */
public class FaqFragmentDirections {
  private FaqFragmentDirections() {
  }

  public static ActionNavFaqToFaqViewFragment actionNavFaqToFaqViewFragment(FaqData data) {
    return new ActionNavFaqToFaqViewFragment(data);
  }

  public static class ActionNavFaqToFaqViewFragment implements NavDirections {
    /**
     * A raw map keyed by argument name. The constructor either throws or stores "data", so the
     * later lookups find the entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavFaqToFaqViewFragment(FaqData data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        __result.putParcelable("data", Parcelable.class.cast(arguments.get("data")));
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public FaqData getData() {
      return (FaqData) arguments.get("data");
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_faq_to_faqViewFragment;
    }
  }
}
