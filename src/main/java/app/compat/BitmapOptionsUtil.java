/*
 * Groups single-call helpers that write BitmapFactory.Options fields or call java.nio.file.Files,
 * so each platform access sits in its own static method. The class is abstract and has only static
 * members. Symbolic-link creation passes every failure, checked or not, to the caller unchanged
 * without a throws clause. Setting a modification time declares IOException in the usual way.
 */
package app.compat;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;

public abstract class BitmapOptionsUtil {
    public static void resetPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace value) {
        options.inPreferredColorSpace = value;
    }

    /**
     * No throws clause is declared, so a caller cannot wrap this call in catch (IOException e):
     * the compiler rejects catching a checked exception the try body cannot throw. To handle link
     * failures, catch Exception or Throwable instead.
     */
    public static void createSymbolicLink(Path link, Path target, FileAttribute<?>[] attributes) {
        try {
            Files.createSymbolicLink(link, target, attributes);
        } catch (Throwable t) {
            // rethrow always throws, so the throw keyword here never runs; it only tells the
            // compiler this path ends.
            throw rethrow(t);
        }
    }

    public static void setLastModifiedTime(Path path, FileTime value) throws IOException {
        Files.setLastModifiedTime(path, value);
    }

    public static void resetOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void resetOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no runtime check happens and the same
        // throwable object leaves the method.
        throw (T) thrown;
    }
}
