/*
 * Gathers thin static wrappers that pass straight through to java.nio.file.Files for walking a
 * tree, copying a file and setting POSIX permissions. Their IOExceptions propagate to the caller.
 */
package files;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;

/**
 * Declared abstract and holding only static members, so it is never instantiated directly.
 */
public abstract class FileOps {
    // 提供封装的文件操作方法
    public static void walkTree(Path path, FileVisitor<? super Path> visitor) throws IOException {
        // Walks with default options: symbolic links are not followed and depth is unlimited.
        Files.walkFileTree(path, visitor);
    }

    // 复制文件方法
    public static void copyFile(Path source, Path target, CopyOption[] options) throws IOException {
        // Fails with FileAlreadyExistsException if target exists, unless options include
        // REPLACE_EXISTING. An empty array gives the default behaviour.
        Files.copy(source, target, options);
    }

    public static void setPosixPermissions(Path path, HashSet<PosixFilePermission> permissions) throws IOException {
        // The given set replaces all existing permissions. File systems without POSIX attributes
        // throw UnsupportedOperationException.
        Files.setPosixFilePermissions(path, permissions);
    }
}
