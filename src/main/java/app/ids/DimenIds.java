/*
 * Maps each name to a fixed int identifier. There are no methods and no mutable state, so callers
 * simply read the constants. Most fields take their value in the declaration, which makes them
 * compile-time constants that javac copies into each calling class. Twelve are blank finals set by
 * the static initializer at the bottom, so callers read those from this class at run time, which
 * first runs its initialization. Taking each blank final at its declared position, the values
 * climb in declaration order and no two are equal.
 */
package app.ids;

/**
 * Holds only static int constants, so nothing here depends on an instance. Code compiled against
 * an inline-valued field keeps the old number until it is recompiled, even after the value here
 * changes.
 */
public final class DimenIds {

  /**
   * Opens the first run of consecutive values: each inline field below is one more than the one
   * before, up to 2131165730. The next two values come from the static block.
   */
  public static final int abc_action_bar_content_inset_material = 2131165722;

  public static final int abc_action_bar_content_inset_with_nav = 2131165723;

  public static final int abc_action_bar_default_height_material = 2131165724;

  public static final int abc_action_bar_default_padding_end_material = 2131165725;

  public static final int abc_action_bar_default_padding_start_material = 2131165726;

  public static final int abc_action_bar_elevation_material = 2131165727;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165728;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165729;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165730;

  /**
   * Blank final with no initializer, so it is not a constant expression and cannot be used as a
   * switch case label, while the inline fields can. Its value 2131165731 is assigned once in the
   * static block, and Java rejects a static blank final that is left unassigned.
   */
  public static final int abc_action_bar_stacked_max_height;

  public static final int abc_action_bar_stacked_tab_max_width;

  /**
   * Resumes at 2131165733, right after the static-block values 2131165731 and 2131165732, so the
   * sequence has no hole at this point.
   */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165733;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165734;

  public static final int abc_action_button_min_height_material = 2131165735;

  public static final int abc_action_button_min_width_material = 2131165736;

  public static final int abc_action_button_min_width_overflow_material = 2131165737;

  public static final int abc_alert_dialog_button_bar_height = 2131165738;

  public static final int abc_alert_dialog_button_dimen = 2131165739;

  public static final int abc_button_inset_horizontal_material = 2131165740;

  public static final int abc_button_inset_vertical_material = 2131165741;

  public static final int abc_button_padding_horizontal_material = 2131165742;

  public static final int abc_button_padding_vertical_material = 2131165743;

  /**
   * With the next field, this takes 2131165744 and 2131165745 from the static block, which fills
   * the space between abc_button_padding_vertical_material (2131165743) and
   * abc_control_corner_material (2131165746).
   */
  public static final int abc_cascading_menus_min_smallest_width;

  public static final int abc_config_prefDialogWidth;

  public static final int abc_control_corner_material = 2131165746;

  public static final int abc_control_inset_material = 2131165747;

  public static final int abc_control_padding_material = 2131165748;

  public static final int abc_dialog_corner_radius_material = 2131165749;

  public static final int abc_dialog_fixed_height_major = 2131165750;

  public static final int abc_dialog_fixed_height_minor = 2131165751;

  public static final int abc_dialog_fixed_width_major = 2131165752;

  public static final int abc_dialog_fixed_width_minor = 2131165753;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165754;

  public static final int abc_dialog_list_padding_top_no_title = 2131165755;

  public static final int abc_dialog_min_width_major = 2131165756;

  public static final int abc_dialog_min_width_minor = 2131165757;

  public static final int abc_dialog_padding_material = 2131165758;

  public static final int abc_dialog_padding_top_material = 2131165759;

  public static final int abc_dialog_title_divider_material = 2131165760;

  public static final int abc_disabled_alpha_material_dark = 2131165761;

  public static final int abc_disabled_alpha_material_light = 2131165762;

  /**
   * Filled by the static block with 2131165763, and the next field with 2131165764. Together they
   * sit between the inline 2131165762 above and 2131165765 below.
   */
  public static final int abc_dropdownitem_icon_width;

  public static final int abc_dropdownitem_text_padding_left;

  public static final int abc_dropdownitem_text_padding_right = 2131165765;

  public static final int abc_edit_text_inset_bottom_material = 2131165766;

  public static final int abc_edit_text_inset_horizontal_material = 2131165767;

  public static final int abc_edit_text_inset_top_material = 2131165768;

  public static final int abc_floating_window_z = 2131165769;

  public static final int abc_list_item_height_large_material = 2131165770;

  public static final int abc_list_item_height_material = 2131165771;

  public static final int abc_list_item_height_small_material = 2131165772;

  public static final int abc_list_item_padding_horizontal_material = 2131165773;

  public static final int abc_panel_menu_list_width = 2131165774;

  public static final int abc_progress_bar_height_material = 2131165775;

  /**
   * Static-block values 2131165776 and 2131165777 for this field and the next, between
   * abc_progress_bar_height_material (2131165775) and 2131165778.
   */
  public static final int abc_search_view_preferred_height;

  public static final int abc_search_view_preferred_width;

  public static final int abc_seekbar_track_background_height_material = 2131165778;

  public static final int abc_seekbar_track_progress_height_material = 2131165779;

