/*
 * Packs four signed byte fields (flags, theme id, a theme-aware location preference and a generic
 * one) into one int and reads them back. It also names the pane and theme constants the themes
 * use. generate builds the int, and each getter calls getBitField with a byte position from 4 down
 * to 1.
 */
package vrts.ob.gui.themes;

public class LocationPreferences {
  public static final int NAVIGATION_PANE = 0;

  public static final int ADDITIONAL_PANE = 1;

  public static final int STATUS_PANE = 2;

  public static final int THREE_PANE_THEME = 0;

  public static final String THREE_PANE_THEME_NAME = "ThreePaneTheme";

  public static final int SINGLE_PANE_THEME = 1;

  public static final String SINGLE_PANE_THEME_NAME = "SinglePaneTheme";

  private LocationPreferences() {
  }

  public static int generate(int themeId, int themeAwareLP, int genericLP) {
    return generate(0, themeId, themeAwareLP, genericLP);
  }

  /**
   * Each argument is cut to its low 8 bits and sign-extended by the <<24>>24 pair, then moved into
   * its byte; for example generate(0, 1, 2, 3) gives 0x00010203, which is 66051.
   */
  public static int generate(int flags, int themeId, int themeAwareLP,
      int genericLP) {
    return (flags << 24 >> 24 << 24) + (themeId << 24 >> 24 << 16)
        + (themeAwareLP << 24 >> 24 << 8) + (genericLP << 24 >> 24);
  }

  public static int getFlags(int bitFieldOf32) {
    return LocationPreferences.getBitField(bitFieldOf32, 4);
  }

  public static int getThemeId(int bitFieldOf32) {
    return LocationPreferences.getBitField(bitFieldOf32, 3);
  }

  public static int getThemeAwareLP(int bitFieldOf32) {
    return LocationPreferences.getBitField(bitFieldOf32, 2);
  }

  public static int getGenericLP(int bitFieldOf32) {
    return LocationPreferences.getBitField(bitFieldOf32, 1);
  }

  public static boolean isSupported(int locationPreference) {
    switch (locationPreference) {
    case LocationPreferences.NAVIGATION_PANE:
    case LocationPreferences.ADDITIONAL_PANE:
    case LocationPreferences.STATUS_PANE:
        return true;
    default:
        return false;
    }
  }

  /**
   * Keeps the low 8*pos bits sign-extended, then shifts the lower bytes away, leaving byte pos-1
   * as a signed value; for 66051 and pos 2 the shift is 16, 0x0203 remains, and >>8 gives 2.
   */
  private static int getBitField(int bitFieldOf32, int pos) {
    int shift = 32 - 8 * pos;
    return (bitFieldOf32 << shift) >> shift >> (8 * (pos - 1));
  }
}
