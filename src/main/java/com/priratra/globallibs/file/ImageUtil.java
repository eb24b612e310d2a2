/*
 * Checks a URI's MIME type and makes a smaller, EXIF-rotated, recompressed copy of an image URI.
 * The resize path runs in steps. getBmpOptions reads only the bounds, and shouldResizeImage
 * decides whether any work is needed. getImageDimensBasedOnConstraints picks the target size and
 * calculateInSampleSize picks a power-of-two sample size. The pixels are then decoded, scaled and
 * rotated through one Matrix, and written to a new temporary file whose extension and compress
 * format both come from the source MIME type. The source URI is opened up to three times (bounds,
 * EXIF, pixels), so it must be readable more than once.
 */
package com.priratra.globallibs.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import compat.StringUtil2;

import com.priratra.globallibs.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的工具类
 */
public abstract class ImageUtil
{
    /**
     * 是否为指定的类型
     */
    public static boolean isContentType(String type, Uri uri, Context ctx)
    {
        // getMimeType uses the extension for file: URIs and the content resolver otherwise; an
        // unknown type comes back null and counts as no match.
        String mimeType = getMimeType(uri,ctx);
        if (mimeType == null)
            return false;
        // This is a substring match, so "image/" matches every image subtype, such as image/png or
        // image/gif.
        return mimeType.contains(type);
    }

    /**
     * 是否为图片
     */
    public static boolean isImageType(Uri uri, Context ctx)
    {
        return isContentType("image/", uri, ctx);
    }

    /**
     * 转换压缩格式
     */
    public static Bitmap.CompressFormat getBitmapCompressFormat(String mimeType)
    {
        // Null and every type not listed below fall back to JPEG, so only image/png is written as
        // PNG.
        if (mimeType == null)
            return Bitmap.CompressFormat.JPEG;

        switch (mimeType)
        {
            case "image/jpeg":
                return Bitmap.CompressFormat.JPEG;
            case "image/png":
                return Bitmap.CompressFormat.PNG;
        }

        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * 获取原始的图片大小
     */
    public static BitmapFactory.Options getBmpOptions(Uri imageUri)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try
        {
            // This stream is used up by the bounds pass, so the pixel decode in resizeImage opens
            // a stream of its own.
            InputStream inputStream = FileUtil.getInputStream(imageUri);
            // 设置为true，只解析图片的宽高，不生成Bitmap对象
            options.inJustDecodeBounds = true;
            // 解码,但是这里的bitmap是个空
            BitmapFactory.decodeStream(inputStream, null, options);

            inputStream.close();
        }
        catch (IOException e)
        {
            // On failure the options are returned without decoded bounds.
            AppUtil.e(e);
        }

        return options;
    }

    /**
     * 获取文件的扩展类型
     */
    public static String getFileTypeFromMime(String mime)
    {
        // Null and unlisted types fall back to a jpg extension.
        if (mime == null)
            return "jpg";

        switch (mime)
        {
            case "image/png":
                return "png";
            case "image/gif":
                return "gif";
        }

        return "jpg";
    }

    /**
     * 根据限制获取图片的宽高
     */
    public static int[] getImageDimensBasedOnConstraints(int originWidth, int originHeight, ImageOption imgOption)
    {
        // Width is capped first, then height is checked against the already scaled height, so both
        // limits hold with the aspect ratio kept. Example: 4000x3000 with maxWidth 2400 and
        // maxHeight 1200 first becomes 2400x1800 (ratio 0.6), then 1600x1200 (ratio 0.667).
        int[] dimens = {originWidth, originHeight};

        // A limit of 0 means no limit on that side.
        if (imgOption.maxWidth != 0 && imgOption.maxWidth < originWidth)
        {
            float widthRatio = (float) imgOption.maxWidth / originWidth;
            dimens[0] = imgOption.maxWidth;
            dimens[1] = (int) (originHeight * widthRatio);
        }

        if (imgOption.maxHeight != 0 && imgOption.maxHeight < dimens[1])
        {
            float heightRatio = (float) imgOption.maxHeight / dimens[1];
            dimens[0] = (int) (dimens[0] * heightRatio);
            dimens[1] = imgOption.maxHeight;
        }

        return dimens;
    }

    /**
     * 调整图片的大小
     */
    public static Uri resizeImage(Uri imageUri, FileInfo fileInfo)
    {
        // Defaults: width capped at 2400, no height cap, quality 85.
        ImageOption imageOption = new ImageOption();
        imageOption.maxWidth = 2400;
        imageOption.quality = 85;

        return resizeImage(imageUri, fileInfo, imageOption);
    }

