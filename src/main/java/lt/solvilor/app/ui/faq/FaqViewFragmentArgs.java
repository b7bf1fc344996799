/*
 * Reads the FAQ entry screen's arguments back out of the Bundle that a navigation action wrote.
 * fromBundle sets the class loader and unpacks the FaqData under "data". It throws
 * IllegalArgumentException when the key is missing or holds null, so getData on a built instance
 * returns a non-null entry.
 */
package lt.solvilor.app.ui.faq;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import lt.solvilor.app.data.FaqData;

/**
 * Typed view of the FAQ entry screen's arguments; "data" is required.
 */
public class FaqViewFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private FaqViewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FaqViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FaqViewFragmentArgs __result = new FaqViewFragmentArgs();
    // This is set before getParcelable so that the FaqData class can be found when the Bundle is
    // unparcelled.
    bundle.setClassLoader(FaqViewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      FaqData data = (FaqData) bundle.getParcelable("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public FaqData getData() {
    return (FaqData) arguments.get("data");
  }
}
