/*
 * Builds a fixed in-memory catalog of speech voices. Each voice is a ToneBean made from a name, a
 * string key, a string resource id for its label, a drawable and a raw resource. The private lists
 * group these voices, and toneCategory publishes ten of them under Chinese category titles in a
 * set order. Five voices have keys ending in _emo, and emoCategory maps those same keys to lists
 * of EmoBean, each holding a Chinese label, an English emotion id and a raw resource. getEmoName
 * turns such an emotion id back into its Chinese label. Everything is built once, when the Tone
 * object is first accessed.
 */
package com.priratra.converter.data.model

import com.priratra.converter.R
import com.priratra.converter.R.drawable as img
import com.priratra.converter.R.raw
import com.priratra.converter.data.bean.EmoBean
import com.priratra.converter.data.bean.ToneBean
import com.priratra.langlibs.R.string

/**
 * Being a Kotlin object, Tone has a single instance whose properties are initialized top to bottom
 * on first access, so each map below can rely on every list declared above it already being built.
 */
object Tone {
    /**
     * From here through filipino, the values come from the langlibs module's string class
     * (imported as string), not from this app's R. Each one is an Int resource id, not text, so it
     * must be resolved through Android Resources before it can be shown.
     */
    private val usa = string.lb_us_voice
    private val uk = string.lb_uk_voice
    /**
     * Only the Lydia entries use this label.
     */
    private val cn_en = string.lb_cn_en_voice
    /**
     * Kelly is the only voice with this label; jiajia, taozi and shanshan use the separate
     * cantonese label below.
     */
    private val hk_cantonese = string.lb_hk_cantonese_voice
    private val cantonese = string.lb_cantonese_voice
    /**
     * Shared across categories: qingqing in the dialect list and zhiqing in the HD list both use
     * it.
     */
    private val tw = string.lb_tw_voice
    private val italian = string.lb_italian_voice
    private val spanish = string.lb_spanish_voice
    private val korean = string.lb_korean_voice
    private val vietnamese = string.lb_vietnamese_voice
    private val japanese = string.lb_japanese_voice
    private val indonesian = string.lb_indonesian_voice
    private val malay = string.lb_malay_voice
    private val filipino = string.lb_filipino_voice
    /**
     * From chinese onward, the ids come from this app module's own R.string. Many of these labels
     * are reused by several voices in different categories, so a label does not pick out a single
     * voice.
     */
    private val chinese = R.string.lb_chinese_voice
    /**
     * Used by voices in the general, customer-service, HD and live-stream lists, including aiqi,
     * siqi, zhiqi and kenny.
     */
    private val gentle = R.string.lb_gentle_vioce
    private val standard = R.string.lb_standard_vioce
    private val childrenPlays = R.string.lb_children_plays_vioce
    private val multiEmo = R.string.lb_multi_emo_vioce
    private val affinity = R.string.lb_affinity_vioce
    /**
     * Used by the emotion voice zhibei_emo as well as aiying, aitong, jielidou and sitong.
     */
    private val child = R.string.lb_child_vioce
    private val liveStream = R.string.lb_live_stream_vioce
    private val sweet = R.string.lb_sweet_vioce
    private val stern = R.string.lb_stern_vioce
    private val zp = R.string.lb_zhejiang_mandarin_vioce
    private val naturally = R.string.lb_Naturally_vioce
    private val knowSister = R.string.lb_know_sister_vioce
    private val aBiteOfChina = R.string.lb_a_bite_of_china_vioce
    private val inquiry = R.string.lb_inquiry_vioce
    private val advertisement = R.string.lb_advertisement_vioce
    private val magnetic = R.string.lb_magnetic_vioce
    private val emotion = R.string.lb_emotion_vioce
    private val humor = R.string.lb_humor_vioce
    private val youth = R.string.lb_youth_vioce
    private val news = R.string.lb_news_vioce
    private val radio = R.string.lb_radio_vioce
    private val excitingNarration = R.string.lb_exciting_narration_vioce
    private val excitingSuspense = R.string.lb_exciting_suspense_vioce
    /**
     * Used by zhiwei in the HD list and by aiwei, xiaobei and aibao in the child list.
     */
    private val loli = R.string.lb_loli_vioce
    private val yell = R.string.lb_yell_vioce
    private val northeast = R.string.lb_northeast_vioce
    private val intimate = R.string.lb_intimate_vioce
    private val intellectual = R.string.lb_intellectual_vioce
    private val vitality = R.string.lb_vitality_vioce
    private val marketing = R.string.lb_marketing_vioce
    private val calm = R.string.lb_calm_vioce
    /**
     * tianJin, huNan and siChuan are each used by exactly one dialect voice: aikan, xiaoze and
     * chuangirl.
     */
    private val tianJin = R.string.lb_tian_jin_vioce
    private val huNan = R.string.lb_hu_nan_vioce
    private val siChuan = R.string.lb_si_chuan_vioce

