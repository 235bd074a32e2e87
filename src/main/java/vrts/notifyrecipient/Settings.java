/*
 * Bit-flag constants for recipient kinds and optional features, ORed into masks and tested with
 * AND against the global EnabledFeatures, as AvailabilitySchedulePanel does for MANUAL_CB_RESET.
 * EnabledFeatures starts with no bits set and NotificationHooks starts null.
 */
package vrts.notifyrecipient;

public
class Settings
{
    public static final long PAGE_RECIPIENTS = 0x00000001;

    public static final long MAPI_RECIPIENTS = 0x00000002;

    public static final long SMTP_RECIPIENTS = 0x00000004;

    public static final long VIM_RECIPIENTS  = 0x00000008;

    /**
     * Combines bits 0x1, 0x2 and 0x4 into 0x7; VIM_RECIPIENTS is not part of this mask.
     */
    public static final long ALL_PERSONMETHODS =
        MAPI_RECIPIENTS | SMTP_RECIPIENTS | PAGE_RECIPIENTS;

    public static final long GROUP_RECIPIENTS = 0x00000100;

    public static final long SNMP_RECIPIENTS = 0x00000200;

    public static final long NETSEND_RECIPIENTS = 0x00000400;

    public static final long PRINTER_RECIPIENTS = 0x00000800;

    public static final long ALL_PLATFORMS = SNMP_RECIPIENTS |
        NETSEND_RECIPIENTS |
            PRINTER_RECIPIENTS;

    public final static long MANUAL_CB_RESET = 0x00010000;

    /**
     * Not final, so it is shared, settable state; fields that read it copy the value when their
     * object is built.
     */
    public static long EnabledFeatures = 0x00000000;
    public static INotificationHooks NotificationHooks = null;
}
