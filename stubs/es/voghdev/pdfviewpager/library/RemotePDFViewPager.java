package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the pdfviewpager library: downloads the URL off the main thread into the app's
 * cache under FileUtil.extractFileNameFromURL's name and reports progress, success or failure on
 * the main thread.
 */
public class RemotePDFViewPager extends PDFViewPager {

    public RemotePDFViewPager(final Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
                    URLConnection connection = new URL(url).openConnection();
                    // getContentLength gives -1 when the server sends no length, and that -1 then
                    // reaches every progress call as total.
                    final int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        int done = 0;
                        // Each read posts its own progress update, so a 1 MiB file read in full
                        // 8192-byte chunks posts 128 of them.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final int progress = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgressUpdate(progress, total);
                                }
                            });
                        }
                    }
                    final String path = file.getAbsolutePath();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, path);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
