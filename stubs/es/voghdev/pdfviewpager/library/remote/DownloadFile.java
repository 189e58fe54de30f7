package es.voghdev.pdfviewpager.library.remote;

/**
 * Stand-in for the pdfviewpager library: the download's outcome.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
