package compat;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public abstract class StringUtil2 {
    /**
     * Reads the EXIF data of an image stream.
     */
    public static ExifInterface readExif(InputStream is) throws IOException {
        return new ExifInterface(is);
    }
}