    // 全球音色
    private val globalTones = listOf(
        ToneBean("Ava", "ava", usa, img.en1, raw.ava),
        ToneBean("Luca", "luca", uk, img.enman1, raw.luca),
        ToneBean("Luna", "luna", uk, img.en2, raw.luna),
        ToneBean("Emily", "emily", uk, img.en3, raw.emily),
        ToneBean("Eric", "eric", uk, img.enman1, raw.eric),
        ToneBean("Annie", "annie", usa, img.en2, raw.annie),
        ToneBean("Andy", "andy", usa, img.enman1, raw.andy),
        ToneBean("William", "william", uk, img.enman1, raw.william),
        ToneBean("Abby", "abby", usa, img.en3, raw.abby),
        ToneBean("Lydia", "lydia", cn_en, img.en1, raw.lydia),
        ToneBean("Olivia", "olivia", uk, img.en2, raw.olivia),
        ToneBean("Wendy", "wendy", uk, img.en3, raw.wendy),
        ToneBean("Harry", "harry", uk, img.enman1, raw.harry),
        ToneBean("Kelly", "Kelly", hk_cantonese, img.woman1, raw.kelly),
        ToneBean("Jiajia", "jiajia", cantonese, img.woman2, raw.jiajia),
        ToneBean("Taozi", "taozi", cantonese, img.woman3, raw.taozi),
        ToneBean("Qingqing", "qingqing", tw, img.woman4, raw.qingqing),
        ToneBean("Shanshan", "shanshan", cantonese, img.woman5, raw.shanshan),
        ToneBean("Perla", "perla", italian, img.en3, raw.perla),
        ToneBean("Camila", "camila", spanish, img.en2, raw.camila),
        ToneBean("Kyong", "Kyong", korean, img.kr, raw.kyong),
        ToneBean("Tien", "tien", vietnamese, img.ml, raw.tien),
        ToneBean("Ruland", "tomoka", japanese, img.jp1, raw.tomoka),
        ToneBean("Connor", "tomoya", japanese, img.jpman1, raw.tomoya),
        ToneBean("Indah", "indah", indonesian, img.yn, raw.indah),
        ToneBean("Farah", "farah", malay, img.ml, raw.farah),
        ToneBean("Tala", "tala", filipino, img.flb, raw.tala)
    )

    // 通用 通用音色
    private val generalTones = listOf(
        ToneBean("知媛", "zhiyuan", chinese, img.woman6, raw.zhiyuan),
        ToneBean("知悦", "zhiyue", chinese, img.woman7, raw.zhiyue),
        ToneBean("知莎", "zhistella", chinese, img.woman8, raw.zhistella),
        ToneBean("知柜", "zhigui", chinese, img.woman9, raw.zhigui),
        ToneBean("知硕", "zhishuo", chinese, img.man1, raw.zhishuo),
        ToneBean("知达", "zhida", chinese, img.man3, raw.zhida),
        ToneBean("艾琪", "aiqi", gentle, img.woman10, raw.aiqi),
        ToneBean("艾诚", "aicheng", standard, img.man6, raw.aicheng),
        ToneBean("艾佳", "aijia", standard, img.woman11, raw.aijia),
        ToneBean("思琪", "siqi", gentle, img.woman12, raw.siqi),
        ToneBean("思佳", "sijia", standard, img.woman13, raw.sijia),
        ToneBean("马树", "mashu", childrenPlays, img.mashu, raw.mashu),
        ToneBean("悦儿", "yuer", childrenPlays, img.yuer, raw.yuer),
        ToneBean("若兮", "ruoxi", gentle, img.woman15, raw.ruoxi),
        ToneBean("艾达", "aida", standard, img.man10, raw.aida),
        ToneBean("思诚", "sicheng", standard, img.man5, raw.sicheng),
        ToneBean("宁儿", "ninger", standard, img.woman16, raw.ninger),
        ToneBean("小云", "xiaoyun", standard, img.woman17, raw.xiaoyun),
        ToneBean("小刚", "xiaogang", standard, img.man7, raw.xiaogang),
        ToneBean("瑞琳", "ruilin", standard, img.woman18, raw.ruilin),
    )

