/*
 * Maps raw resource names to the integer identifiers that raw-resource readers accept, such as
 * Resources.openRawResource or MediaPlayer.create. Every entry is a separate public static int,
 * not final, ordered by identifier, which tracks the string order of the names. Names come in two
 * shapes: single names, and names built as base_emo or base_emo_suffix, where each base has its
 * own set of suffixes.
 */
package com.priratra.converter;

public abstract class R$raw {
    /**
     * Identifiers ascend one per entry with occasional skips: andy at 2131886115 is followed by
     * annie at 2131886117, and laotie at 2131886135 by luca at 2131886137, so the table cannot be
     * indexed by subtracting the first value.
     */
    public static int abby = 2131886080;
    public static int aibao = 2131886081;
    public static int aicheng = 2131886082;
    public static int aichu = 2131886083;
    public static int aida = 2131886084;
    public static int aide = 2131886085;
    public static int aifan = 2131886086;
    public static int aifei = 2131886087;
    public static int aihao = 2131886088;
    public static int aijia = 2131886089;
    public static int aijing = 2131886090;
    public static int aikan = 2131886091;
    public static int ailun = 2131886092;
    public static int aimei = 2131886093;
    public static int aiming = 2131886094;
    public static int aimo = 2131886095;
    public static int aina = 2131886096;
    public static int ainan = 2131886097;
    public static int aiqi = 2131886098;
    public static int aiqian = 2131886099;
    public static int airu = 2131886100;
    public static int aishu = 2131886101;
    public static int aishuo = 2131886102;
    public static int aiting = 2131886103;
    public static int aitong = 2131886104;
    public static int aiwei = 2131886105;
    public static int aixia = 2131886106;
    public static int aixiang = 2131886107;
    public static int aixiao = 2131886108;
    public static int aiya = 2131886109;
    public static int aiye = 2131886110;
    public static int aiying = 2131886111;
    public static int aiyu = 2131886112;
    public static int aiyuan = 2131886113;
    public static int aiyue = 2131886114;
    /**
     * Entries that share a base are still unrelated ints; nothing here leads from a base to its
     * suffixed fields, so a lookup by composed name has to be written out field by field or done
     * through Resources.getIdentifier.
     */
    public static int andy = 2131886115;
    public static int annie = 2131886117;
    public static int ava = 2131886118;
    public static int camila = 2131886119;
    public static int chuangirl = 2131886120;
    public static int cuijie = 2131886121;
    public static int dahu = 2131886122;
    public static int emily = 2131886123;
    public static int eric = 2131886124;
    public static int farah = 2131886125;
    public static int guijie = 2131886126;
    public static int harry = 2131886127;
    public static int indah = 2131886128;
    public static int jiajia = 2131886129;
    public static int jielidou = 2131886130;
    public static int kelly = 2131886131;
    public static int kenny = 2131886132;
    public static int kyong = 2131886133;
    public static int laomei = 2131886134;
    public static int laotie = 2131886135;
    public static int luca = 2131886137;
    public static int luna = 2131886138;
    public static int lydia = 2131886139;
    public static int maoxiaomei = 2131886140;
    /**
     * mashu also exists in R$drawable as 2131231351; the same name in two tables gives two
     * different ids, so the table class decides which resource is read.
     */
    public static int mashu = 2131886141;
    public static int ninger = 2131886142;
    public static int olivia = 2131886143;
    public static int perla = 2131886144;
    public static int qiaowei = 2131886146;
    public static int qingqing = 2131886147;
    public static int rosa = 2131886148;
    public static int ruilin = 2131886149;
    public static int ruoxi = 2131886150;
    public static int shanshan = 2131886151;
    public static int sicheng = 2131886152;
    public static int sijia = 2131886153;
    public static int sijing = 2131886154;
    public static int siqi = 2131886155;
    public static int sitong = 2131886156;
    public static int siyue = 2131886157;
    public static int stanley = 2131886158;
    public static int stella = 2131886159;
    public static int tala = 2131886160;
    public static int taozi = 2131886161;
    public static int tien = 2131886162;
    public static int tomoka = 2131886163;
    public static int tomoya = 2131886164;
    public static int wendy = 2131886165;
    public static int william = 2131886166;
    public static int xiaobei = 2131886167;
    public static int xiaogang = 2131886168;
    public static int xiaomei = 2131886169;
    public static int xiaoxian = 2131886170;
    public static int xiaoyun = 2131886171;
    public static int xiaoze = 2131886172;
    public static int yaqun = 2131886173;
    public static int yina = 2131886174;
    /**
     * yuer likewise appears in R$drawable, as 2131231613, a different resource from this one.
     */
    public static int yuer = 2131886175;
    /**
     * zhibei_emo has a bare base plus seven suffixes: angry, fear, happy, hate, neutral, sad and
     * surprise. zhimi_emo and zhitian_emo follow the same pattern, and zhiyan_emo adds arousal for
     * eight.
     */
    public static int zhibei_emo = 2131886176;
    public static int zhibei_emo_angry = 2131886177;
    public static int zhibei_emo_fear = 2131886178;
    public static int zhibei_emo_happy = 2131886179;
    public static int zhibei_emo_hate = 2131886180;
    public static int zhibei_emo_neutral = 2131886181;
    public static int zhibei_emo_sad = 2131886182;
    public static int zhibei_emo_surprise = 2131886183;
    public static int zhichu = 2131886184;
    public static int zhida = 2131886185;
    public static int zhide = 2131886186;
    public static int zhifei = 2131886187;
    public static int zhigui = 2131886188;
    public static int zhijia = 2131886189;
    public static int zhilun = 2131886190;
    public static int zhimao = 2131886191;
    public static int zhimi_emo = 2131886192;
    public static int zhimi_emo_angry = 2131886193;
    public static int zhimi_emo_fear = 2131886194;
    public static int zhimi_emo_happy = 2131886195;
    public static int zhimi_emo_hate = 2131886196;
    public static int zhimi_emo_neutral = 2131886197;
    public static int zhimi_emo_sad = 2131886198;
    public static int zhimi_emo_surprise = 2131886199;
    /**
     * zhimiao_emo has the largest set, seventeen suffixes from affectionate to surprise, and uses
     * disgust where the other groups use hate, so code that builds names from a shared suffix list
     * will not find every suffix in every group.
     */
    public static int zhimiao_emo = 2131886200;
    public static int zhimiao_emo_affectionate = 2131886201;
    public static int zhimiao_emo_angry = 2131886202;
    public static int zhimiao_emo_customer_service = 2131886203;
    public static int zhimiao_emo_disgust = 2131886204;
    public static int zhimiao_emo_embarrassed = 2131886205;
    public static int zhimiao_emo_fear = 2131886206;
    public static int zhimiao_emo_frustrated = 2131886207;
    public static int zhimiao_emo_gentle = 2131886208;
    public static int zhimiao_emo_happy = 2131886209;
    public static int zhimiao_emo_jealousy = 2131886210;
    public static int zhimiao_emo_living = 2131886211;
    public static int zhimiao_emo_neutral = 2131886212;
    public static int zhimiao_emo_newscast = 2131886213;
    public static int zhimiao_emo_sad = 2131886214;
    public static int zhimiao_emo_serious = 2131886215;
    public static int zhimiao_emo_story = 2131886216;
    public static int zhimiao_emo_surprise = 2131886217;
    /**
     * Plain names resume after the suffixed groups because ordering is by string, so zhinan falls
     * after zhimiao_emo_surprise and before zhiqi.
     */
    public static int zhinan = 2131886218;
    public static int zhiqi = 2131886219;
    public static int zhiqian = 2131886220;
    public static int zhiqing = 2131886221;
    public static int zhiru = 2131886222;
    public static int zhishuo = 2131886223;
    public static int zhistella = 2131886224;
    /**
     * zhitian exists both as a plain entry and as the zhitian_emo base, 2131886225 and 2131886226,
     * which are different resources.
     */
    public static int zhitian = 2131886225;
    public static int zhitian_emo = 2131886226;
    public static int zhitian_emo_angry = 2131886227;
    public static int zhitian_emo_fear = 2131886228;
    public static int zhitian_emo_happy = 2131886229;
    public static int zhitian_emo_hate = 2131886230;
    public static int zhitian_emo_neutral = 2131886231;
    public static int zhitian_emo_sad = 2131886232;
    public static int zhitian_emo_surprise = 2131886233;
    public static int zhiwei = 2131886234;
    public static int zhixiang = 2131886235;
    public static int zhiya = 2131886236;
    public static int zhiyan_emo = 2131886237;
    public static int zhiyan_emo_angry = 2131886238;
    public static int zhiyan_emo_arousal = 2131886239;
    public static int zhiyan_emo_fear = 2131886240;
    public static int zhiyan_emo_happy = 2131886241;
    public static int zhiyan_emo_hate = 2131886242;
    public static int zhiyan_emo_neutral = 2131886243;
    public static int zhiyan_emo_sad = 2131886244;
    public static int zhiyan_emo_surprise = 2131886245;
    public static int zhiyuan = 2131886246;
    /**
     * zhiyue, at 2131886247, is the highest identifier in this table.
     */
    public static int zhiyue = 2131886247;
}
