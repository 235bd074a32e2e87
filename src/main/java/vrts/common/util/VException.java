/*
 * Exception carrying a resource key and an optional untranslated suffix. The plain Exception
 * message joins both raw, while getMessage(resource) looks up only the key, appends the suffix
 * unchanged, and returns null when neither part was set.
 */
package vrts.common.util;

import vrts.util.resource.VLocalizedResource;

public class VException extends Exception {
    String i18nMsg;
    String noI18nMsg;

    public VException() {
    }

    public VException(String i18nMsg) {
        super(i18nMsg);
        this.i18nMsg = i18nMsg;
    }

    public VException(String i18nMsg, String noI18nMsg) {
        super(i18nMsg + noI18nMsg);
        this.i18nMsg = i18nMsg;
        this.noI18nMsg = noI18nMsg;
    }

    public String getMessage(VLocalizedResource resource) {
        if (this.i18nMsg == null && this.noI18nMsg == null) {
            return null;
        } else if (this.noI18nMsg == null) {
            return resource.getText(this.i18nMsg);
        } else {
            return resource.getText(this.i18nMsg) + this.noI18nMsg;
        }
    }
}
