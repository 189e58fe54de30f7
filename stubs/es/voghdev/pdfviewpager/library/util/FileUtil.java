package es.voghdev.pdfviewpager.library.util;

/**
 * Stand-in for the pdfviewpager library: the file name that a URL is saved under.
 */
public class FileUtil {

    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
