/*
 * Groups named int values for user-facing text and preference keys under prefixes such as abc_,
 * cast_notification_, ccl_, common_google_play_services_ and mr_, with no methods and no mutable
 * state. Most fields get their value inline, but twenty-one ccl_ fields are blank finals that the
 * static initializer assigns. The two styles behave differently. Inline values are compile-time
 * constants that other classes copy into their own bytecode and may use as switch case labels.
 * Static-block values are read from this class at runtime after it initializes, and cannot serve
 * as case labels.
 */
package app.cast.resources;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so the compiler supplies a public
 * no-argument one, and instances can still be created even though they carry no state.
 */
public final class CastStringResources {
  /**
   * Within each prefix, values rise with source order: this field is 2131886081 and each following
   * abc_ field is one higher, until abc_search_hint jumps from 2131886088 to 2131886099.
   */
  public static final int abc_action_bar_home_description = 2131886081;
  public static final int abc_action_bar_up_description = 2131886082;
  public static final int abc_action_menu_overflow_description = 2131886083;
  public static final int abc_action_mode_done = 2131886084;
  public static final int abc_activity_chooser_view_see_all = 2131886085;
  public static final int abc_activitychooserview_choose_application = 2131886086;
  public static final int abc_capital_off = 2131886087;
  public static final int abc_capital_on = 2131886088;
  public static final int abc_search_hint = 2131886099;
  public static final int abc_searchview_description_clear = 2131886100;
  public static final int abc_searchview_description_query = 2131886101;
  public static final int abc_searchview_description_search = 2131886102;
  public static final int abc_searchview_description_submit = 2131886103;
  public static final int abc_searchview_description_voice = 2131886104;
  public static final int abc_shareactionprovider_share_with = 2131886105;
  public static final int abc_shareactionprovider_share_with_application = 2131886106;
  public static final int abc_toolbar_collapse_description = 2131886107;
  /**
   * The cast_notification_ values are 2131886229, 2131886230 and then 2131886232; no field here
   * holds 2131886231, so code that steps through the numbers must not assume a gap-free block.
   */
  public static final int cast_notification_connected_message = 2131886229;
  public static final int cast_notification_connecting_message = 2131886230;
  public static final int cast_notification_disconnect = 2131886232;
  /**
   * Blank final: it receives 2131886251 in the static block, one below ccl_caption's inline
   * 2131886252, so the two assignment styles together form a single ascending ccl_ run.
   */
  public static final int ccl_cancel;
  public static final int ccl_caption = 2131886252;
  /**
   * Set to 2131886253 in the static block, between ccl_caption (2131886252) and
   * ccl_caption_no_audio_tracks (2131886254). Changing any ccl_ value therefore means checking
   * both the declarations and the static block.
   */
  public static final int ccl_caption_audio;
  public static final int ccl_caption_no_audio_tracks = 2131886254;
  public static final int ccl_caption_no_text_tracks = 2131886255;
  public static final int ccl_caption_no_tracks_available;
  public static final int ccl_caption_subtitles;
  public static final int ccl_casting_to_device;
  public static final int ccl_disconnect;
  public static final int ccl_error = 2131886260;
  public static final int ccl_failed_app_launch_timeout = 2131886261;
  public static final int ccl_failed_authorization_timeout = 2131886262;
  public static final int ccl_failed_no_connection;
  /**
   * Inline 2131886264 sits between ccl_failed_no_connection (2131886263) and
   * ccl_failed_no_connection_trans (2131886265), which are both set in the static block. Of these
   * three, only this one can be a switch case label.
   */
  public static final int ccl_failed_no_connection_short = 2131886264;
  public static final int ccl_failed_no_connection_trans;
  public static final int ccl_failed_perform_action;
  public static final int ccl_failed_receiver_player_error = 2131886267;
  public static final int ccl_failed_seek;
  public static final int ccl_failed_setting_volume;
  public static final int ccl_failed_status_request = 2131886270;
  public static final int ccl_failed_to_connect = 2131886271;
  public static final int ccl_failed_to_find_app = 2131886272;
  public static final int ccl_failed_to_launch_app = 2131886273;
  public static final int ccl_failed_to_load_media = 2131886274;
  public static final int ccl_failed_to_pause;
  public static final int ccl_failed_to_play;
  public static final int ccl_failed_to_set_track_style = 2131886277;
  public static final int ccl_failed_to_stop = 2131886278;
  public static final int ccl_forward;
  public static final int ccl_info_na = 2131886280;
  public static final int ccl_intro_overlay_button_text = 2131886281;
  /**
   * The eight ccl_key_caption_ fields run consecutively from 2131886282 to 2131886289, one per
   * suffix from background_color to text_opacity.
   */
  public static final int ccl_key_caption_background_color = 2131886282;
  public static final int ccl_key_caption_background_opacity = 2131886283;
  public static final int ccl_key_caption_edge_type = 2131886284;
  public static final int ccl_key_caption_enabled = 2131886285;
  public static final int ccl_key_caption_font_family = 2131886286;
  public static final int ccl_key_caption_font_scale = 2131886287;
  public static final int ccl_key_caption_text_color = 2131886288;
  public static final int ccl_key_caption_text_opacity = 2131886289;
  public static final int ccl_live = 2131886290;
  public static final int ccl_loading = 2131886291;
  public static final int ccl_media_route_menu_title = 2131886292;
  public static final int ccl_mini_upnext = 2131886293;
  public static final int ccl_no_media_info = 2131886294;
  /**
   * Static-block ccl_none (2131886295) and ccl_ok (2131886297) interleave with inline ccl_off
   * (2131886296) and ccl_on (2131886298).
   */
  public static final int ccl_none;
  public static final int ccl_off = 2131886296;
  public static final int ccl_ok;
  public static final int ccl_on = 2131886298;
  public static final int ccl_pause;
  public static final int ccl_pick_tracks = 2131886300;
  public static final int ccl_play;
  /**
   * The ccl_prefs_caption_ fields take 2131886302 to 2131886319 in order. Seven settings pair a
   * _title entry with a _value_default entry, while edge_color has only a title.
   */
  public static final int ccl_prefs_caption_background_color_title = 2131886302;
  public static final int ccl_prefs_caption_background_color_value_default = 2131886303;
  public static final int ccl_prefs_caption_background_opacity_title = 2131886304;
  public static final int ccl_prefs_caption_background_opacity_value_default = 2131886305;
  public static final int ccl_prefs_caption_disabled = 2131886306;
  public static final int ccl_prefs_caption_edge_color_title = 2131886307;
  public static final int ccl_prefs_caption_edge_type_title = 2131886308;
  public static final int ccl_prefs_caption_edge_type_value_default = 2131886309;
  public static final int ccl_prefs_caption_enabled = 2131886310;
  public static final int ccl_prefs_caption_enabled_title = 2131886311;
  public static final int ccl_prefs_caption_font_family_title = 2131886312;
  public static final int ccl_prefs_caption_font_family_value_default = 2131886313;
  public static final int ccl_prefs_caption_font_scale_title = 2131886314;
  public static final int ccl_prefs_caption_font_scale_value_default = 2131886315;
  public static final int ccl_prefs_caption_text_color_title = 2131886316;
  public static final int ccl_prefs_caption_text_color_value_default = 2131886317;
  public static final int ccl_prefs_caption_text_opacity_title = 2131886318;
  public static final int ccl_prefs_caption_text_opacity_value_default = 2131886319;
  /**
   * The last three ccl_ blank finals, rewind, skip_next and skip_previous, get 2131886320 to
   * 2131886322, and inline ccl_version follows at 2131886323.
   */
  public static final int ccl_rewind;
  public static final int ccl_skip_next;
  public static final int ccl_skip_previous;
  public static final int ccl_version = 2131886323;
  /**
   * The common_ values run from 2131886359 to 2131886376, with single skips after 2131886362 and
   * 2131886364.
   */
  public static final int common_google_play_services_enable_button = 2131886359;
  public static final int common_google_play_services_enable_text = 2131886360;
  public static final int common_google_play_services_enable_title = 2131886361;
  public static final int common_google_play_services_install_button = 2131886362;
  public static final int common_google_play_services_install_title = 2131886364;
  public static final int common_google_play_services_notification_ticker = 2131886366;
  public static final int common_google_play_services_unknown_issue = 2131886367;
  public static final int common_google_play_services_unsupported_text = 2131886368;
  public static final int common_google_play_services_update_button = 2131886369;
  public static final int common_google_play_services_update_text = 2131886370;
  public static final int common_google_play_services_update_title = 2131886371;
  public static final int common_google_play_services_updating_text = 2131886372;
  public static final int common_google_play_services_wear_update_text = 2131886373;
  public static final int common_open_on_phone = 2131886374;
  public static final int common_signin_button_text = 2131886375;
  public static final int common_signin_button_text_long = 2131886376;
  /**
   * The mr_ values run from 2131886688 to 2131886711 with gaps, for example from 2131886688 to
   * 2131886693 and from 2131886705 to 2131886710.
   */
  public static final int mr_button_content_description = 2131886688;
  public static final int mr_chooser_searching = 2131886693;
  public static final int mr_chooser_title = 2131886694;
  public static final int mr_controller_casting_screen = 2131886696;
  public static final int mr_controller_close_description = 2131886697;
  public static final int mr_controller_collapse_group = 2131886698;
  public static final int mr_controller_disconnect = 2131886699;
  public static final int mr_controller_expand_group = 2131886700;
  public static final int mr_controller_no_info_available = 2131886701;
  public static final int mr_controller_no_media_selected = 2131886702;
  public static final int mr_controller_pause = 2131886703;
  public static final int mr_controller_play = 2131886704;
  public static final int mr_controller_stop = 2131886705;
  public static final int mr_system_route_name = 2131886710;
  public static final int mr_user_route_category_name = 2131886711;
  /**
   * At 2131886832, this is the largest value in the class.
   */
  public static final int status_bar_notification_info_overflow = 2131886832;

