package util.common.tools;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * The file's MD5 in lower-case hex; null when there is no such file.
     */
    public static String md5(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // The file is read in 8 KB chunks, so a large file never has to fit in memory; the
            // loop ends at end of stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes exactly two lower-case hex digits, with negative bytes taken
                // as unsigned, so the result is always 32 characters; a byte of 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The MIME type for the file's extension, e.g. application/vnd.android.package-archive for an apk.
     */
    public static String mimeType(File file) {
        String name = file.getName();
        // For "app.apk" this yields "apk"; with no dot, lastIndexOf gives -1 and the whole name is
        // used.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }
}
