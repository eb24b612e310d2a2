package com.priratra.converter.data.model;

import com.priratra.converter.data.bean.AsrLanguageBean;
import com.priratra.langlibs.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

/**
 * Singleton that holds the fixed set of speech-recognition language choices. The constructor is
 * private, so INSTANCE is the only way in.
 */
public final class AsrLanguageModel {
    @NotNull
    public static final AsrLanguageModel INSTANCE = new AsrLanguageModel();

    /**
     * Built once when the class loads, in this order: standard Chinese, then the regional
     * variants, then the other languages. Each entry pairs a string resource for its label with
     * the code string given second. The regional variants take their labels from this module's own
     * resources, and the rest come from the shared language library. Every entry passes null and 4
     * as its trailing arguments, so entries differ only in label and code. A caller that keeps a
     * position in this list instead of a code would land on a different entry after an insertion
     * or reordering, so new entries are least disruptive at the end.
     */
    @NotNull
    private static final List<AsrLanguageBean> asrLanguageList = CollectionsKt.listOf(new AsrLanguageBean[]{
            new AsrLanguageBean(R.string.lb_chinese, "ZH", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.shanghai, "SHANGHAI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.yueyu_simp, "YUEYU", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.sichuan, "SICHUAN", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.minan, "MINNAN", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.zhejiang, "ZHEJIANG", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.shaixi, "SHANXI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.yueyu_trad, "YUEYU2", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.guizhou, "GUIZHOU", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.hubei, "HUBEI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.hunan, "HUNAN", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.dongbei, "DONGBEI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.shandong, "SHANDONG", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.tianjin, "TIANJIN", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.suzhou, "SUZHOU", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.weiwuer, "WEIUWER", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.jiangxi, "JIANGXI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.ningxia, "NINGXIA", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.guangxi, "GUANGXI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.guangxi, "GUANGXI", null, 4, null),
            new AsrLanguageBean(com.priratra.converter.R.string.henan, "HENAN", null, 4, null),
            new AsrLanguageBean(R.string.lb_chinese_tw, "TW", null, 4, null),
            new AsrLanguageBean(R.string.lb_english, "EN", null, 4, null),
            new AsrLanguageBean(R.string.lb_japanese, "JA", null, 4, null),
            new AsrLanguageBean(R.string.lb_portuguese, "PT", null, 4, null),
            new AsrLanguageBean(R.string.lb_spanish, "ES", null, 4, null),
            new AsrLanguageBean(R.string.lb_arabic, "AR", null, 4, null),
            new AsrLanguageBean(R.string.lb_korean, "KO", null, 4, null),
            new AsrLanguageBean(R.string.lb_ukrainian, " UK", null, 4, null),
            new AsrLanguageBean(R.string.lb_french, " FR", null, 4, null),
            new AsrLanguageBean(R.string.lb_german, " DE", null, 4, null),
            new AsrLanguageBean(R.string.lb_italian, " IT", null, 4, null),
            new AsrLanguageBean(R.string.lb_turkish, " TR", null, 4, null),
            new AsrLanguageBean(R.string.lb_dutch, " NL", null, 4, null),
            new AsrLanguageBean(R.string.lb_greek, " EL", null, 4, null),
            new AsrLanguageBean(R.string.lb_hindi, " HI", null, 4, null),
            new AsrLanguageBean(R.string.lb_indonesian, " ID", null, 4, null),
            new AsrLanguageBean(R.string.lb_nnorwegian, " NB", null, 4, null),
            new AsrLanguageBean(R.string.lb_danish, " DA", null, 4, null),
            new AsrLanguageBean(R.string.lb_swedish, " SV", null, 4, null),
            new AsrLanguageBean(R.string.lb_hungarian, " HU", null, 4, null),
            new AsrLanguageBean(R.string.lb_romanian, " RO", null, 4, null),
            new AsrLanguageBean(R.string.lb_polish, " PL", null, 4, null),
            new AsrLanguageBean(R.string.lb_croatian, " HR", null, 4, null),
            new AsrLanguageBean(R.string.lb_filipino, " TL", null, 4, null),
            new AsrLanguageBean(R.string.lb_malay, " MS", null, 4, null),
            new AsrLanguageBean(R.string.lb_vietnamese, " VI", null, 4, null),
            new AsrLanguageBean(R.string.lb_thai, " TH", null, 4, null),
            new AsrLanguageBean(R.string.lb_persian, " FA", null, 4, null),
            new AsrLanguageBean(R.string.lb_hebrew, " IW", null, 4, null),
            new AsrLanguageBean(R.string.lb_russian, " RU", null, 4, null),
            new AsrLanguageBean(R.string.lb_chinese, " ZH", null, 4, null),
            new AsrLanguageBean(R.string.lb_uzbek, " UZ", null, 4, null),
            new AsrLanguageBean(R.string.lb_mongolian, " MN", null, 4, null),
            new AsrLanguageBean(R.string.lb_nepali, " NE", null, 4, null),
            new AsrLanguageBean(R.string.lb_urdu, " UR", null, 4, null),
            new AsrLanguageBean(R.string.lb_czech, " CS", null, 4, null),
            new AsrLanguageBean(R.string.lb_malayalam, " ML", null, 4, null),
            new AsrLanguageBean(R.string.lb_kannada, " KN", null, 4, null),
            new AsrLanguageBean(R.string.lb_bulgarian, " BG", null, 4, null),
            new AsrLanguageBean(R.string.lb_punjabi, " PA", null, 4, null),
            new AsrLanguageBean(R.string.lb_telugu, " TE", null, 4, null),
            new AsrLanguageBean(R.string.lb_marathi, " MR", null, 4, null),
            new AsrLanguageBean(R.string.lb_hausa, " HA", null, 4, null),
            new AsrLanguageBean(R.string.lb_catalan, " CA", null, 4, null),
            new AsrLanguageBean(R.string.lb_azerbaijani, " AZ", null, 4, null),
            new AsrLanguageBean(R.string.lb_Lao_language, " LO", null, 4, null),
            new AsrLanguageBean(R.string.lb_burmese, " MY", null, 4, null),
            new AsrLanguageBean(R.string.lb_bengali, " BN", null, 4, null),
            new AsrLanguageBean(R.string.lb_javanese, " JV", null, 4, null),
            new AsrLanguageBean(R.string.lb_tamil, " TA", null, 4, null),
            new AsrLanguageBean(R.string.lb_kazakh, " KK", null, 4, null)
    });

    /**
     * Private so that INSTANCE stays the single instance.
     */
    private AsrLanguageModel() {
    }

    /**
     * Returns the same list instance on every call. All callers share it, and nothing here copies
     * it.
     */
    public final List<AsrLanguageBean> getAsrLanguageList() {
        return asrLanguageList;
    }
}
