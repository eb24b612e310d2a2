/*
 * Maps layout resource names to the integer identifiers that layout inflation accepts, for example
 * LayoutInflater.inflate or Activity.setContentView. Names share a prefix by kind, activity_,
 * dialog_, fragment_ and item_, plus player_controller_v2 and widget_param_view, and the
 * identifiers rise in the same string order as the names. The fields are public static and not
 * final, so each read fetches the current value rather than a constant folded in at compile time.
 */
package com.priratra.converter;

public abstract class R$layout {
    /**
     * The activity_ block spans 2131558428 to 2131558463 but skips numbers, for example 2131558432
     * is followed by 2131558437, so the count of entries cannot be derived from the range.
     */
    public static int activity_audio_denoise = 2131558428;
    public static int activity_audio_merge = 2131558429;
    public static int activity_audio_split = 2131558430;
    public static int activity_audio_video_separation = 2131558431;
    public static int activity_base_controller_v2 = 2131558432;
    public static int activity_directory = 2131558437;
    public static int activity_doc_view = 2131558438;
    public static int activity_guide = 2131558440;
    public static int activity_image = 2131558441;
    public static int activity_image_convert = 2131558442;
    public static int activity_image_crop = 2131558443;
    public static int activity_image_old_repair = 2131558444;
    public static int activity_image_ratio = 2131558445;
    public static int activity_main = 2131558446;
    public static int activity_mine = 2131558447;
    public static int activity_pdf_delete = 2131558448;
    public static int activity_pdf_ocr = 2131558449;
    public static int activity_pdf_viewer = 2131558450;
    public static int activity_player = 2131558451;
    /**
     * activity_player and activity_player_v2 are adjacent but distinct ids, as are
     * activity_base_controller_v2 and player_controller_v2, so choosing the v2 name loads a
     * different layout.
     */
    public static int activity_player_v2 = 2131558452;
    public static int activity_select_file = 2131558455;
    public static int activity_test = 2131558456;
    public static int activity_text_to_audio = 2131558457;
    public static int activity_trim_audio = 2131558458;
    public static int activity_txt_viewer = 2131558459;
    public static int activity_video_crop = 2131558461;
    public static int activity_video_delete_watermark = 2131558462;
    public static int activity_video_ratio = 2131558463;
    /**
     * Dialog layouts start here; each id is an ordinary int that inflates like any other layout,
     * so only the name ties an entry to the dialog that uses it.
     */
    public static int dialog_asr_parameter = 2131558487;
    public static int dialog_audio_output_setting = 2131558488;
    public static int dialog_bgm = 2131558490;
    public static int dialog_codec_output_setting = 2131558491;
    public static int dialog_compress = 2131558492;
    public static int dialog_compress_model = 2131558493;
    public static int dialog_confirmation = 2131558494;
    public static int dialog_convert_param = 2131558495;
    public static int dialog_emotion = 2131558496;
    public static int dialog_fade_time = 2131558497;
    public static int dialog_file_import_failed = 2131558498;
    public static int dialog_file_sort = 2131558499;
    public static int dialog_input = 2131558501;
    public static int dialog_login = 2131558503;
    public static int dialog_loop_times = 2131558504;
    public static int dialog_output_setting = 2131558507;
    public static int dialog_phone_login = 2131558509;
    public static int dialog_privacy_confirm = 2131558510;
    public static int dialog_progress = 2131558511;
    public static int dialog_seek_bar = 2131558517;
    public static int dialog_select_language = 2131558518;
    public static int dialog_setting_time = 2131558519;
    public static int dialog_share = 2131558520;
    public static int dialog_single_choice = 2131558521;
    public static int dialog_speed_drag = 2131558522;
    public static int dialog_task_failure_tip = 2131558523;
    public static int dialog_task_more = 2131558524;
    public static int dialog_tools = 2131558527;
    public static int dialog_video_compress = 2131558529;
    public static int dialog_video_frame_rate_drag = 2131558530;
    public static int dialog_video_output_setting = 2131558531;
    public static int dialog_vip = 2131558533;
    /**
     * Fragment layouts run from 2131558552 to 2131558579 with no gaps, twenty-eight entries one
     * apart.
     */
    public static int fragment_audio_compress = 2131558552;
    public static int fragment_audio_convert = 2131558553;
    public static int fragment_audio_info = 2131558554;
    public static int fragment_audio_output_setting = 2131558555;
    public static int fragment_audio_param = 2131558556;
    public static int fragment_audio_pitch_control = 2131558557;
    public static int fragment_background = 2131558558;
    public static int fragment_bgm = 2131558559;
    public static int fragment_change_speed = 2131558560;
    public static int fragment_control_volume = 2131558561;
    public static int fragment_file_mgr = 2131558562;
    public static int fragment_file_type = 2131558563;
    public static int fragment_guide = 2131558564;
    public static int fragment_guide_vip = 2131558565;
    public static int fragment_home = 2131558566;
    public static int fragment_image_compress = 2131558567;
    public static int fragment_image_param = 2131558568;
    public static int fragment_local = 2131558569;
    public static int fragment_ratio = 2131558570;
    public static int fragment_rotate = 2131558571;
    public static int fragment_task = 2131558572;
    public static int fragment_video_compress = 2131558573;
    public static int fragment_video_convert = 2131558574;
    public static int fragment_video_merge = 2131558575;
    public static int fragment_video_output_setting = 2131558576;
    public static int fragment_video_param = 2131558577;
    public static int fragment_video_to_gif = 2131558578;
    public static int fragment_video_trim = 2131558579;
    /**
     * item_ entries are separate ids even where names differ only by a trailing 2: item_tools,
     * item_tools2, item_tools_group and item_tools_group2 are 2131558617 to 2131558620, so the 2
     * variant selects a different layout.
     */
    public static int item_audio_merge = 2131558584;
    public static int item_bgm = 2131558585;
    public static int item_custom_input = 2131558586;
    public static int item_custom_px = 2131558587;
    public static int item_emotion = 2131558588;
    public static int item_failed_import = 2131558589;
    public static int item_file = 2131558590;
    public static int item_file_path = 2131558592;
    public static int item_file_selected = 2131558593;
    public static int item_file_type = 2131558594;
    public static int item_general_title = 2131558595;
    public static int item_pdf_preview = 2131558597;
    public static int item_ratio = 2131558598;
    public static int item_round_color = 2131558599;
    public static int item_single_choice = 2131558600;
    public static int item_split_duration = 2131558601;
    public static int item_split_time_node = 2131558602;
    public static int item_square_color = 2131558603;
    public static int item_tab = 2131558604;
    /**
     * Task items come in pairs, a plain entry and a _group entry for each of executing, failure
     * and success; the six ids are consecutive, 2131558606 to 2131558611.
     */
    public static int item_task_executing = 2131558606;
    public static int item_task_executing_group = 2131558607;
    public static int item_task_failure = 2131558608;
    public static int item_task_failure_group = 2131558609;
    public static int item_task_success = 2131558610;
    public static int item_task_success_group = 2131558611;
    public static int item_text = 2131558612;
    public static int item_time_picker = 2131558613;
    public static int item_title_single_choice = 2131558614;
    public static int item_tone = 2131558615;
    public static int item_tone_type = 2131558616;
    public static int item_tools = 2131558617;
    public static int item_tools2 = 2131558618;
    public static int item_tools_group = 2131558619;
    public static int item_tools_group2 = 2131558620;
    public static int item_tools_nav = 2131558621;
    public static int item_user_reviews = 2131558622;
    public static int item_video_merge = 2131558623;
    public static int item_video_merge_add = 2131558624;
    /**
     * player_controller_v2 and widget_param_view sit well above the item_ block, at 2131558706 and
     * 2131558757.
     */
    public static int player_controller_v2 = 2131558706;
    /**
     * Shares the ParamView name with the attributes in R$styleable, but the two are separate
     * tables: this is a layout id, those are attribute ids and array indices.
     */
    public static int widget_param_view = 2131558757;
}
