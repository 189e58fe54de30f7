/*
 * Runs the news screen and the PDF viewer under Robolectric through helpers from AppTest. The
 * first test gives the main web view some finished pages, opens news from the letter button, and
 * then walks the news screen forward and back, both by the header button and by the page's bridge.
 * The second serves a small PDF from a loopback HTTP server and waits for the pager, then waits
 * for the failure toast on a path the server has no handler for.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solmevik.asiaLink.business.wb.activity.HTDetailActivity;
import com.solmevik.asiaLink.business.wb.activity.NewsActivity;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.sun.net.httpserver.HttpServer;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Jobs 7 and 8: the news screen and the PDF viewer. */
public class NewsPdfTest extends AppTest {

    /**
     * A catalog, a page tree and one 200 by 200 page, encoded as US-ASCII so that the length sent
     * in the header is also the size the cached file must have.
     */
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);

    @Test
    public void newsKeepsItsOwnHistoryAndClosesOnFirstPage() throws Exception {
        Activity main = launchLoggedIn();
        WebView mainWeb = webView(main);
        pageFinished(mainWeb, WBConst.accountPageUrl);
        // These give the main screen pages of its own; the later check on mainWeb shows that
        // stepping back in news loads nothing there.
        pageFinished(mainWeb, WBConst.webHost + "/orders.html");
        pageFinished(mainWeb, WBConst.webHost + "/order.html?id=3");
        click(main, R.id.ib_letter);
        Activity news = next(main);
        assertTrue(news instanceof NewsActivity);
        assertEquals("System Messages", text(news, R.id.tv_title));
        WebView web = webView(news);
        assertEquals(WBConst.systemMsgUrl, shadowOf(web).getLastLoadedUrl());
        pageFinished(web, WBConst.systemMsgUrl);
        // Finishing the message list page makes the news screen store the web API secret in the
        // page's sessionStorage by script.
        assertEquals("sessionStorage.setItem(\"WBAPISECRET\",\"YOUR_WB_API_SECRET\")", lastScript(web));
        pageFinished(web, WBConst.webHost + "/message.html?id=9");
        pageTitle(web, "Notice 9");
        assertEquals("Notice 9", text(news, R.id.tv_title));
        // From a detail page, the header's back button returns to the message list instead of
        // closing the screen.
        click(news, R.id.back_layout);
        assertEquals(WBConst.systemMsgUrl, shadowOf(web).getLastLoadedUrl());
        pageFinished(web, WBConst.webHost + "/message.html?id=8");
        page(web).goBack("{\"step\":1}");
        assertEquals(WBConst.systemMsgUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(WBConst.accountPageUrl, shadowOf(mainWeb).getLastLoadedUrl());
        // A URL ending in .pdf is not loaded in the news web view; instead the next started
        // activity carries it in the pdfUrl extra.
        page(web).openURL("{\"url\":\"" + WBConst.webHost + "/notice.pdf\"}");
        assertEquals(WBConst.webHost + "/notice.pdf", shadowOf(news).getNextStartedActivity().getStringExtra("pdfUrl"));
        // Back on the list, one more step has nowhere to go inside news, so the activity finishes.
        page(web).goBack("{\"step\":1}");
        assertTrue(news.isFinishing());
    }

    @Test
    public void pdfIsDownloadedAndPagedOrFailureToasted() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back after start.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/docs/terms.pdf", exchange -> {
            exchange.sendResponseHeaders(200, PDF.length);
            exchange.getResponseBody().write(PDF);
            exchange.close();
        });
        files.start();
        try {
            String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/docs/";
            Intent intent = new Intent(AppContext.context(), HTDetailActivity.class).putExtra("pdfUrl", base + "terms.pdf");
            Activity viewer = start(intent, null);
            ViewGroup root = viewer.findViewById(R.id.remote_pdf_root);
            // The test polls because the pager appears only after the download completes.
            waitFor(() -> root.getChildCount() == 1 && root.getChildAt(0) instanceof RemotePDFViewPager);
            assertTrue(((RemotePDFViewPager) root.getChildAt(0)).getAdapter() != null);
            // The file is cached in the activity's cache directory under its last path segment, at
            // the full served length.
            assertEquals(PDF.length, new File(viewer.getCacheDir(), "terms.pdf").length());
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());

            // Only /docs/terms.pdf has a handler, so this path gets the server's 404 and the
            // viewer shows a toast.
            start(intent.putExtra("pdfUrl", base + "missing.pdf"), null);
            waitFor(() -> "Loading failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // This sits in finally so the server stops even when an assertion fails; 0 means it
            // stops without delay.
            files.stop(0);
        }
    }
}
