/*
 * Defines Android resource ids as int constants. Each packs the package byte 0x7F, the type byte
 * 0x0E that every constant here shares, and a 16-bit entry index in the low half. They are
 * compile-time constants, so javac copies each value into any class that reads it, and a changed
 * value reaches those classes only once they are recompiled. The values form an alphabetical run
 * from 0x010D to 0x015F, plus a separate block from 0x0283 to 0x028A.
 */
package com.briroto.android.controls;

/**
 * Only static final fields are declared, so the class holds no state, and final stops subclasses
 * from adding ids or shadowing these ones.
 */
public final class BrirotoColorIds {
	
    /**
     * From here to briroto_x_windowBackground, names run in alphabetical order with ascending
     * entry indexes. For example, briroto_auto_active is 0x010D and briroto_auto_button_text is
     * 0x010E. Indexes are packed with no free slot between neighbours.
     */
    public static final int briroto_auto_active                     = 0x7F0E010D;
    public static final int briroto_auto_button_text                = 0x7F0E010E;
    public static final int briroto_auto_disabled                   = 0x7F0E010F;
    public static final int briroto_auto_normal                     = 0x7F0E0110;
    /**
     * Each colour has four button names on the same stem: text disabled, text enabled, shadow
     * disabled and shadow enabled. They take four consecutive entries, here 0x0111 to 0x0114, with
     * disabled before enabled because 'd' sorts before 'e'. The orange and white sets below use
     * the same layout.
     */
    public static final int briroto_blue_button_text_disabled		= 0x7F0E0111;
    public static final int briroto_blue_button_text_enabled		= 0x7F0E0112;
    public static final int briroto_blue_button_text_shadow_disabled = 0x7F0E0113;
    public static final int briroto_blue_button_text_shadow_enabled = 0x7F0E0114;
    public static final int briroto_blue_text                       = 0x7F0E0115;
    public static final int briroto_configurator_prompt             = 0x7F0E0116;
    public static final int briroto_configurator_value              = 0x7F0E0117;
    public static final int briroto_contacts_tray_empty_text        = 0x7F0E0118;
    public static final int briroto_contacts_tray_populated_text    = 0x7F0E0119;
    /**
     * Grey names sort character by character, not by number, so briroto_grey_102 (0x011A) comes
     * before briroto_grey_35 (0x0123) because '1' sorts before '3'. The number in a grey name
     * gives no clue to its entry index.
     */
    public static final int briroto_grey_102                        = 0x7F0E011A;
    public static final int briroto_grey_128                        = 0x7F0E011B;
    public static final int briroto_grey_148                        = 0x7F0E011C;
    public static final int briroto_grey_153                        = 0x7F0E011D;
    public static final int briroto_grey_179                        = 0x7F0E011E;
    public static final int briroto_grey_188                        = 0x7F0E011F;
    public static final int briroto_grey_204                        = 0x7F0E0120;
    public static final int briroto_grey_237                        = 0x7F0E0121;
    public static final int briroto_grey_242                        = 0x7F0E0122;
    public static final int briroto_grey_35                         = 0x7F0E0123;
    public static final int briroto_grey_51                         = 0x7F0E0124;
    public static final int briroto_grey_77                         = 0x7F0E0125;
    public static final int briroto_heading_text                    = 0x7F0E0126;
    public static final int briroto_history_add_15_button_text      = 0x7F0E0127;
    public static final int briroto_history_duration_text           = 0x7F0E0128;
    public static final int briroto_history_expire_delete_button_text = 0x7F0E0129;
    public static final int briroto_history_expired_text            = 0x7F0E012A;
    public static final int briroto_history_modify_resend_button_text = 0x7F0E012B;
    public static final int briroto_history_recipient_text          = 0x7F0E012C;
    public static final int briroto_history_remaining_text          = 0x7F0E012D;
    public static final int briroto_history_status_text             = 0x7F0E012E;
    public static final int briroto_horizontal_rule                 = 0x7F0E012F;
    public static final int briroto_list_pressed_holo_dark          = 0x7F0E0130;
    public static final int briroto_magenta_text                    = 0x7F0E0131;
    public static final int briroto_map_group_banner_bg             = 0x7F0E0132;
    public static final int briroto_map_group_banner_text           = 0x7F0E0133;
    public static final int briroto_map_group_banner_text_shadow    = 0x7F0E0134;
    /**
     * The active and expired map_user names are split apart, because eta_label and eta_text sort
     * between them. For example, active_sent_label is 0x0135 while expired_sent_label is 0x013A.
     */
    public static final int briroto_map_user_active_sent_label      = 0x7F0E0135;
    public static final int briroto_map_user_active_sent_text       = 0x7F0E0136;
    public static final int briroto_map_user_active_speed_text      = 0x7F0E0137;
    public static final int briroto_map_user_eta_label              = 0x7F0E0138;
    public static final int briroto_map_user_eta_text               = 0x7F0E0139;
    public static final int briroto_map_user_expired_sent_label     = 0x7F0E013A;
    public static final int briroto_map_user_expired_sent_text      = 0x7F0E013B;
    public static final int briroto_map_user_expired_speed_text     = 0x7F0E013C;
    public static final int briroto_map_user_horizontal_divider     = 0x7F0E013D;
    public static final int briroto_map_user_leading_zeros          = 0x7F0E013E;
    public static final int briroto_map_user_name_text              = 0x7F0E013F;
    public static final int briroto_map_user_speed_label            = 0x7F0E0140;
    public static final int briroto_orange_button_text_disabled     = 0x7F0E0141;
    public static final int briroto_orange_button_text_enabled      = 0x7F0E0142;
    public static final int briroto_orange_button_text_shadow_disabled = 0x7F0E0143;
    public static final int briroto_orange_button_text_shadow_enabled = 0x7F0E0144;
    public static final int briroto_orange_text                     = 0x7F0E0145;
    /**
     * Row names interleave as row_even (0x0146), row_even_expired (0x0147), row_odd (0x0148) and
     * row_odd_expired (0x0149), since each base name is a prefix of its _expired form and so sorts
     * just before it.
     */
    public static final int briroto_row_even                        = 0x7F0E0146;
    public static final int briroto_row_even_expired                = 0x7F0E0147;
    public static final int briroto_row_odd                         = 0x7F0E0148;
    public static final int briroto_row_odd_expired                 = 0x7F0E0149;
    /**
     * The entry index jumps from 0x0149 to 0x014D here. The tick colours declared further down
     * take 0x014A and 0x014B, and no constant in this class uses 0x014C.
     */
    public static final int briroto_white_button_text_disabled		= 0x7F0E014D;
    public static final int briroto_white_button_text_enabled       = 0x7F0E014E;
    public static final int briroto_white_button_text_shadow_disabled = 0x7F0E014F;
    public static final int briroto_white_button_text_shadow_enabled = 0x7F0E0150;
    public static final int briroto_window_text                     = 0x7F0E0151;
    /**
     * The x_ names continue the sequence after briroto_window_text (0x0151) and run to 0x015F.
     * briroto_x_editText (0x0158) and briroto_x_edit_text (0x028A) are separate ids.
     */
    public static final int briroto_x_blueBadge                     = 0x7F0E0152;
    public static final int briroto_x_blueText                      = 0x7F0E0153;
    public static final int briroto_x_contact_picker_header_bg      = 0x7F0E0154;
    public static final int briroto_x_contact_picker_header_text    = 0x7F0E0155;
    public static final int briroto_x_darkGrey                      = 0x7F0E0156;
    /**
     * editDisabledText (0x0157) comes before editText (0x0158) because 'D' sorts before 'T'.
     * editText in turn comes before editTextHighlight (0x0159) because a prefix sorts before its
     * longer forms.
     */
    public static final int briroto_x_editDisabledText              = 0x7F0E0157;
    public static final int briroto_x_editText                      = 0x7F0E0158;
    public static final int briroto_x_editTextHighlight             = 0x7F0E0159;
    public static final int briroto_x_editTextHint                  = 0x7F0E015A;
    public static final int briroto_x_editTextLink                  = 0x7F0E015B;
    public static final int briroto_x_lightGrey                     = 0x7F0E015C;
    public static final int briroto_x_popupBackground               = 0x7F0E015D;
    public static final int briroto_x_redBadge                      = 0x7F0E015E;
    public static final int briroto_x_windowBackground              = 0x7F0E015F;

