/*
 * Holds the image file names used by the console GUI as public string constants, so that code
 * refers to each image through a constant rather than a literal. Each value is a bare file name
 * with no directory, so whatever loads it must resolve the name against its own image location.
 * The class has no methods and no state beyond these constants.
 */
package vrts.ob.gui.core;

public class OBGUIImageList {

    /* file names of the image icons */
    public static final String MENU_ERROR_ICON= "VIP_menu_error_16.gif";
    public static final String OBGUI_EXCEPTION_ICON = "VIP_console_error_16.gif";
    /**
     * Shares its file with DEFAULT_WIZARD_IMG, so replacing that one file changes both the splash
     * screen and the default wizard image.
     */
    public static final String OBGUI_SPLASH_SCREEN_IMG = "VIP_frame.gif"; 
    public static final String APP_ICON = "VIP_producticon_16.gif"; 
    public static final String PROPERTIES_ICON = "VIP_properties_16.gif";
    public static final String PREFERENCES_ICON = "VIP_preferences_16.gif";
    public static final String HELP_ABOUT_ICON = "VIP_help2_16.gif";
	public static final String DEFAULT_WIZARD_IMG = "VIP_frame.gif";
	/**
	 * Each overlay constant names its own file, separate from the plain icons, so renaming one
	 * overlay file changes only that constant.
	 */
	public static final String WARNING_OVERLAY = "VIP_warning_16o.gif";
	public static final String ERROR_OVERLAY = "VIP_error_16o.gif";
	public static final String MESSAGE_OVERLAY = "VIP_info_16o.gif";
	public static final String TRANSPARENT_ICON = "VIP_transparent_16.gif";
	public static final String WIZARD_WATERMARK ="VIP_watermark.gif";
	public static final String WIZARD_BANNER = "VIP_watermark_banner.gif";
	public static final String FOLDER_CLOSED_ICON = "VIP_folder-closed.gif";
	public static final String ASCENDING_SORT_ICON = "VIP_ascend_16.gif";
	public static final String DESCENDING_SORT_ICON = "VIP_descend_16.gif";
	public static final String SIMPLE_PROPERTY_ICON = "";
	public static final String RECURSIVE_PROPERTY_ICON = "VIP_recursive_properties_16.gif";
	public static final String ARRAY_PROPERTY_ICON = "VIP_array_properties_16.gif";
	public static final String TABLE_VIEW_ICON = "VIP_table_view_16.gif";
	public static final String CORPORATE_LOGO = "VIP_Veritas_help_logo_about.gif";
	public static final String WATERMARK_LOGO = "VIP_about_watermark.gif";
	public static final String ABOUT_BANNER = "VIP_veritas_banner.gif";
	public static final String PRODUCT_LOGO = "VIP_producticon_32.gif";
	public static final String LAUNCH_FRAME_ICON = "VIP_launch_new_frame_action.gif";
	public static final String SELECT_PROFILE_ICON = "VIP_select_profile_32.gif";
	/**
	 * The two MANAGE_PROFILE constants point at distinct files, so callers choose between them by
	 * constant name, while the other profile images have a single constant each.
	 */
	public static final String MANAGE_PROFILE_ICON_32 = "VIP_manage_profiles_32.gif";
	public static final String MANAGE_PROFILE_ICON_16 = "VIP_manage_profiles_16.gif";
	public static final String DELETE_PROFILE_ICON = "VIP_delete_profile_32.gif";
	public static final String NEW_PROFILE_ICON = "VIP_new_profile_32.gif";
	public static final String LOGIN_PROFILE_ICON = "VIP_login_profile_32.gif";
}
