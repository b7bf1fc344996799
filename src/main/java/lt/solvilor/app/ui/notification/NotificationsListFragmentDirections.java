/*
 * Builds the two navigation actions that leave the notifications list. One goes to a single
 * notification's screen carrying NotificationData, and the other goes to the FAQ entry screen
 * carrying FaqData. Each factory hands its argument to the action's constructor, which throws
 * IllegalArgumentException on null and stores the argument under "data". getArguments copies it
 * into a Bundle as a Parcelable, and getActionId returns the graph action id.
 */
package lt.solvilor.app.ui.notification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.data.FaqData;
import lt.solvilor.app.data.NotificationData;

/**
 * Navigation actions leaving this screen, used through the static factories only.
 */
public class NotificationsListFragmentDirections {
  private NotificationsListFragmentDirections() {
  }

  public static ActionNavNotificationToNotificationsViewFragment actionNavNotificationToNotificationsViewFragment(NotificationData data) {
    return new ActionNavNotificationToNotificationsViewFragment(data);
  }

  public static ActionNavNotificationToFaqViewFragment actionNavNotificationToFaqViewFragment(FaqData data) {
    return new ActionNavNotificationToFaqViewFragment(data);
  }

  public static class ActionNavNotificationToNotificationsViewFragment implements NavDirections {
    /**
     * Keyed by argument name. After construction "data" is always present, so the containsKey
     * check in getArguments always passes.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavNotificationToNotificationsViewFragment(NotificationData data) {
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
    public NotificationData getData() {
      return (NotificationData) arguments.get("data");
    }

    @Override
    public int getActionId() {
      // This id must match the action in the navigation graph, and the Bundle key "data" must
      // match the argument name that the destination reads.
      return R.id.action_nav_notification_to_notificationsViewFragment;
    }
  }

  public static class ActionNavNotificationToFaqViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The same null rule applies as for the notification action. The key "data" is the name that
     * FaqViewFragmentArgs.fromBundle looks up.
     */
    private ActionNavNotificationToFaqViewFragment(FaqData data) {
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
      return R.id.action_nav_notification_to_faqViewFragment;
    }
  }
}