  static {
    // Runs once, when the class is initialized, for example on the first read of any field
    // assigned here. Reading an inline constant from another class does not trigger it, because
    // that value was already copied in at compile time. Java requires each blank final to be
    // assigned exactly once along this path, so the class fails to compile if an assignment is
    // dropped or repeated.
    ccl_cancel = 2131886251;
    ccl_caption_audio = 2131886253;
    ccl_caption_no_tracks_available = 2131886256;
    ccl_caption_subtitles = 2131886257;
    ccl_casting_to_device = 2131886258;
    ccl_disconnect = 2131886259;
    ccl_failed_no_connection = 2131886263;
    ccl_failed_no_connection_trans = 2131886265;
    ccl_failed_perform_action = 2131886266;
    ccl_failed_seek = 2131886268;
    ccl_failed_setting_volume = 2131886269;
    ccl_failed_to_pause = 2131886275;
    ccl_failed_to_play = 2131886276;
    ccl_forward = 2131886279;
    ccl_none = 2131886295;
    ccl_ok = 2131886297;
    ccl_pause = 2131886299;
    ccl_play = 2131886301;
    ccl_rewind = 2131886320;
    ccl_skip_next = 2131886321;
    // This is the last of the twenty-one assignments. Until the block finishes, none of these
    // fields holds its value, and a cycle of class initializers that reads them early would see 0.
    ccl_skip_previous = 2131886322;
  }
}