  public static final int abc_select_dialog_padding_start_material = 2131165780;

  public static final int abc_switch_padding = 2131165781;

  public static final int abc_text_size_body_1_material = 2131165782;

  public static final int abc_text_size_body_2_material = 2131165783;

  public static final int abc_text_size_button_material = 2131165784;

  public static final int abc_text_size_caption_material = 2131165785;

  public static final int abc_text_size_display_1_material = 2131165786;

  public static final int abc_text_size_display_2_material = 2131165787;

  public static final int abc_text_size_display_3_material = 2131165788;

  public static final int abc_text_size_display_4_material = 2131165789;

  public static final int abc_text_size_headline_material = 2131165790;

  public static final int abc_text_size_large_material = 2131165791;

  public static final int abc_text_size_medium_material = 2131165792;

  public static final int abc_text_size_menu_header_material = 2131165793;

  public static final int abc_text_size_menu_material = 2131165794;

  public static final int abc_text_size_small_material = 2131165795;

  public static final int abc_text_size_subhead_material = 2131165796;

  public static final int abc_text_size_subtitle_material_toolbar = 2131165797;

  public static final int abc_text_size_title_material = 2131165798;

  public static final int abc_text_size_title_material_toolbar = 2131165799;

  /**
   * The values jump from 2131165799 to 2131165809. From here on, each later block starts above the
   * last value of the block before it.
   */
  public static final int compat_button_inset_horizontal_material = 2131165809;

  public static final int compat_button_inset_vertical_material = 2131165810;

  public static final int compat_button_padding_horizontal_material = 2131165811;

  public static final int compat_button_padding_vertical_material = 2131165812;

  public static final int compat_control_corner_material = 2131165813;

  public static final int compat_notification_large_icon_max_height = 2131165814;

  public static final int compat_notification_large_icon_max_width = 2131165815;

  /**
   * Jumps again, from 2131165815 to 2131165863. The alpha entries then run 2131165863 to
   * 2131165864, followed by 2131165868 to 2131165874.
   */
  public static final int disabled_alpha_material_dark = 2131165863;

  public static final int disabled_alpha_material_light = 2131165864;

  public static final int highlight_alpha_material_colored = 2131165868;

  public static final int highlight_alpha_material_dark = 2131165869;

  public static final int highlight_alpha_material_light = 2131165870;

  public static final int hint_alpha_material_dark = 2131165871;

  public static final int hint_alpha_material_light = 2131165872;

  public static final int hint_pressed_alpha_material_dark = 2131165873;

  public static final int hint_pressed_alpha_material_light = 2131165874;

  /**
   * The largest jump in the class, from 2131165874 to 2131166028. The block then rises by one per
   * field, with no gaps, to 2131166042.
   */
  public static final int notification_action_icon_size = 2131166028;

  public static final int notification_action_text_size = 2131166029;

  public static final int notification_big_circle_margin = 2131166030;

  public static final int notification_content_margin_start = 2131166031;

  public static final int notification_large_icon_height = 2131166032;

  public static final int notification_large_icon_width = 2131166033;

  public static final int notification_main_column_padding_top = 2131166034;

  public static final int notification_media_narrow_margin = 2131166035;

  public static final int notification_right_icon_size = 2131166036;

  public static final int notification_right_side_padding_top = 2131166037;

  public static final int notification_small_icon_background_padding = 2131166038;

  public static final int notification_small_icon_size_as_large = 2131166039;

  public static final int notification_subtext_size = 2131166040;

  public static final int notification_top_pad = 2131166041;

  public static final int notification_top_pad_large_text = 2131166042;

  /**
   * Starts the last block at 2131166049. After 2131166051, the values alternate between sources:
   * 2131166052 and 2131166053 come from the static block, 2131166054 is inline, and 2131166055 and
   * 2131166056 come from the block again.
   */
  public static final int tooltip_corner_radius = 2131166049;

  public static final int tooltip_horizontal_padding = 2131166050;

  public static final int tooltip_margin = 2131166051;

  public static final int tooltip_precise_anchor_extra_offset;

  public static final int tooltip_precise_anchor_threshold;

  public static final int tooltip_vertical_padding = 2131166054;

  public static final int tooltip_y_offset_non_touch;

  public static final int tooltip_y_offset_touch;

  static {
    // Runs once, when the class is first initialized, and gives each of the twelve blank finals
    // its only value. The statement order does not matter, because no assignment reads another
    // field. Changing a value here reaches callers without recompiling them, unlike the inline
    // fields.
    abc_action_bar_stacked_max_height = 2131165731;
    abc_action_bar_stacked_tab_max_width = 2131165732;
    abc_cascading_menus_min_smallest_width = 2131165744;
    abc_config_prefDialogWidth = 2131165745;
    abc_dropdownitem_icon_width = 2131165763;
    abc_dropdownitem_text_padding_left = 2131165764;
    abc_search_view_preferred_height = 2131165776;
    abc_search_view_preferred_width = 2131165777;
    tooltip_precise_anchor_extra_offset = 2131166052;
    tooltip_precise_anchor_threshold = 2131166053;
    tooltip_y_offset_non_touch = 2131166055;
    tooltip_y_offset_touch = 2131166056;
  }
}
