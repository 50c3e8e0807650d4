/*
 * Shows a full-screen dialog that previews a remote PDF in a WebView and offers to download it.
 * The constructor turns the given location into a fetchable URL and a display name. onCreate then
 * binds the views, wires the close and download buttons, and loads the file through the Google
 * Docs viewer while a progress bar tracks the load. The download button checks storage permissions
 * first. It opens a FileDownloadDialog for the same URL when both permissions are already held or
 * the API level is below 23.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

import java.util.ArrayList;

public class PdfPreviewDialog extends BaseDialog {

    /**
     * Must be an Activity, because the permission request casts it to one.
     */
    private Context context;
    /**
     * Display name: the last path segment of the URL, cut at its first dot.
     */
    private String fileName;
    private String url;

    private AnyTextView fileNameLabel;
    private ImageView closeButton;
    private ImageView downloadButton;
    private ProgressBar progressBar;
    private WebView pdfView;


    /**
     * S3 URLs are used as given. Any other value must contain UserDownloadsFiles, because the text
     * after its first occurrence is appended to the resolved base. A value without it has no index
     * 1 and throws ArrayIndexOutOfBoundsException.
     */
    public PdfPreviewDialog(Context context, String url) {
        super(context);

        this.context = context;

        if(url.contains("s3.amazonaws"))
        {
            String[] strings = url.split("/");
            String nameWithExtension = strings[strings.length - 1];
            // Only the part before the first dot is kept, so a last segment of "w2.copy.pdf"
            // yields "w2".
            this.fileName = nameWithExtension.split("\\.")[0];
            this.url=url;
        }
        else {
            // Files outside S3 are served from the API's download folder
            String tempUrl = ApiClient2.resolveHost("http://api.docs-portal.example/Android/1.3.6/UserDownloadsFiles/") + url.split("UserDownloadsFiles")[1];
            // Backslashes become forward slashes before splitting, so a tail such as \12\w2.pdf
            // still yields the name w2 and a URL with only forward slashes.
            String[] strings = tempUrl.replace("\\","/").split("/");
            this.fileName = strings[strings.length - 1].split("\\.")[0];
            this.url=tempUrl.replace("\\","/");
        }
    }


    /**
     * On API 23 and later, requests only the missing storage permissions, under request code 485.
     * In that case it does not open the download dialog; the result goes to the hosting Activity's
     * permission callback.
     */
    private void checkPermissionsAndDownload() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheckRead = context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            int permissionCheckWrite = context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED
                    || permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissionsToRequest = new ArrayList<String>();
                if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED)
                    permissionsToRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
                if (permissionCheckRead != PackageManager.PERMISSION_GRANTED)
                    permissionsToRequest.add("android.permission.READ_EXTERNAL_STORAGE");
                String[] permissionArray = new String[permissionsToRequest.size()];
                for (int i = 0; i < permissionsToRequest.size(); i++)
                    permissionArray[i] = permissionsToRequest.get(i);
                ((Activity) context).requestPermissions(permissionArray, 485);
            } else
                showDownloadDialog();
        } else
            showDownloadDialog();
    }

    private void showDownloadDialog() {
        // Unlike the constructor, this keeps the extension: a last segment such as w2.pdf is
        // passed on together with the full URL.
        String[] strings = url.split("/");
        String nameWithExtension = strings[strings.length - 1];

        FileDownloadDialog fileDownloadDialog = new FileDownloadDialog(context, nameWithExtension, url);
        // The animation is set on the window before show() so it applies to the opening
        // transition.
        fileDownloadDialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
        fileDownloadDialog.show();
    }


    /**
     * Must run after setContentView, since findViewById searches the dialog's content.
     */
    private void bindViews() {
        fileNameLabel = (AnyTextView) findViewById(R.id.lblFileName);
        closeButton = (ImageView) findViewById(R.id.imgClose);
        downloadButton = (ImageView) findViewById(R.id.btnDownloadPdf);
        progressBar = (ProgressBar) findViewById(R.id.pdfWebViewProgress);
        pdfView= findViewById(R.id.pdfView);

        fileNameLabel.setText(fileName);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfPreviewDialog.this.dismiss();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionsAndDownload();
            }
        });
    }

    private void setupWebView() {
        progressBar.setVisibility(View.VISIBLE);

        pdfView.setWebChromeClient(new WebChromeClient(){

           // Shows the bar again on each update and hides it at 100, so it reappears whenever a
           // new page starts loading.
           public void onProgressChanged(WebView view, int progress) {

               progressBar.setVisibility(View.VISIBLE);
               progressBar.setProgress(progress);

               if (progress == 100) {
                   progressBar.setVisibility(View.GONE);

               }

            }
        });
        pdfView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Keeps every link inside this WebView. Loading it here and returning true stops the
            // system from handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        pdfView.getSettings().setAllowFileAccess(true);
        pdfView.getSettings().setJavaScriptEnabled(true);
        pdfView.getSettings().setSupportZoom(true);
        pdfView.setInitialScale(100);

        // Uri.encode escapes the slashes, colons and query characters of the file URL so they stay
        // inside the viewer's url parameter.
        String googlePdfUrl = "https://docs.google.com/viewer?url=" + Uri.encode(url);

        pdfView.loadUrl(googlePdfUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws. The
        // window is then stretched to full screen with a transparent background.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_print_preview);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(R.color.transparent);

        // Views are bound first because the listeners and the WebView setup read those fields.
        bindViews();
        setupListeners();
        setupWebView();
    }
}
