/*
 * Bit flags for choosing what to export and how to resolve imports. Each flag is a distinct power
 * of two, so flags combine with | and are tested with &; for example, EXPORT_RULES |
 * EXPORT_RECIPIENTS is 0x03. Export flags use bits 0 to 2 and import flags bits 3 to 9, so both
 * can share one int.
 */
package vrts.isis.action;

public class
ExportSet
{

    /**
     * Export flags.
     */
    public static final int EXPORT_RULES                    = 0x01;
    public static final int EXPORT_RECIPIENTS               = 0x02;
    public static final int EXPORT_NOTIFICATION_CONFIGURATION = 0x04;




    /**
     * Import flags.
     */
    public static final int IMPORT_RULES_OVERWRITE          = 0x08;
    public static final int IMPORT_RULES_RENAME             = 0x10;
    public static final int IMPORT_RULES_DISCARD            = 0x20;
    public static final int IMPORT_RECIPIENTS_OVERWRITE     = 0x40;
    public static final int IMPORT_RECIPIENTS_RENAME        = 0x80;
    public static final int IMPORT_RECIPIENTS_DISCARD       = 0x100;
    public static final int IMPORT_NOTIFICATION_CONFIG      = 0x200;


}
