/*
 * Holds a fixed catalogue of pixel format constants, each a bean pairing a lowercase name with an
 * integer code, all created once when the class loads. They are exposed both as public static
 * fields and through instance getters on the single INSTANCE. The pixelFormats list gathers 56 of
 * the 61 constants in declaration order. It leaves out pixNone, rgba, monow, gbrapf32le and
 * gbrpf32le, so those five can be reached only by field or getter. Nothing changes after class
 * loading, and callers need no set-up call before reading any member.
 */
package com.priratra.converter.data.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PixelFormat {
    /**
     * The only instance, because the constructor is private and outside code cannot make another;
     * it holds no state of its own and serves only to reach the getters.
     */
    public static final PixelFormat INSTANCE = new PixelFormat();

    /**
     * 0xFFFFFFFF as an int literal equals -1, which sets this entry apart from every other
     * constant, whose codes all lie between 0 and 178. Its name is "none" rather than its field
     * name, unlike all the others, and it is not in pixelFormats.
     */
    public static final com.priratra.converter.data.bean.PixelFormat pixNone = new com.priratra.converter.data.bean.PixelFormat("none", 0xFFFFFFFF);
    /**
     * Each constant passes its name, equal to its field name, and an integer code to the bean
     * constructor. Codes follow neither declaration order nor any contiguous range, so a code
     * cannot serve as a position. All 61 codes here are distinct, but nothing in this class
     * enforces that when a constant is added.
     */
    public static final com.priratra.converter.data.bean.PixelFormat yuv410p = new com.priratra.converter.data.bean.PixelFormat("yuv410p", 6);
    public static final com.priratra.converter.data.bean.PixelFormat yuv411p = new com.priratra.converter.data.bean.PixelFormat("yuv411p", 7);
    /**
     * yuv420p carries code 0 but sits at index 2 of pixelFormats, after yuv410p and yuv411p, so
     * list position and code are unrelated.
     */
    public static final com.priratra.converter.data.bean.PixelFormat yuv420p = new com.priratra.converter.data.bean.PixelFormat("yuv420p", 0);
    public static final com.priratra.converter.data.bean.PixelFormat yuv422p = new com.priratra.converter.data.bean.PixelFormat("yuv422p", 4);
    public static final com.priratra.converter.data.bean.PixelFormat yuv440p = new com.priratra.converter.data.bean.PixelFormat("yuv440p", 31);
    public static final com.priratra.converter.data.bean.PixelFormat yuv444p = new com.priratra.converter.data.bean.PixelFormat("yuv444p", 5);
    /**
     * Within a family, codes do not rise with bit depth: here 9le is 70, 10le 64, 12le 127, 14le
     * 129 and 16le 47.
     */
    public static final com.priratra.converter.data.bean.PixelFormat yuv422p9le = new com.priratra.converter.data.bean.PixelFormat("yuv422p9le", 70);
    public static final com.priratra.converter.data.bean.PixelFormat yuv422p10le = new com.priratra.converter.data.bean.PixelFormat("yuv422p10le", 64);
    public static final com.priratra.converter.data.bean.PixelFormat yuv422p12le = new com.priratra.converter.data.bean.PixelFormat("yuv422p12le", 127);
    public static final com.priratra.converter.data.bean.PixelFormat yuv422p14le = new com.priratra.converter.data.bean.PixelFormat("yuv422p14le", 129);
    public static final com.priratra.converter.data.bean.PixelFormat yuv422p16le = new com.priratra.converter.data.bean.PixelFormat("yuv422p16le", 47);
    public static final com.priratra.converter.data.bean.PixelFormat yuv420p9le = new com.priratra.converter.data.bean.PixelFormat("yuv420p9le", 60);
    public static final com.priratra.converter.data.bean.PixelFormat yuv420p10le = new com.priratra.converter.data.bean.PixelFormat("yuv420p10le", 62);
    public static final com.priratra.converter.data.bean.PixelFormat yuv420p12le = new com.priratra.converter.data.bean.PixelFormat("yuv420p12le", 123);
    public static final com.priratra.converter.data.bean.PixelFormat yuv420p14le = new com.priratra.converter.data.bean.PixelFormat("yuv420p14le", 125);
    public static final com.priratra.converter.data.bean.PixelFormat yuv420p16le = new com.priratra.converter.data.bean.PixelFormat("yuv420p16le", 45);
    /**
     * The 440 layout has only 10le and 12le variants, codes 152 and 154, at indices 16 and 17 of
     * pixelFormats.
     */
    public static final com.priratra.converter.data.bean.PixelFormat yuv440p10le = new com.priratra.converter.data.bean.PixelFormat("yuv440p10le", 152);
    public static final com.priratra.converter.data.bean.PixelFormat yuv440p12le = new com.priratra.converter.data.bean.PixelFormat("yuv440p12le", 154);
    public static final com.priratra.converter.data.bean.PixelFormat yuv444p9le = new com.priratra.converter.data.bean.PixelFormat("yuv444p9le", 66);
    public static final com.priratra.converter.data.bean.PixelFormat yuv444p10le = new com.priratra.converter.data.bean.PixelFormat("yuv444p10le", 68);
    public static final com.priratra.converter.data.bean.PixelFormat yuv444p12le = new com.priratra.converter.data.bean.PixelFormat("yuv444p12le", 131);
    public static final com.priratra.converter.data.bean.PixelFormat yuv444p14le = new com.priratra.converter.data.bean.PixelFormat("yuv444p14le", 133);
    public static final com.priratra.converter.data.bean.PixelFormat yuv444p16le = new com.priratra.converter.data.bean.PixelFormat("yuv444p16le", 49);
    public static final com.priratra.converter.data.bean.PixelFormat yuvj420p = new com.priratra.converter.data.bean.PixelFormat("yuvj420p", 12);
    public static final com.priratra.converter.data.bean.PixelFormat yuvj422p = new com.priratra.converter.data.bean.PixelFormat("yuvj422p", 13);
    public static final com.priratra.converter.data.bean.PixelFormat yuvj444p = new com.priratra.converter.data.bean.PixelFormat("yuvj444p", 14);
    /**
     * The yuva families have only 9le, 10le and 16le variants, without the 12le and 14le ones the
     * yuv families carry.
     */
    public static final com.priratra.converter.data.bean.PixelFormat yuva420p = new com.priratra.converter.data.bean.PixelFormat("yuva420p", 33);
    public static final com.priratra.converter.data.bean.PixelFormat yuva422p = new com.priratra.converter.data.bean.PixelFormat("yuva422p", 78);
    public static final com.priratra.converter.data.bean.PixelFormat yuva444p = new com.priratra.converter.data.bean.PixelFormat("yuva444p", 79);
    public static final com.priratra.converter.data.bean.PixelFormat yuva420p9le = new com.priratra.converter.data.bean.PixelFormat("yuva420p9le", 81);
    public static final com.priratra.converter.data.bean.PixelFormat yuva420p10le = new com.priratra.converter.data.bean.PixelFormat("yuva420p10le", 87);
    public static final com.priratra.converter.data.bean.PixelFormat yuva420p16le = new com.priratra.converter.data.bean.PixelFormat("yuva420p16le", 93);
    public static final com.priratra.converter.data.bean.PixelFormat yuva422p9le = new com.priratra.converter.data.bean.PixelFormat("yuva422p9le", 83);
    public static final com.priratra.converter.data.bean.PixelFormat yuva422p10le = new com.priratra.converter.data.bean.PixelFormat("yuva422p10le", 89);
    public static final com.priratra.converter.data.bean.PixelFormat yuva422p16le = new com.priratra.converter.data.bean.PixelFormat("yuva422p16le", 95);
    public static final com.priratra.converter.data.bean.PixelFormat yuva444p9le = new com.priratra.converter.data.bean.PixelFormat("yuva444p9le", 85);
    public static final com.priratra.converter.data.bean.PixelFormat yuva444p10le = new com.priratra.converter.data.bean.PixelFormat("yuva444p10le", 91);
    public static final com.priratra.converter.data.bean.PixelFormat yuva444p16le = new com.priratra.converter.data.bean.PixelFormat("yuva444p16le", 97);
    /**
     * The gbrp entries fill indices 38 to 43 of pixelFormats, and gbrap follows at index 44 with
     * no deeper variants here.
     */
    public static final com.priratra.converter.data.bean.PixelFormat gbrp = new com.priratra.converter.data.bean.PixelFormat("gbrp", 71);
    public static final com.priratra.converter.data.bean.PixelFormat gbrp9le = new com.priratra.converter.data.bean.PixelFormat("gbrp9le", 73);
    public static final com.priratra.converter.data.bean.PixelFormat gbrp10le = new com.priratra.converter.data.bean.PixelFormat("gbrp10le", 75);
    public static final com.priratra.converter.data.bean.PixelFormat gbrp12le = new com.priratra.converter.data.bean.PixelFormat("gbrp12le", 135);
    public static final com.priratra.converter.data.bean.PixelFormat gbrp14le = new com.priratra.converter.data.bean.PixelFormat("gbrp14le", 137);
    public static final com.priratra.converter.data.bean.PixelFormat gbrp16le = new com.priratra.converter.data.bean.PixelFormat("gbrp16le", 77);
    public static final com.priratra.converter.data.bean.PixelFormat gbrap = new com.priratra.converter.data.bean.PixelFormat("gbrap", 111);
    /**
     * The gray entries come in 8-bit, 10le, 12le and 16le forms and take indices 45 to 48 of
     * pixelFormats.
     */
    public static final com.priratra.converter.data.bean.PixelFormat gray = new com.priratra.converter.data.bean.PixelFormat("gray", 8);
    public static final com.priratra.converter.data.bean.PixelFormat gray10le = new com.priratra.converter.data.bean.PixelFormat("gray10le", 169);
    public static final com.priratra.converter.data.bean.PixelFormat gray12le = new com.priratra.converter.data.bean.PixelFormat("gray12le", 167);
    public static final com.priratra.converter.data.bean.PixelFormat gray16le = new com.priratra.converter.data.bean.PixelFormat("gray16le", 30);
    /**
     * The nv entries sit at indices 49 to 52 of pixelFormats in declaration order nv12, nv16,
     * nv21, nv20le, not in their code order of 23, 101, 24, 102.
     */
    public static final com.priratra.converter.data.bean.PixelFormat nv12 = new com.priratra.converter.data.bean.PixelFormat("nv12", 23);
    public static final com.priratra.converter.data.bean.PixelFormat nv16 = new com.priratra.converter.data.bean.PixelFormat("nv16", 101);
    public static final com.priratra.converter.data.bean.PixelFormat nv21 = new com.priratra.converter.data.bean.PixelFormat("nv21", 24);
    public static final com.priratra.converter.data.bean.PixelFormat nv20le = new com.priratra.converter.data.bean.PixelFormat("nv20le", 102);
    /**
     * rgb24 at index 53, then bgra at 54 and bgr24 at 55, close pixelFormats; rgba is declared
     * between them but skipped.
     */
    public static final com.priratra.converter.data.bean.PixelFormat rgb24 = new com.priratra.converter.data.bean.PixelFormat("rgb24", 2);
    /**
     * Left out of pixelFormats, so code that iterates the list will not see it; use the field or
     * getRgba.
     */
    public static final com.priratra.converter.data.bean.PixelFormat rgba = new com.priratra.converter.data.bean.PixelFormat("rgba", 26);
    public static final com.priratra.converter.data.bean.PixelFormat bgra = new com.priratra.converter.data.bean.PixelFormat("bgra", 28);
    public static final com.priratra.converter.data.bean.PixelFormat bgr24 = new com.priratra.converter.data.bean.PixelFormat("bgr24", 3);
    /**
     * monow and the two f32le entries below it are declared last and are likewise absent from
     * pixelFormats.
     */
    public static final com.priratra.converter.data.bean.PixelFormat monow = new com.priratra.converter.data.bean.PixelFormat("monow", 9);
    public static final com.priratra.converter.data.bean.PixelFormat gbrapf32le = new com.priratra.converter.data.bean.PixelFormat("gbrapf32le", 178);
    public static final com.priratra.converter.data.bean.PixelFormat gbrpf32le = new com.priratra.converter.data.bean.PixelFormat("gbrpf32le", 176);

    /**
     * Static initialization runs field initializers in textual order, so this line must stay below
     * every constant it names; moved above them, it would capture null entries. The order follows
     * declaration with the five excluded constants dropped, giving 56 entries from yuv410p at
     * index 0 to bgr24 at index 55.
     */
    public static final List<com.priratra.converter.data.bean.PixelFormat> pixelFormats = CollectionsKt.listOf(
            yuv410p, yuv411p, yuv420p, yuv422p, yuv440p, yuv444p, yuv422p9le, yuv422p10le, yuv422p12le, yuv422p14le, yuv422p16le, yuv420p9le, yuv420p10le, yuv420p12le, yuv420p14le, yuv420p16le, yuv440p10le, yuv440p12le, yuv444p9le, yuv444p10le, yuv444p12le, yuv444p14le, yuv444p16le, yuvj420p, yuvj422p, yuvj444p, yuva420p, yuva422p, yuva444p, yuva420p9le, yuva420p10le, yuva420p16le, yuva422p9le, yuva422p10le, yuva422p16le, yuva444p9le, yuva444p10le, yuva444p16le, gbrp, gbrp9le, gbrp10le, gbrp12le, gbrp14le, gbrp16le, gbrap, gray, gray10le, gray12le, gray16le, nv12, nv16, nv21, nv20le, rgb24, bgra, bgr24
    );

    /**
     * Private so INSTANCE stays the only object; its body is empty and no static field depends on
     * it running.
     */
    private PixelFormat() {}

    /**
     * Each getter is an instance method that returns a static field unchanged, so
     * INSTANCE.getBgr24() and PixelFormat.bgr24 yield the same object.
     */
    public final com.priratra.converter.data.bean.PixelFormat getBgr24() {
        return bgr24;
    }

    public final com.priratra.converter.data.bean.PixelFormat getBgra() {
        return bgra;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrap() {
        return gbrap;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrapf32le() {
        return gbrapf32le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrp() {
        return gbrp;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrp10le() {
        return gbrp10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrp12le() {
        return gbrp12le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrp14le() {
        return gbrp14le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrp16le() {
        return gbrp16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrp9le() {
        return gbrp9le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGbrpf32le() {
        return gbrpf32le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGray() {
        return gray;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGray10le() {
        return gray10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGray12le() {
        return gray12le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getGray16le() {
        return gray16le;
    }

    /**
     * Returns monow, code 9, which pixelFormats does not hold, so this getter and the field are
     * the only ways to reach it.
     */
    public final com.priratra.converter.data.bean.PixelFormat getMonow() {
        return monow;
    }

    public final com.priratra.converter.data.bean.PixelFormat getNv12() {
        return nv12;
    }

    public final com.priratra.converter.data.bean.PixelFormat getNv16() {
        return nv16;
    }

    public final com.priratra.converter.data.bean.PixelFormat getNv20le() {
        return nv20le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getNv21() {
        return nv21;
    }

    /**
     * Returns the -1 entry; since pixelFormats leaves it out, this getter and the field are the
     * only ways to reach it.
     */
    public final com.priratra.converter.data.bean.PixelFormat getPixNone() {
        return pixNone;
    }

    /**
     * Returns the shared static list itself rather than a copy, so every caller sees the same
     * instance, with the 56 entries and order fixed by its initializer.
     */
    public final List<com.priratra.converter.data.bean.PixelFormat> getPixelFormats() {
        return pixelFormats;
    }

    public final com.priratra.converter.data.bean.PixelFormat getRgb24() {
        return rgb24;
    }

    /**
     * One of five getters whose constant is missing from pixelFormats, along with getPixNone,
     * getMonow, getGbrapf32le and getGbrpf32le.
     */
    public final com.priratra.converter.data.bean.PixelFormat getRgba() {
        return rgba;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv410p() {
        return yuv410p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv411p() {
        return yuv411p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv420p() {
        return yuv420p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv420p10le() {
        return yuv420p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv420p12le() {
        return yuv420p12le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv420p14le() {
        return yuv420p14le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv420p16le() {
        return yuv420p16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv420p9le() {
        return yuv420p9le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv422p() {
        return yuv422p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv422p10le() {
        return yuv422p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv422p12le() {
        return yuv422p12le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv422p14le() {
        return yuv422p14le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv422p16le() {
        return yuv422p16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv422p9le() {
        return yuv422p9le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv440p() {
        return yuv440p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv440p10le() {
        return yuv440p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv440p12le() {
        return yuv440p12le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv444p() {
        return yuv444p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv444p10le() {
        return yuv444p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv444p12le() {
        return yuv444p12le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv444p14le() {
        return yuv444p14le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv444p16le() {
        return yuv444p16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuv444p9le() {
        return yuv444p9le;
    }

    /**
     * yuva420p is at index 26 of pixelFormats; the yuva entries fill indices 26 through 37.
     */
    public final com.priratra.converter.data.bean.PixelFormat getYuva420p() {
        return yuva420p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva420p10le() {
        return yuva420p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva420p16le() {
        return yuva420p16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva420p9le() {
        return yuva420p9le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva422p() {
        return yuva422p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva422p10le() {
        return yuva422p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva422p16le() {
        return yuva422p16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva422p9le() {
        return yuva422p9le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva444p() {
        return yuva444p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva444p10le() {
        return yuva444p10le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva444p16le() {
        return yuva444p16le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuva444p9le() {
        return yuva444p9le;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuvj420p() {
        return yuvj420p;
    }

    public final com.priratra.converter.data.bean.PixelFormat getYuvj422p() {
        return yuvj422p;
    }

    /**
     * The three yuvj entries occupy indices 23 to 25 of pixelFormats, with this one last.
     */
    public final com.priratra.converter.data.bean.PixelFormat getYuvj444p() {
        return yuvj444p;
    }
}