    // 多感情音色
    private val emoTones = listOf(
        ToneBean("知妙", "zhimiao_emo", multiEmo, img.woman19, raw.zhimiao_emo),
        ToneBean("知米", "zhimi_emo", affinity, img.woman1, raw.zhimi_emo),
        ToneBean("知贝", "zhibei_emo", child, img.boy1, raw.zhibei_emo),
        ToneBean("知燕", "zhiyan_emo", liveStream, img.woman2, raw.zhiyan_emo),
        ToneBean("知甜", "zhitian_emo", sweet, img.woman3, raw.zhitian_emo),
    )

    // 客服
    private val customerServiceTones = listOf(
        ToneBean("知雅", "zhiya", chinese, img.woman19, raw.zhiya),
        ToneBean("艾夏", "aixia", affinity, img.woman18, raw.aixia),
        ToneBean("艾悦", "aiyue", gentle, img.woman17, raw.aiyue),
        ToneBean("艾雅", "aiya", stern, img.woman16, raw.aiya),
        ToneBean("艾婧", "aijing", stern, img.woman15, raw.aijing),
        ToneBean("艾美", "aimei", sweet, img.woman14, raw.aimei),
        ToneBean("思悦", "siyue", gentle, img.woman13, raw.siyue),
        ToneBean("艾娜", "aina", zp, img.woman12, raw.aina),
        ToneBean("艾硕", "aishuo", naturally, img.man8, raw.aishuo),
        ToneBean("艾雨", "aiyu", naturally, img.woman11, raw.aiyu),
        ToneBean("小美", "xiaomei", sweet, img.woman10, raw.xiaomei),
        ToneBean("伊娜", "yina", zp, img.woman9, raw.yina),
        ToneBean("思婧", "sijing", stern, img.woman18, raw.sijing),
    )

    // 文学 文学音色
    private val literaryTones = listOf(
        ToneBean("艾媛", "aiyuan", knowSister, img.woman7, raw.aiyuan),
        ToneBean("艾厨", "aichu", aBiteOfChina, img.man5, raw.aichu),
        ToneBean("艾倩", "aiqian", inquiry, img.woman6, raw.aiqian),
        ToneBean("艾楠", "ainan", advertisement, img.man11, raw.ainan),
        ToneBean("艾笑", "aixiao", inquiry, img.woman5, raw.aixiao),
        ToneBean("艾颖", "aiying", child, img.girl1, raw.aiying),
        ToneBean("艾祥", "aixiang", magnetic, img.man8, raw.aixiang),
        ToneBean("艾浩", "aihao", inquiry, img.man7, raw.aihao),
        ToneBean("艾墨", "aimo", emotion, img.man6, raw.aimo),
        ToneBean("艾茗", "aiming", humor, img.man5, raw.aiming),
        ToneBean("艾晔", "aiye", youth, img.man10, raw.aiye),
        ToneBean("艾德", "aide", news, img.man1, raw.aide),
        ToneBean("艾树", "aishu", inquiry, img.man7, raw.aishu),
        ToneBean("艾茹", "airu", news, img.woman4, raw.airu),
        ToneBean("艾婷", "aiting", radio, img.woman3, raw.aiting),
        ToneBean("艾凡", "aifan", emotion, img.woman2, raw.aifan),
    )

