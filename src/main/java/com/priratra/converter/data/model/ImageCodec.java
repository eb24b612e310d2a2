/*
 * Builds a catalogue of image formats as Codec objects, each combining a format name, a number, a
 * codec name, a resolution list from FormatModel and one pixel format from PixelFormat. All values
 * are created once in the static initialiser, which runs after INSTANCE is constructed and before
 * any getter can return a field. The twenty formats from jpg to xwd are gathered into
 * imageFormatList in a fixed order. gif is built separately with its own resolutions and is
 * reachable only through its field and getter.
 */
package com.priratra.converter.data.model;

import com.priratra.converter.data.bean.Codec;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

/**
 * Only jpg, gif and the list are public; the other codecs are private and reach callers only as
 * elements of imageFormatList.
 */
public final class ImageCodec {
    @NotNull
    public static final ImageCodec INSTANCE = new ImageCodec();

    @NotNull
    public static final Codec jpg;

    @NotNull
    private static final Codec png;

    @NotNull
    private static final Codec jpeg;

    @NotNull
    private static final Codec webp;

    @NotNull
    private static final Codec tga;

    @NotNull
    private static final Codec bmp;

    @NotNull
    private static final Codec jp2;

    @NotNull
    private static final Codec tif;

    @NotNull
    private static final Codec tiff;

    @NotNull
    private static final Codec pbm;

    @NotNull
    private static final Codec pgm;

    @NotNull
    private static final Codec ppm;

    @NotNull
    private static final Codec exr;

    @NotNull
    private static final Codec pam;

    @NotNull
    private static final Codec pfm;

    @NotNull
    private static final Codec ras;

    @NotNull
    private static final Codec sgi;

    @NotNull
    private static final Codec sun;

    @NotNull
    private static final Codec xbm;

    @NotNull
    private static final Codec xwd;

    @NotNull
    public static final Codec gif;

    /**
     * Holds jpg through xwd in construction order; gif is not in it, so code that iterates this
     * list never sees gif.
     */
    @NotNull
    public static final List<Codec> imageFormatList;

    private ImageCodec() {
    }

    public final Codec getJpg() {
        return jpg;
    }

    public final Codec getGif() {
        return gif;
    }

    public final List<Codec> getImageFormatList() {
        return imageFormatList;
    }

    static {
        // Reading the FormatModel and PixelFormat singletons here makes those classes initialise
        // during ImageCodec's own initialisation.
        FormatModel formatModel = FormatModel.INSTANCE;
        // resolutions and pixelFormats are reassigned before every codec, so each codec gets the
        // result of its own getResolutions1 call and its own one-element pixel-format list.
        List resolutions = formatModel.getResolutions1();
        PixelFormat pixelFormat = PixelFormat.INSTANCE;
        List pixelFormats = CollectionsKt.listOf(pixelFormat.getYuvj444p());
        // The still-image codecs differ only in name, number, codec name and pixel format; the
        // lists they do not use are empty.
        List none = CollectionsKt.emptyList();
        jpg = new Codec("jpg", 7, "mjpeg", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgba());
        png = new Codec("png", 61, "png", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getYuvj444p());
        // jpeg repeats jpg's number 7, codec name mjpeg and pixel format; tif and tiff (96, tiff)
        // and ras and sun (110, sunrast) pair up the same way, so neither the number nor the codec
        // name picks out a single entry.
        jpeg = new Codec("jpeg", 7, "mjpeg", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getYuv420p());
        // webp also uses number 7 but has its own codec name and pixel format, so the number alone
        // does not separate it from jpg and jpeg.
        webp = new Codec("webp", 7, "webp", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getBgra());
        tga = new Codec("tga", 93, "targa", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getBgra());
        bmp = new Codec("bmp", 78, "bmp", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getYuv420p());
        jp2 = new Codec("jp2", 88, "jpeg2000", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgba());
        tif = new Codec("tif", 96, "tiff", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgba());
        tiff = new Codec("tiff", 96, "tiff", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getMonow());
        pbm = new Codec("pbm", 63, "pbm", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getGray());
        pgm = new Codec("pgm", 64, "pgm", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgb24());
        ppm = new Codec("ppm", 62, "ppm", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getGbrapf32le());
        exr = new Codec("exr", 178, "exr", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgba());
        pam = new Codec("pam", 66, "pam", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getGbrpf32le());
        pfm = new Codec("pfm", 249, "pfm", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getBgr24());
        ras = new Codec("ras", 110, "sunrast", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgb24());
        sgi = new Codec("sgi", 101, "sgi", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getBgr24());
        sun = new Codec("sun", 110, "sunrast", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getMonow());
        xbm = new Codec("xbm", 159, "xbm", none, resolutions, none, none, none, pixelFormats, none, null);
        resolutions = formatModel.getResolutions1();
        pixelFormats = CollectionsKt.listOf(pixelFormat.getRgba());
        xwd = new Codec("xwd", 157, "xwd", none, resolutions, none, none, none, pixelFormats, none, null);
        // Unlike the others, gif uses a fixed list of eight pairs instead of getResolutions1,
        // including the swapped pair (1920, 1080) and (1080, 1920); TuplesKt.to keeps each pair's
        // two numbers in the order written.
        List gifResolutions = CollectionsKt.listOf(new Pair[]{TuplesKt.to(1920, 1080), TuplesKt.to(1080, 1920), TuplesKt.to(1280, 720), TuplesKt.to(1024, 768), TuplesKt.to(720, 480), TuplesKt.to(720, 576), TuplesKt.to(400, 400), TuplesKt.to(180, 180)});
        // Has no codec name and no pixel formats.
        gif = new Codec("gif", 97, "", none, gifResolutions, none, none, none, none, none, null);
        // This must follow all the assignments above, since it reads every codec field they set; a
        // new codec needs both an assignment there and an entry here to appear in the list.
        List formatList = CollectionsKt.listOf(new Codec[]{jpg, png, jpeg, webp, tga, bmp, jp2, tif, tiff, pbm, pgm, ppm, exr, pam, pfm, ras, sgi, sun, xbm, xwd});
        imageFormatList = formatList;
    }
}
