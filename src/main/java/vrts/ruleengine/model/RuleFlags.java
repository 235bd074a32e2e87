/*
 * Carries an integer of application flags and three booleans (damaged, enabled, hidden), stored as
 * string attributes on a rule's Encoding. decode first restores the defaults and then applies only
 * the attributes that are present. encode writes damaged and hidden only when they are true, so an
 * absent attribute reads back as its default.
 */
package vrts.ruleengine.model;

import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.utility.Validate;

/**
 * Class providing a standard practice means for rule generators to categorize
 * rules into specific areas of application-dependent interest.
 */
public final class RuleFlags {

    public RuleFlags() {

        resetFlags();
    }

    public RuleFlags(
        RuleFlags copy) {

        appFlags_ = copy.appFlags_;

        damaged_ = copy.damaged_;
        enabled_ = copy.enabled_;
        hidden_ = copy.hidden_;
    }

    public RuleFlags applicationFlags(
        int appFlags) {

        appFlags_ = appFlags;

        return this;
    }

    public int applicationFlags() {

        return appFlags_;
    }

    public RuleFlags damaged(
        boolean damaged) {

        damaged_ = damaged;

        return this;
    }

    public boolean damaged() {

        return damaged_;
    }

    public RuleFlags enabled(
        boolean enabled) {

        enabled_ = enabled;

        return this;
    }

    public boolean enabled() {

        return enabled_;
    }

    public RuleFlags hidden(
        boolean hidden) {

        hidden_ = hidden;

        return this;
    }

    public boolean hidden() {

        return hidden_;
    }

    public void decode(Encoding encoding) throws EncodingX {

        Validate.ASSERT(encoding != null);

        // Bring flags into defined state prior to conditional reset for known
        // flags. Set some flags which need to default to true.
        resetFlags();

        String value;
        if ((value = encoding.getString(tagDAMAGED)) != null)
            damaged_ = value.equals(valTRUE);

        // enabled defaults to true and becomes false only for the exact text "false". damaged and
        // hidden become true only for "true".
        if ((value = encoding.getString(tagENABLED)) != null)
            enabled_ = !value.equals(valFALSE);

        if ((value = encoding.getString(tagHIDDEN)) != null)
            hidden_ = value.equals(valTRUE);

        // The value must start with 0x or 0X and have at least one digit after it; otherwise
        // appFlags_ stays 0. Parsing as a long before the cast lets all eight hex digits fit:
        // "0xffffffff" gives 4294967295, which casts to -1. Non-hex digits make Long.parseLong
        // throw NumberFormatException.
        if ((value = encoding.getString(tagAPPFLAGS)) != null
                && value.length() > 2 && value.charAt(0) == '0'
                && (value.charAt(1) == 'x' || value.charAt(1) == 'X'))
            appFlags_ = (int) Long.parseLong(value.substring(2), 16);
    }

    public void encode(Encoding encoding) throws EncodingX {

        Validate.ASSERT(encoding != null);

        if (damaged_)
            encoding.setString(tagDAMAGED, valTRUE);

        encoding.setString(tagENABLED, enabled_ ? valTRUE : valFALSE);

        if (hidden_)
            encoding.setString(tagHIDDEN, valTRUE);

        // Integer.toHexString writes the bits unsigned and in lowercase, so 255 becomes "0xff" and
        // -1 becomes "0xffffffff", the form decode reads back.
        encoding.setString(tagAPPFLAGS, "0x"
                + Integer.toHexString(appFlags_));
    }

    private void resetFlags() {

        appFlags_ = 0;

        damaged_ = false;
        enabled_ = true;
        hidden_ = false;
    }

    private int appFlags_;

    private boolean damaged_;

    private boolean enabled_;

    private boolean hidden_;

    private static final String tagAPPFLAGS = "APP_FLAGS";

    private static final String tagDAMAGED = "DAMAGED";

    private static final String tagENABLED = "ENABLED";

    private static final String tagHIDDEN = "HIDDEN";

    private static final String valTRUE = "true";

    private static final String valFALSE = "false";
}