    /**
     * These two are declared out of name order, but their indexes fill the gap between
     * briroto_row_odd_expired (0x0149) and briroto_white_button_text_disabled (0x014D).
     */
    public static final int briroto_tick_color_primary 				= 0x7F0E014A;
    public static final int briroto_tick_color_secondary 			= 0x7F0E014B;
    /**
     * This block uses 0x0283 to 0x028A, far past the other entries.
     * briroto_blue_button_text_shadow (0x0284) is declared before briroto_blue_button_text
     * (0x0283), so declaration order says nothing about id order. Names without an _enabled or
     * _disabled suffix have their own ids, distinct from the suffixed ones.
     */
    public static final int briroto_blue_button_text_shadow 		= 0x7F0E0284;
    public static final int briroto_blue_button_text 				= 0x7F0E0283;
	/**
	 * Ordered by id, this whole block is alphabetical, from blue_button_text at 0x0283 through
	 * menuitem_text, the orange and white names, and x_edit_text at 0x028A.
	 */
	public static final int briroto_menuitem_text                   = 0x7F0E0285;
	public static final int briroto_orange_button_text              = 0x7F0E0286;
	public static final int briroto_orange_button_text_shadow       = 0x7F0E0287;
	public static final int briroto_white_button_text               = 0x7F0E0288;
	public static final int briroto_white_button_text_shadow        = 0x7F0E0289;
	public static final int briroto_x_edit_text                     = 0x7F0E028A;
}
