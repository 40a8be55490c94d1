// Stand-in for com.blankj.utilcode.util.FileUtils (AndroidUtilCode): extension of a file, copy a file.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    // extension without the dot, "" if none
    public static String getFileExtension(File file) {
        // A null file throws here, where the library returns an empty string.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    // copies src to dst (replacing it); false on failure
    public static boolean copy(String src, String dst) {
        try {
            Files.copy(Paths.get(src), Paths.get(dst), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
