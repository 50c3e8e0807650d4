/*
 * Shows a dialog that cannot be cancelled, downloads one file from a URL into an "ExpressIRS"
 * folder on external storage, and then reports whether that worked. onCreate sets up the window
 * and calls setupViews, which binds the labels and posts a Runnable that creates the folder and
 * starts downloadFile. downloadFile runs an AsyncTask: the background step reads the whole
 * response into memory and writes it to the file, and onPostExecute hides the progress area and
 * shows the result text. Tapping the done label calls dismiss, since back and outside touches are
 * disabled.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadDialog extends BaseDialog {

    private AnyTextView fileNameLabel, doneLabel, sizeLabel;
    private LinearLayout downloadLayout;
    private Context context;
    private  String fileName, fileUrl;
    private void downloadFile(final String fileURL,final File myFile){
        new AsyncTask<Void, Void, Void>() {
            // Set on the background thread and read in onPostExecute; AsyncTask makes writes in
            // doInBackground visible to onPostExecute.
            private boolean failed;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    URL url = new URL(fileURL);

                    URLConnection connection = url.openConnection();
                    // getContentLength returns -1 when the server gives no length, so the branch
                    // below picks a fixed-size buffer or growing reads.
                    int contentLength = connection.getContentLength();

                    DataInputStream stream = new DataInputStream(connection.getInputStream());

                    byte[] buffer;
                    try {
                        if (contentLength >= 0) {
                            // With a known length, say 5000, this allocates exactly 5000 bytes.
                            // readFully throws EOFException if the stream ends sooner, and the
                            // outer catch reports that as a failure.
                            buffer = new byte[contentLength];
                            stream.readFully(buffer);
                        } else {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // With an unknown length, the body is read in 8192-byte chunks until
                            // read returns -1, then copied into one array.
                            byte[] chunk = new byte[8192];
                            int read;
                            while ((read = stream.read(chunk)) != -1) {
                                bytes.write(chunk, 0, read);
                            }
                            buffer = bytes.toByteArray();
                        }
                    } finally {
                        // Closes the input even when a read throws, before the exception reaches
                        // the outer catch.
                        stream.close();
                    }

                    // The file is opened only after the whole body is in memory, so a failed
                    // download never creates or truncates the target file.
                    DataOutputStream fos1 = new DataOutputStream(new FileOutputStream(myFile));
                    try {
                        fos1.write(buffer);
                        fos1.flush();
                    } finally {
                        fos1.close();
                    }
                } catch (Exception e) {
                    // Any exception from URL parsing, connecting, reading or writing ends up here.
                    // It marks the task failed so onPostExecute shows the error text, and the
                    // exception is handed to ErrorReporter.
                    failed = true;
                    new ErrorReporter(context, e);
                }



                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                downloadLayout.setVisibility(View.GONE);
                doneLabel.setVisibility(View.VISIBLE);
                if (failed) {
                    fileNameLabel.setText(context.getString(R.string.somethingWentWrong));
                } else {
                    fileNameLabel.setText(" Your File downloaded Successfully!\nStorage/ExpressIRS/");
                }
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
                AppLogger.debug("FileSize",String.valueOf(values.length));
                sizeLabel.setText(String.valueOf(values.length));

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * fileName is used both as the label text and as the name of the output file inside the
     * folder.
     */
    public FileDownloadDialog(Context context, String fileName, String fileUrl) {
        super(context);
        this.context = context;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }
    private void setupViews(){
        fileNameLabel = (AnyTextView) findViewById(R.id.lblFileName);
        doneLabel = (AnyTextView) findViewById(R.id.lblDownloadDone);
        ProgressBar downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);
        sizeLabel = (AnyTextView) findViewById(R.id.lblDownloadStPt);
        AnyTextView endPointLabel = (AnyTextView) findViewById(R.id.lblDownloadEndPt);
        downloadLayout = (LinearLayout) findViewById(R.id.downloadLayout);
        doneLabel.setVisibility(View.GONE);
        fileNameLabel.setText(fileName);

        // The no-argument Handler is bound to the calling thread's Looper. The download therefore
        // starts after onCreate returns rather than inside it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();

                File myFile = new File(path, "ExpressIRS");
                // The return value is ignored. An existing folder is fine, and if creation fails,
                // FileOutputStream throws and the task reports failure.
                myFile.mkdir();

                File outputFile = new File(myFile, fileName);
                downloadFile(FileDownloadDialog.this.fileUrl,outputFile);
            }
        });
    }
    private void setupListeners(){
        doneLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.dialog_download);
        // With both cancel paths off, the done label's click listener is the only way the dialog
        // closes.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // This must follow setContentView because findViewById needs the inflated layout.
        setupViews();
        setupListeners();
    }
}