    /**
     * 是否需要调整图片的大小
     */
    public static boolean shouldResizeImage(int width, int height, ImageOption imageOption) {
        // No limits and full quality mean there is nothing to do, so the caller keeps the original
        // URI.
        if (imageOption.maxWidth == 0 && imageOption.maxHeight == 0 && imageOption.quality == 100) {
            return false;
        }

        // True when either limit is below the source size or the quality is not 100. A quality
        // below 100 on its own is enough to re-encode an image that needs no scaling.
        if (imageOption.maxWidth < width || imageOption.maxHeight < height || imageOption.quality != 100) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * 只对过大的图片进行调整
     * 修正exif图片的旋转
     * @param imageUri    原始图片的URI
     * @param fileInfo    原始图片的信息
     * @param imgOption2  调整选项
     * @return URI
     */
    public static Uri resizeImage(Uri imageUri, FileInfo fileInfo, ImageOption imgOption2)
    {
        BitmapFactory.Options bmpOption = getBmpOptions(imageUri);
        Bitmap bitmap = null;
        InputStream inputStream = null;
        Uri resultUri = null;

        if (!shouldResizeImage(bmpOption.outWidth, bmpOption.outHeight, imgOption2)) {
            return imageUri;
        }

        try
        {
            inputStream = FileUtil.getInputStream(imageUri);

            // 获取调整后的图片宽高
            int[] dimens = getImageDimensBasedOnConstraints(bmpOption.outWidth, bmpOption.outHeight, imgOption2);
            int targetWidth = dimens[0];
            int targetHeight = dimens[1];

            // 设置缩放比例
            BitmapFactory.Options resultBmpOption = new BitmapFactory.Options();
            // Sampling decodes at a power-of-two reduction that stays at or above the target; the
            // Matrix below then sets the exact size. Example: 4800x3600 to 1200x900 samples by 2,
            // giving 2400x1800.
            resultBmpOption.inSampleSize = calculateInSampleSize(bmpOption, targetWidth, targetHeight);
            // 解码完整的图片
            resultBmpOption.inJustDecodeBounds = false;

            // 解决图片旋转问题
            int orientationDegree = getOrientatioDegree(imageUri);

            // 生成压缩后的图片
            bitmap = BitmapFactory.decodeStream(inputStream, null, resultBmpOption);
            // This IllegalArgumentException is not caught by the IOException handler, so it
            // reaches the caller after the finally block runs.
            if (null == bitmap) {
                throw new IllegalArgumentException("decodeStream failed");
            }

            // 调整大小
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Scale factors are relative to the sampled bitmap; for example, 2400x1800 to 1200x900
            // gives 0.5 on each axis.
            if (width != targetWidth || height != targetHeight) {
                float scaleWidth = ((float) targetWidth / width);
                float scaleHeight = ((float) targetHeight / height);
                matrix.setScale(scaleWidth, scaleHeight);
            }

            // 旋转
            matrix.postRotate(orientationDegree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

            // 储存新的图片
            resultUri = FilePathUtil.file2Uri(FileUtil.createTmpFile(getFileTypeFromMime(fileInfo.mimeType)));
            try (OutputStream outputStream = FileUtil.getOutStream(resultUri))
            {
                // PNG output ignores the quality value; JPEG uses it.
                bitmap.compress(getBitmapCompressFormat(fileInfo.mimeType), imgOption2.quality, outputStream);
            }
        }
        catch (IOException e)
        {
            AppUtil.e(e);
            // On an I/O failure the caller gets the original URI back instead of a copy.
            return imageUri;
        } finally
        {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
            // The bitmap in hand is the transformed copy, and it is recycled here because only its
            // file is returned.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return resultUri;
    }

    /**
     * 获取文件的类型
     */
    public static String getMimeTypeFromFileUri(Uri uri)
    {
        MimeTypeMap mine = MimeTypeMap.getSingleton();
        // The extension is taken from the URI string; an unknown extension gives a null MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return mine.getMimeTypeFromExtension(extension);
    }

    /**
     * 获取URI的类型
     */
    public static String getMimeType(Uri uri, Context ctx)
    {
        // File URIs have no provider to ask, so their type comes from the extension; other schemes
        // query the content resolver.
        if (uri.getScheme().equals("file"))
            return getMimeTypeFromFileUri(uri);

        return ctx.getContentResolver().getType(uri);
    }
    
    public static boolean isImage(String mime) {
        // Same substring test as isImageType, but on a MIME string that must not be null.
        return mime.contains("image/");
    }

    /**
     * 计算缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // These are the bounds from a pass with inJustDecodeBounds set.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: 4800x3600 to 1200x900 gives halves of 2400x1800; 2400/1 > 1200 and 1800/1 >
        // 900, so the sample becomes 2; 2400/2 is not greater than 1200, so 2 is returned.
        // 4000x3000 to 2400x1800 gives 1, since 2000 is not greater than 2400.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Both halves must still exceed the target, so the sampled image never falls below the
            // target on either side.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 提取图片exif的旋转角度
     */
    public static int getOrientatioDegree(Uri imageUri)
    {
        // On API level N and below no EXIF is read and 0 is returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
            return 0;

        int angle = 0;
        try
        {
            InputStream is = FileUtil.getInputStream(imageUri);
            // A missing orientation tag defaults to normal, which gives 0.
            int orientation = StringUtil2.readExif(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; mirrored or transposed orientations
            // stay at 0.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }

            is.close();
        }
        catch (IOException e)
        {
            // Read errors give 0, so the image is left unrotated.
            AppUtil.e(e);
        }
        return angle;
    }
}