    // 超高清
    private val hdTones = listOf(
        ToneBean("知祥", "zhixiang", magnetic, img.man1, raw.zhixiang),
        ToneBean("知琪", "zhiqi", gentle, img.woman1, raw.zhiqi),
        ToneBean("知倩", "zhiqian", inquiry, img.woman3, raw.zhiqian),
        ToneBean("知飞", "zhifei", excitingNarration, img.man4, raw.zhifei),
        ToneBean("知伦", "zhilun", excitingSuspense, img.man2, raw.zhilun),
        ToneBean("知楠", "zhinan", advertisement, img.man7, raw.zhinan),
        ToneBean("知薇", "zhiwei", loli, img.girl2, raw.zhiwei),
        ToneBean("知厨", "zhichu", aBiteOfChina, img.man5, raw.zhichu),
        ToneBean("知德", "zhide", news, img.man11, raw.zhide),
        ToneBean("知茹", "zhiru", news, img.woman5, raw.zhiru),
        ToneBean("知佳", "zhijia", standard, img.woman7, raw.zhijia),
        ToneBean("知甜", "zhitian", sweet, img.woman9, raw.zhitian),
        ToneBean("知青", "zhiqing", tw, img.woman2, raw.zhiqing),
    )

    // 直播
    private val liveStreamTones = listOf(
        ToneBean("知猫", "zhimao", chinese, img.woman8, raw.zhimao),
        ToneBean("老妹", "laomei", yell, img.woman7, raw.laomei),
        ToneBean("老铁", "laotie", northeast, img.man3, raw.laotie),
        ToneBean("小仙", "xiaoxian", intimate, img.woman6, raw.xiaoxian),
        ToneBean("柜姐", "guijie", intimate, img.woman5, raw.guijie),
        ToneBean("Stella", "stella", intellectual, img.woman12, raw.stella),
        ToneBean("猫小美", "maoxiaomei", vitality, img.woman10, raw.maoxiaomei),
        ToneBean("巧薇", "qiaowei", marketing, img.woman14, raw.qiaowei),
        ToneBean("艾伦", "ailun", excitingSuspense, img.man2, raw.ailun),
        ToneBean("艾飞", "aifei", excitingNarration, img.man4, raw.aifei),
        ToneBean("亚群", "yaqun", marketing, img.man11, raw.yaqun),
        ToneBean("Stanley", "stanley", calm, img.man6, raw.stanley),
        ToneBean("Kenny", "kenny", gentle, img.man8, raw.kenny),
        ToneBean("Rosa", "rosa", naturally, img.woman1, raw.rosa),
    )

    // 童声
    private val childTones = listOf(
        ToneBean("艾彤", "aitong", child, img.girl1, raw.aitong),
        ToneBean("艾薇", "aiwei", loli, img.girl2, raw.aiwei),
        ToneBean("杰力豆", "jielidou", child, img.boy1, raw.jielidou),
        ToneBean("小北", "xiaobei", loli, img.yuer, raw.xiaobei),
        ToneBean("思彤", "sitong", child, img.girl1, raw.sitong),
        ToneBean("艾宝", "aibao", loli, img.girl2, raw.aibao)
    )

    // 小语种
    private val multilingualTones = listOf(
        ToneBean("Perla", "perla", italian, img.en3, raw.perla),
        ToneBean("Camila", "camila", spanish, img.en2, raw.camila),
        ToneBean("Kyong", "Kyong", korean, img.kr, raw.kyong),
        ToneBean("Tien", "tien", vietnamese, img.ml, raw.tien),
        ToneBean("智香", "tomoka", japanese, img.jp1, raw.tomoka),
        ToneBean("智也", "tomoya", japanese, img.jpman1, raw.tomoya),
        ToneBean("Indah", "indah", indonesian, img.yn, raw.indah),
        ToneBean("Farah", "farah", malay, img.ml, raw.farah),
        ToneBean("Tala", "tala", filipino, img.flb, raw.tala)
    )

    // 英语
    private val englishTones = listOf(
        ToneBean("Ava", "ava", usa, img.en1, raw.ava),
        ToneBean("Luca", "luca", uk, img.enman1, raw.luca),
        ToneBean("Luna", "luna", uk, img.en2, raw.luna),
        ToneBean("Emily", "emily", uk, img.en3, raw.emily),
        ToneBean("Eric", "eric", uk, img.enman1, raw.eric),
        ToneBean("Annie", "annie", usa, img.en2, raw.annie),
        ToneBean("Andy", "andy", usa, img.enman1, raw.andy),
        ToneBean("William", "william", uk, img.enman1, raw.william),
        ToneBean("Abby", "abby", usa, img.en3, raw.abby),
        ToneBean("Lydia", "lydia", cn_en, img.en1, raw.lydia),
        ToneBean("Olivia", "olivia", uk, img.en2, raw.olivia),
        ToneBean("Wendy", "wendy", uk, img.en3, raw.wendy),
        ToneBean("Harry", "harry", uk, img.enman1, raw.harry)
    )

