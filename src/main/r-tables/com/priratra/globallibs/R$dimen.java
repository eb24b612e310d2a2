/*
 * Static, non-final int fields, each the id of one dimension resource; the dimension itself comes
 * from a resource lookup with that id.
 */
package com.priratra.globallibs;

public abstract class R$dimen
{
    public static int dp_0_5 = 2131165332;
    public static int dp_1 = 2131165333;
    /**
     * Fields are listed in the text order of their names, so dp_10 sits before dp_2; each int is
     * an id, not a size, e.g. dp_10 is 2131165334.
     */
    public static int dp_10 = 2131165334;
    public static int dp_12 = 2131165356;
    public static int dp_13 = 2131165367;
    public static int dp_15 = 2131165389;
    public static int dp_2 = 2131165445;
    public static int dp_20 = 2131165446;
    public static int dp_25 = 2131165501;
    public static int dp_3 = 2131165557;
    public static int dp_30 = 2131165558;
    public static int dp_35 = 2131165613;
    public static int dp_4 = 2131165632;
    public static int dp_5 = 2131165648;
    public static int dp_50 = 2131165649;
    public static int dp_6 = 2131165660;
    public static int dp_80 = 2131165686;
    public static int dp_9 = 2131165696;
    public static int dp_90 = 2131165697;
}
