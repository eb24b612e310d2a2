/*
 * Maps each drawable resource name to the integer identifier that Android drawable lookups accept,
 * such as ContextCompat.getDrawable or ImageView.setImageResource, so code can name an image by
 * field instead of by raw number. The class only holds static fields; being abstract it cannot be
 * instantiated, and nothing in it runs beyond field initialisation when the class loads. Fields
 * are public and not final, so they are not compile-time constants: callers read the current value
 * at run time rather than having it inlined into their own bytecode.
 */
package com.priratra.converter;

public abstract class R$drawable {
    /**
     * Fields are listed in ascending identifier order, and that order follows the string order of
     * the names rather than any numeric suffix, which matters when searching this table for a
     * given number.
     */
    public static int box_select_drag = 2131230917;
    public static int boy1 = 2131230918;
    public static int clip_end_handle = 2131230952;
    public static int clip_start_handle = 2131230953;
    public static int divider_e5e5e5_05 = 2131231001;
    public static int en1 = 2131231004;
    public static int en2 = 2131231005;
    public static int en3 = 2131231006;
    public static int enman1 = 2131231007;
    public static int flb = 2131231121;
    public static int girl1 = 2131231122;
    public static int girl2 = 2131231123;
    /**
     * guide_1 to guide_3 are three separate fields and no array here groups them, so any loop over
     * them has to list all three explicitly.
     */
    public static int guide_1 = 2131231129;
    public static int guide_2 = 2131231130;
    public static int guide_3 = 2131231131;
    /**
     * The icon_ entries run from here to icon_zip. Each is a plain int, so passing the wrong one,
     * or an R$layout or R$raw value by mistake, still compiles and only shows the wrong image at
     * run time.
     */
    public static int icon_add_bgm = 2131231154;
    public static int icon_audio_change_speed = 2131231157;
    public static int icon_audio_compress = 2131231158;
    public static int icon_audio_control_volume = 2131231159;
    public static int icon_audio_converter = 2131231160;
    public static int icon_audio_denoise = 2131231161;
    public static int icon_audio_extract_audio = 2131231162;
    public static int icon_audio_file = 2131231163;
    public static int icon_audio_merge = 2131231164;
    public static int icon_audio_repair = 2131231165;
    public static int icon_audio_segmentation = 2131231166;
    public static int icon_audio_to_txt = 2131231167;
    public static int icon_audio_tone_control = 2131231168;
    public static int icon_audio_trim = 2131231169;
    public static int icon_audio_video_separation = 2131231170;
    public static int icon_directory = 2131231183;
    public static int icon_doc_compress = 2131231186;
    public static int icon_excel_file = 2131231190;
    public static int icon_excel_to_pdf = 2131231191;
    public static int icon_image_compress = 2131231206;
    public static int icon_image_converter = 2131231207;
    public static int icon_image_crop = 2131231208;
    public static int icon_image_delete_handwriting = 2131231209;
    public static int icon_image_old_repair = 2131231210;
    public static int icon_image_ratio = 2131231211;
    public static int icon_image_rotate = 2131231212;
    public static int icon_image_to_gif = 2131231213;
    public static int icon_image_to_pdf = 2131231214;
    public static int icon_ocr_excel = 2131231224;
    public static int icon_ocr_handwriting = 2131231225;
    public static int icon_ocr_ppt = 2131231226;
    public static int icon_ocr_txt = 2131231227;
    public static int icon_ocr_word = 2131231228;
    public static int icon_pdf_add_watermark = 2131231232;
    public static int icon_pdf_compress = 2131231233;
    public static int icon_pdf_delete_handwriting = 2131231234;
    public static int icon_pdf_file = 2131231235;
    public static int icon_pdf_lock = 2131231236;
    public static int icon_pdf_merge = 2131231237;
    public static int icon_pdf_ocr = 2131231238;
    public static int icon_pdf_page_delete = 2131231239;
    public static int icon_pdf_sign = 2131231240;
    public static int icon_pdf_to_excel = 2131231241;
    public static int icon_pdf_to_image = 2131231242;
    public static int icon_pdf_to_ppt = 2131231243;
    public static int icon_pdf_to_txt = 2131231244;
    public static int icon_pdf_to_word = 2131231245;
    public static int icon_pdf_unlock = 2131231246;
    public static int icon_photo_file = 2131231248;
    public static int icon_ppt_file = 2131231251;
    public static int icon_ppt_to_pdf = 2131231252;
    /**
     * Ratio icons are named by two numbers joined with underscores, and swapping the order picks a
     * different entry: icon_ratio_16_9 is 2131231254 while icon_ratio_9_16 is 2131231260.
     */
    public static int icon_ratio_16_9 = 2131231254;
    public static int icon_ratio_1_1 = 2131231255;
    public static int icon_ratio_21_9 = 2131231256;
    public static int icon_ratio_3_4 = 2131231257;
    public static int icon_ratio_4_3 = 2131231258;
    public static int icon_ratio_6_7 = 2131231259;
    public static int icon_ratio_9_16 = 2131231260;
    public static int icon_ratio_9_21 = 2131231261;
    public static int icon_ratio_custom = 2131231262;
    public static int icon_ratio_original = 2131231263;
    public static int icon_ratio_phone = 2131231264;
    public static int icon_split = 2131231276;
    public static int icon_stereo_synthesis = 2131231278;
    public static int icon_txt_file = 2131231284;
    public static int icon_txt_to_audio = 2131231285;
    public static int icon_txt_to_pdf = 2131231286;
    public static int icon_unknown_file = 2131231287;
    public static int icon_video_change_speed = 2131231289;
    public static int icon_video_compress = 2131231290;
    public static int icon_video_control_volume = 2131231291;
    public static int icon_video_converter = 2131231292;
    public static int icon_video_crop = 2131231293;
    public static int icon_video_delete_watermark = 2131231294;
    public static int icon_video_denoise = 2131231295;
    public static int icon_video_extract_audio = 2131231296;
    public static int icon_video_file = 2131231297;
    public static int icon_video_merge = 2131231298;
    public static int icon_video_ratio = 2131231299;
    public static int icon_video_rotate = 2131231300;
    public static int icon_video_to_gif = 2131231301;
    public static int icon_video_trim = 2131231302;
    public static int icon_word_file = 2131231305;
    public static int icon_word_to_pdf = 2131231306;
    public static int icon_zip = 2131231309;
    public static int jp1 = 2131231312;
    public static int jpman1 = 2131231313;
    public static int kr = 2131231314;
    /**
     * Numbered series such as man1 to man11 are separate fields, not an array, so code that picks
     * one by index needs its own mapping. String ordering places man10 and man11 between man1 and
     * man2, and woman19 before woman2.
     */
    public static int man1 = 2131231341;
    public static int man10 = 2131231342;
    public static int man11 = 2131231343;
    public static int man2 = 2131231344;
    public static int man3 = 2131231345;
    public static int man4 = 2131231346;
    public static int man5 = 2131231347;
    public static int man6 = 2131231348;
    public static int man7 = 2131231349;
    public static int man8 = 2131231350;
    public static int mashu = 2131231351;
    public static int ml = 2131231364;
    public static int thumb_white_blue = 2131231525;
    /**
     * trim_start_handle and trim_end_handle are a separate pair from clip_start_handle and
     * clip_end_handle, with different ids, so the two pairs can hold different images.
     */
    public static int trim_end_handle = 2131231531;
    public static int trim_start_handle = 2131231532;
    public static int user_head = 2131231535;
    /**
     * vip_user_reviews_1 to _6 happen to take consecutive identifiers, 2131231577 through
     * 2131231582, but resource ids are regenerated on each resource build, so stepping from one to
     * the next by adding 1 should not be relied on.
     */
    public static int vip_user_reviews_1 = 2131231577;
    public static int vip_user_reviews_2 = 2131231578;
    public static int vip_user_reviews_3 = 2131231579;
    public static int vip_user_reviews_4 = 2131231580;
    public static int vip_user_reviews_5 = 2131231581;
    public static int vip_user_reviews_6 = 2131231582;
    public static int woman1 = 2131231584;
    public static int woman10 = 2131231585;
    public static int woman11 = 2131231586;
    public static int woman12 = 2131231587;
    public static int woman13 = 2131231588;
    public static int woman14 = 2131231589;
    public static int woman15 = 2131231590;
    public static int woman16 = 2131231591;
    public static int woman17 = 2131231592;
    public static int woman18 = 2131231593;
    public static int woman19 = 2131231594;
    public static int woman2 = 2131231595;
    /**
     * Numbers jump from 2131231595 for woman2 to 2131231603 for woman3, so even adjacent names
     * need not have adjacent identifiers.
     */
    public static int woman3 = 2131231603;
    public static int woman4 = 2131231604;
    public static int woman5 = 2131231605;
    public static int woman6 = 2131231606;
    public static int woman7 = 2131231607;
    public static int woman8 = 2131231608;
    public static int woman9 = 2131231609;
    public static int yn = 2131231612;
    public static int yuer = 2131231613;
}