    // 方言
    private val dialectTones = listOf(
        ToneBean("Kelly", "Kelly", hk_cantonese, img.woman1, raw.kelly),
        ToneBean("佳佳", "jiajia", cantonese, img.woman2, raw.jiajia),
        ToneBean("大虎", "dahu", northeast, img.man3, raw.dahu),
        ToneBean("艾侃", "aikan", tianJin, img.man4, raw.aikan),
        ToneBean("桃子", "taozi", cantonese, img.woman3, raw.taozi),
        ToneBean("青青", "qingqing", tw, img.woman4, raw.qingqing),
        ToneBean("翠姐", "cuijie", northeast, img.woman9, raw.cuijie),
        ToneBean("小泽", "xiaoze", huNan, img.man7, raw.xiaoze),
        ToneBean("姗姗", "shanshan", cantonese, img.woman10, raw.shanshan),
        ToneBean("小玥", "chuangirl", siChuan, img.woman11, raw.chuangirl)
    )

    /**
     * Maps each Chinese category title to its voice list. Because this is a LinkedHashMap built by
     * linkedMapOf, iteration follows exactly this order: 通用 is first and 方言 is last, so
     * toneCategory.keys.first() is "通用". Here 英语 comes before 多语种, the reverse of the order in
     * which those two lists are declared. For example, toneCategory["多感情"] returns the five
     * emotion voices, and toneCategory["多语种"] returns nine entries. The declared type is the
     * mutable LinkedHashMap, so any code holding this reference can add or remove categories for
     * every reader of Tone.
     */
    val toneCategory: LinkedHashMap<String, List<ToneBean>> = linkedMapOf(
        Pair("通用", generalTones),
        Pair("多感情", emoTones),
        Pair("客服", customerServiceTones),
        Pair("文学", literaryTones),
        Pair("超高清", hdTones),
        Pair("直播", liveStreamTones),
        Pair("童声", childTones),
        Pair("英语", englishTones),
        Pair("多语种", multilingualTones),
        Pair("方言", dialectTones),
    )

    // ---------------------------------------多情感音色----------------------------------------
    // 知妙音色 多情感
    private val zhimiaoEmo = listOf(
        EmoBean("中性", "neutral", raw.zhimiao_emo_neutral),
        EmoBean("开心", "happy", raw.zhimiao_emo_happy),
        EmoBean("生气", "angry", raw.zhimiao_emo_angry),
        EmoBean("悲伤", "sad", raw.zhimiao_emo_sad),
        EmoBean("害怕", "fear", raw.zhimiao_emo_fear),
        EmoBean("惊讶", "surprise", raw.zhimiao_emo_surprise),
        EmoBean("严肃", "serious", raw.zhimiao_emo_serious),
        EmoBean("厌恶", "disgust", raw.zhimiao_emo_disgust),
        EmoBean("嫉妒", "jealousy", raw.zhimiao_emo_jealousy),
        EmoBean("尴尬", "embarrassed", raw.zhimiao_emo_embarrassed),
        EmoBean("沮丧", "frustrated", raw.zhimiao_emo_frustrated),
        EmoBean("深情", "affectionate", raw.zhimiao_emo_affectionate),
        EmoBean("温柔", "gentle", raw.zhimiao_emo_gentle),
        EmoBean("播报", "newscast", raw.zhimiao_emo_newscast),
        EmoBean("客服", "customer-service", raw.zhimiao_emo_customer_service),
        EmoBean("小说", "story", raw.zhimiao_emo_story),
        EmoBean("直播", "living", raw.zhimiao_emo_living)
    )

    // 知米音色 多情感
    private val zhimiEmo = listOf(
        EmoBean("中性", "neutral", raw.zhimi_emo_neutral),
        EmoBean("开心", "happy", raw.zhimi_emo_happy),
        EmoBean("生气", "angry", raw.zhimi_emo_angry),
        EmoBean("悲伤", "sad", raw.zhimi_emo_sad),
        EmoBean("害怕", "fear", raw.zhimi_emo_fear),
        EmoBean("憎恨", "hate", raw.zhimi_emo_hate),
        EmoBean("惊讶", "surprise", raw.zhimi_emo_surprise)
    )

