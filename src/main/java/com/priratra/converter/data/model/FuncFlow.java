/*
 * Holds two shared FuncFlowBean constants on a singleton; share and download are built with
 * identical arguments apart from the first string, and each getter returns its static bean rather
 * than a new one.
 */
package com.priratra.converter.data.model;

import com.priratra.converter.data.bean.FuncFlowBean;

import org.jetbrains.annotations.NotNull;

public final class FuncFlow {
    @NotNull
    public static final FuncFlow INSTANCE = new FuncFlow();

    @NotNull
    public static final FuncFlowBean share = new FuncFlowBean("\u5206\u4eab", -1, true, true, false);

    @NotNull
    public static final FuncFlowBean download = new FuncFlowBean("\u4e0b\u8f7d", -1, true, true, false);

    private FuncFlow() {
    }

    public final FuncFlowBean getDownload() {
        return download;
    }

    public final FuncFlowBean getShare() {
        return share;
    }
}
