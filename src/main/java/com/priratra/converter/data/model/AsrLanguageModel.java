/*
 * Keeps one fixed, ordered list that pairs a string resource id, used as an entry's display label,
 * with a code string for that entry. The list is built once when the class is initialised, through
 * Kotlin's listOf over an array. The same list object is then handed out both by the public static
 * field and by the getter on the INSTANCE singleton. The class itself never modifies the list, so
 * every reader gets the same entries in the same order.
 */
package com.priratra.converter.data.model;

import com.priratra.converter.data.bean.AsrLanguageBean;
import com.priratra.langlibs.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

/**
 * Has no instance state: the private constructor leaves INSTANCE as the only object, and through
 * it callers can reach the list with getAsrLanguageList as well as through the static field.
 */
public final class AsrLanguageModel {
    /**
     * Initialised before asrLanguageList in textual order; the constructor reads no state, so that
     * order has no effect on the list.
     */
    @NotNull
    public static final AsrLanguageModel INSTANCE = new AsrLanguageModel();

    /**
     * Labels come from two resource classes: the entries from SHANGHAI through HENAN use the app's
     * own com.priratra.converter.R, written out in full, and the rest use the imported langlibs R.
     * listOf keeps the array order, so each entry's position is fixed when the class loads.
     * Inserting an element in the middle shifts the index of every later entry, while appending at
     * the end leaves existing indexes unchanged.
     */
    @NotNull
    public static final List<AsrLanguageBean> asrLanguageList = CollectionsKt.listOf(new AsrLanguageBean[]{
            new AsrLanguageBean(R.string.lb_chinese, "ZH"),
            new AsrLanguageBean(com.priratra.converter.R.string.shanghai, "SHANGHAI"),
            new AsrLanguageBean(com.priratra.converter.R.string.yueyu_simp, "YUEYU"),
            new AsrLanguageBean(com.priratra.converter.R.string.sichuan, "SICHUAN"),
            new AsrLanguageBean(com.priratra.converter.R.string.minan, "MINNAN"),
            new AsrLanguageBean(com.priratra.converter.R.string.zhejiang, "ZHEJIANG"),
            new AsrLanguageBean(com.priratra.converter.R.string.shaixi, "SHANXI"),
            new AsrLanguageBean(com.priratra.converter.R.string.yueyu_trad, "YUEYU2"),
            new AsrLanguageBean(com.priratra.converter.R.string.guizhou, "GUIZHOU"),
            new AsrLanguageBean(com.priratra.converter.R.string.hubei, "HUBEI"),
            new AsrLanguageBean(com.priratra.converter.R.string.hunan, "HUNAN"),
            new AsrLanguageBean(com.priratra.converter.R.string.dongbei, "DONGBEI"),
            new AsrLanguageBean(com.priratra.converter.R.string.shandong, "SHANDONG"),
            new AsrLanguageBean(com.priratra.converter.R.string.tianjin, "TIANJIN"),
            new AsrLanguageBean(com.priratra.converter.R.string.suzhou, "SUZHOU"),
            new AsrLanguageBean(com.priratra.converter.R.string.weiwuer, "WEIUWER"),
            new AsrLanguageBean(com.priratra.converter.R.string.jiangxi, "JIANGXI"),
            new AsrLanguageBean(com.priratra.converter.R.string.ningxia, "NINGXIA"),
            new AsrLanguageBean(com.priratra.converter.R.string.guangxi, "GUANGXI"),
            new AsrLanguageBean(com.priratra.converter.R.string.guangxi, "GUANGXI"),
            new AsrLanguageBean(com.priratra.converter.R.string.henan, "HENAN"),
            new AsrLanguageBean(R.string.lb_chinese_tw, "TW"),
            new AsrLanguageBean(R.string.lb_english, "EN"),
            new AsrLanguageBean(R.string.lb_japanese, "JA"),
            new AsrLanguageBean(R.string.lb_portuguese, "PT"),
            new AsrLanguageBean(R.string.lb_spanish, "ES"),
            new AsrLanguageBean(R.string.lb_arabic, "AR"),
            new AsrLanguageBean(R.string.lb_korean, "KO"),
            new AsrLanguageBean(R.string.lb_ukrainian, " UK"),
            new AsrLanguageBean(R.string.lb_french, " FR"),
            new AsrLanguageBean(R.string.lb_german, " DE"),
            new AsrLanguageBean(R.string.lb_italian, " IT"),
            new AsrLanguageBean(R.string.lb_turkish, " TR"),
            new AsrLanguageBean(R.string.lb_dutch, " NL"),
            new AsrLanguageBean(R.string.lb_greek, " EL"),
            new AsrLanguageBean(R.string.lb_hindi, " HI"),
            new AsrLanguageBean(R.string.lb_indonesian, " ID"),
            new AsrLanguageBean(R.string.lb_nnorwegian, " NB"),
            new AsrLanguageBean(R.string.lb_danish, " DA"),
            new AsrLanguageBean(R.string.lb_swedish, " SV"),
            new AsrLanguageBean(R.string.lb_hungarian, " HU"),
            new AsrLanguageBean(R.string.lb_romanian, " RO"),
            new AsrLanguageBean(R.string.lb_polish, " PL"),
            new AsrLanguageBean(R.string.lb_croatian, " HR"),
            new AsrLanguageBean(R.string.lb_filipino, " TL"),
            new AsrLanguageBean(R.string.lb_malay, " MS"),
            new AsrLanguageBean(R.string.lb_vietnamese, " VI"),
            new AsrLanguageBean(R.string.lb_thai, " TH"),
            new AsrLanguageBean(R.string.lb_persian, " FA"),
            new AsrLanguageBean(R.string.lb_hebrew, " IW"),
            new AsrLanguageBean(R.string.lb_russian, " RU"),
            new AsrLanguageBean(R.string.lb_chinese, " ZH"),
            new AsrLanguageBean(R.string.lb_uzbek, " UZ"),
            new AsrLanguageBean(R.string.lb_mongolian, " MN"),
            new AsrLanguageBean(R.string.lb_nepali, " NE"),
            new AsrLanguageBean(R.string.lb_urdu, " UR"),
            new AsrLanguageBean(R.string.lb_czech, " CS"),
            new AsrLanguageBean(R.string.lb_malayalam, " ML"),
            new AsrLanguageBean(R.string.lb_kannada, " KN"),
            new AsrLanguageBean(R.string.lb_bulgarian, " BG"),
            new AsrLanguageBean(R.string.lb_punjabi, " PA"),
            new AsrLanguageBean(R.string.lb_telugu, " TE"),
            new AsrLanguageBean(R.string.lb_marathi, " MR"),
            new AsrLanguageBean(R.string.lb_hausa, " HA"),
            new AsrLanguageBean(R.string.lb_catalan, " CA"),
            new AsrLanguageBean(R.string.lb_azerbaijani, " AZ"),
            new AsrLanguageBean(R.string.lb_Lao_language, " LO"),
            new AsrLanguageBean(R.string.lb_burmese, " MY"),
            new AsrLanguageBean(R.string.lb_bengali, " BN"),
            new AsrLanguageBean(R.string.lb_javanese, " JV"),
            new AsrLanguageBean(R.string.lb_tamil, " TA"),
            new AsrLanguageBean(R.string.lb_kazakh, " KK")
    });

    /**
     * Private, so no second instance can be made; it sets up nothing.
     */
    private AsrLanguageModel() {
    }

    /**
     * Returns the static list itself rather than a copy, so this getter and the asrLanguageList
     * field always yield the same object.
     */
    public final List<AsrLanguageBean> getAsrLanguageList() {
        return asrLanguageList;
    }
}
