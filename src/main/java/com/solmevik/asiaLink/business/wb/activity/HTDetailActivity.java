/*
 * Shows a remote PDF whose address arrives as the "pdfUrl" intent extra. onCreate binds the views
 * and starts the download through a RemotePDFViewPager, with this activity as its DownloadFile
 * listener; a wait dialog covers the wait. On success, a PDFPagerAdapter opens the downloaded file
 * and the pager is placed into remotePdfRoot; on failure, a toast is shown. The adapter is closed
 * when the activity is destroyed.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.util.log.LogUtils;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class HTDetailActivity extends AppActivity implements DownloadFile.Listener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @Bind(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    @Bind(R.id.back_layout)
    RelativeLayout backLayout;
    private String url;
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;
    private ViewGroup vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_show);
        ButterKnife.bind(this);
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        url = getIntent().getStringExtra("pdfUrl");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setDownloadListener(url);
    }


    /**
     * Building the pager starts the download, and passing this activity as the listener routes
     * onSuccess, onFailure and onProgressUpdate here. The pager sits in no layout until
     * updateLayout runs.
     */
    protected void setDownloadListener(String url) {
        showWaitDialog(R.string.load_loading,true);
        remotePDFViewPager = new RemotePDFViewPager(this, url, this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        hideWaitDialog();
        // The adapter gets only the file name taken from the URL, not destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears remotePdfRoot first, so the new pager, at full width, replaces whatever the
        // layout put there.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        hideWaitDialog();
        ToastUtil.showToast(this, R.string.request_data_failed_tip);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        LogUtils.d("HTDetailActivity", progress + "," + total);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is set only in onSuccess, so it is still null when the download failed or never
        // finished.
        if (adapter != null) {
            adapter.close();
        }
    }

}
