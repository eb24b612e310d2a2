/*
 * Parses a user profile from JSON into public fields, keeps the raw object, and answers account
 * questions from those fields: visitor status, WeChat binding, expiry text and VIP status.
 * Membership can come from the parsed memberinfo object, a tester phone number, or a purchase
 * payload passed to setGoogleVIP. setGoogleVIP also saves that payload through AppStorage under
 * "member_info". The expiry text treats an expiry more than five years ahead as permanent.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

import java.util.Date;

import org.json.JSONObject;

public final class UserInfoEntity extends BaseEntity {
    public JSONObject jsonobj;
    public int uid;
    public String nickname;
    public String headurl;
    public String phone = "";
    public String wxunionid = "";
    public int visitor = 0;
    public int oldUser = 0;
    public int rateus_pop = 0;
    public int is_rich = 0;
    public int registerTime;
    public int visitorBindTip = 0;
    public Boolean leaveAttention = false;
    public int region;
    public MemberInfoEntity memberInfo;
    public SkuInfoEntity skuInfo;
    public int vipExpiretime;
    public String editorURL;
    String googleVip;

    public UserInfoEntity(JSONObject jo) {
        jsonobj = jo;
        try {
            uid = jo.optInt("id");
            nickname = jo.optString("nickname");
            headurl = jo.optString("headurl");
            // The "" initializers and optString's "" default keep phone and wxunionid non-null,
            // which hasBindWx relies on.
            phone = jo.optString("phone");
            wxunionid = jo.optString("wxunionid");
            visitor = jo.optInt("visitor");
            oldUser = jo.optInt("olduser");
            is_rich = jo.optInt("isrich");
            rateus_pop = jo.optInt("rateus");
            vipExpiretime = jo.optInt("vipexpiretime");
            registerTime = jo.optInt("createtime");
            region = jo.optInt("region");

            JSONObject jMemberInfo = jo.optJSONObject("memberinfo");
            if (jMemberInfo != null) {
                memberInfo = new MemberInfoEntity(jMemberInfo);
                // skuinfo is read only from inside memberinfo, so skuInfo stays null when
                // memberinfo is absent, and getExpireDesc3 then falls back to getExpireDesc.
                if(jMemberInfo.optJSONObject("skuinfo") != null){
                    skuInfo = new SkuInfoEntity(jMemberInfo.optJSONObject("skuinfo"));
                }
            }
            // These has-checks keep the field defaults (0, null, false) when the keys are absent.
            if (jo.has("visitor_bind_tip")) {
                visitorBindTip = jo.optInt("visitor_bind_tip");
            }
            if(jo.has("editor")) {
                editorURL = jo.optString("editor");
            }
            if (jo.has("payleaveattention")) {
                leaveAttention = jo.optBoolean("payleaveattention");
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    //保存通过谷歌支付发来的会员数据
    public static void storeVIP(String str) {
        AppStorage.putString("member_info", str);
    }

    /**
     * Saves the payload and keeps it in memory; any non-null value, even an empty string, makes
     * isVIP return true for this object.
     */
    public void setGoogleVIP(String str) {
        storeVIP(str);
        googleVip = str;
    }

    public boolean isVisitor() {
        return this.visitor != 0;
    }

    public String getExpireDesc() {
        Date cdate = new Date();
        // Works in seconds: current milliseconds divided by 1000, then subtracted from
        // vipExpiretime. The five-year bound is 157,680,000 seconds using 365-day years, which
        // fits in an int.
        long t1 = cdate.getTime() / 1000;
        long t2 = this.vipExpiretime - t1;
        if (t2 > 60 * 60 * 24 * 365 * 5) {//大于5年
            return "永久会员";
        } else {
            // The long cast keeps the seconds-to-milliseconds step from overflowing int, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms.
            return HelperFunc.getLocalDateStr(((long) this.vipExpiretime) * 1000) + "到期";
        }
    }

    public String getExpireDesc3() {
        if(skuInfo == null){
            return getExpireDesc();
        }
        Date cdate = new Date();
        long t1 = cdate.getTime() / 1000;
        long t2 = this.vipExpiretime - t1;
        // The date text is built first and replaced by the localized long-term label past five
        // years, giving "title validUntil: date".
        String expire = HelperFunc.getLocalDateStr(((long) this.vipExpiretime) * 1000);
        if (t2 > 60 * 60 * 24 * 365 * 5) {//大于5年
            expire = StringFunc.getString(R.string.lb_long_term);
        }
        return skuInfo.title + " " + StringFunc.getString(R.string.lb_valid_until) + ": " + expire;
    }

    public boolean hasBindWx() {
        return !this.wxunionid.isEmpty();
    }

    public boolean isLongVip() {
        // Depends on the exact text returned by getExpireDesc, so changing that string changes
        // this check.
        return this.getExpireDesc().equals("永久会员");
    }

    //是否测试人员
    public boolean isAuditor() {
        if(StringUtil.isEmpty(phone)) {
            return false;
        }

        // Any phone that merely contains this digit string counts, not only an exact match.
        if (phone.contains("10000000000")) {
            return true;
        }

        return false;
    }

    /**
     * Checks in order: tester phone, stored purchase payload, then whether memberinfo was present.
     * The expiry time is not consulted.
     */
    public boolean isVIP() {
        if(isAuditor()) {
            return true;
        }

        if(googleVip != null) {
            return true;
        }

        return memberInfo != null;
    }
}