    // 知燕音色 多情感
    private val zhiyanEmo = listOf(
        EmoBean("中性", "neutral", raw.zhiyan_emo_neutral),
        EmoBean("开心", "happy", raw.zhiyan_emo_happy),
        EmoBean("生气", "angry", raw.zhiyan_emo_angry),
        EmoBean("悲伤", "sad", raw.zhiyan_emo_sad),
        EmoBean("害怕", "fear", raw.zhiyan_emo_fear),
        EmoBean("憎恨", "hate", raw.zhiyan_emo_hate),
        EmoBean("惊讶", "surprise", raw.zhiyan_emo_surprise),
        EmoBean("激动", "arousal", raw.zhiyan_emo_arousal)
    )

    // 知贝音色 多情感
    private val zhibeiEmo = listOf(
        EmoBean("中性", "neutral", raw.zhibei_emo_neutral),
        EmoBean("开心", "happy", raw.zhibei_emo_happy),
        EmoBean("生气", "angry", raw.zhibei_emo_angry),
        EmoBean("悲伤", "sad", raw.zhibei_emo_sad),
        EmoBean("害怕", "fear", raw.zhibei_emo_fear),
        EmoBean("憎恨", "hate", raw.zhibei_emo_hate),
        EmoBean("惊讶", "surprise", raw.zhibei_emo_surprise)
    )

    // 知甜音色 多情感
    private val zhitianEmo = listOf(
        EmoBean("中性", "neutral", raw.zhitian_emo_neutral),
        EmoBean("开心", "happy", raw.zhitian_emo_happy),
        EmoBean("生气", "angry", raw.zhitian_emo_angry),
        EmoBean("悲伤", "sad", raw.zhitian_emo_sad),
        EmoBean("害怕", "fear", raw.zhitian_emo_fear),
        EmoBean("憎恨", "hate", raw.zhitian_emo_hate),
        EmoBean("惊讶", "surprise", raw.zhitian_emo_surprise)
    )

    /**
     * Keyed by the same strings that the five 多感情 ToneBeans carry as their second argument, so a
     * voice's key can look up its emotion list directly. Any other key, such as zhitian from the
     * 超高清 list, gets null from get. List sizes differ: zhimiao_emo has 17 emotions, zhiyan_emo has
     * 8 (it adds arousal), and the other three have 7 each; all of them start with neutral.
     * Because mapOf with several pairs keeps insertion order, iteration follows the order shown
     * here.
     */
    val emoCategory: Map<String, List<EmoBean>> = mapOf(
        Pair("zhimiao_emo", zhimiaoEmo),
        Pair("zhimi_emo", zhimiEmo),
        Pair("zhiyan_emo", zhiyanEmo),
        Pair("zhibei_emo", zhibeiEmo),
        Pair("zhitian_emo", zhitianEmo)
    )

    // 获取多情感名称
    fun getEmoName(emo: String): String {
        // The emotion id is matched exactly and case-sensitively. The 19 branches cover every id
        // used in the five emotion lists above, and each returns the same Chinese label as the
        // first argument of the matching EmoBean. For example, "arousal" gives "激动", as in
        // zhiyanEmo, and "customer-service" gives "客服", as in zhimiaoEmo. Anything else, including
        // "Happy" or a blank string, falls through to else and yields an empty string rather than
        // null or an exception. If a new id is added to any emotion list without a branch here,
        // its name comes back empty.
        return when (emo) {
            "neutral" -> "中性"
            "happy" -> "开心"
            "angry" -> "生气"
            "sad" -> "悲伤"
            "fear" -> "害怕"
            "surprise" -> "惊讶"
            "serious" -> "严肃"
            "disgust" -> "厌恶"
            "jealousy" -> "嫉妒"
            "hate" -> "憎恨"
            "embarrassed" -> "尴尬"
            "frustrated" -> "沮丧"
            "affectionate" -> "深情"
            "gentle" -> "温柔"
            "newscast" -> "播报"
            "customer-service" -> "客服"
            "story" -> "小说"
            "living" -> "直播"
            "arousal" -> "激动"
            else -> ""
        }
    }
}
