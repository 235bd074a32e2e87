/*
 * Carries a notes directory path and a stored password string, and writes them as PATH and
 * PROFILEPASSWORD attributes before the superclass's own encoding.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
 * Parameters for VIM notification.
 * @see NotificationParams
 */
public final class VIMConfigHelper extends EnabledConfigHelper {
  public String vimNotesDir;      /* Path to the VIM notesdir */
  /**
   * Starts as the encrypted form of an empty password, and the value is stored and encoded exactly
   * as held.
   */
  public String vimPassword = Encryption.encryptPassword("");
    
  public void DOMEncode(Element parent) {
      parent.setAttribute(attrNotesDir, vimNotesDir);
      parent.setAttribute(attrPassword, vimPassword);
      super.DOMEncode(parent);
  }

  public void DOMDecode(Element parent) {
      super.DOMDecode(parent);
      vimNotesDir = parent.getAttribute(attrNotesDir);
      // Under DOM rules a missing attribute decodes as an empty string, not null.
      vimPassword = parent.getAttribute(attrPassword);
  }

  public String DOMElementTag() {
      return tagVIMCONFIG;
  }

  public static final String tagVIMCONFIG = "VIMCONFIG";

  private static final String attrNotesDir = "PATH";
  private static final String attrPassword = "PROFILEPASSWORD";

}
