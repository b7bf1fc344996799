/*
 * Fixed ids 0 to 11 for the bindable property names used by data binding; _all at 0 stands for
 * every property at once.
 */
package lt.solvilor.app;

public class BR {
  public static final int _all = 0;

  public static final int clickable = 1;

  public static final int color = 2;

  public static final int dataset = 3;

  public static final int desc = 4;

  public static final int icon = 5;

  public static final int ignoreColorTint = 6;

  public static final int isOpen = 7;

  public static final int subtitle = 8;

  public static final int title = 9;

  public static final int unit = 10;

  public static final int value = 11;
}
