/*
 * Asks the backend for the printing instructions of a payer's 1099 filings for a tax year and
 * reports a file path to a registered listener. The raw ResponseBody is read as text, parsed as a
 * JSON object, and its FilePath value goes through AppUtils.formatFilePath before it reaches
 * onSuccess. A 200 reply without FilePath, or one that cannot be read or parsed, is reported
 * through onError with that reply's code and message. A non-200 status is logged and reported. A
 * call with no response is logged and reported as code 0.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintingInstructionApi {

    public void requestPrintingInstruction(Context context, String payerId, String taxYear){

        HeaderBuilder headers = new HeaderBuilder();
        // The service's put method receives headers built for GET, the URL with PayerId and
        // TaxYear in the query, and both values as separate arguments.
        Call<ResponseBody> printingInstructionModelCall = ApiClient2.getApiService(context).put(
                headers.buildHeaders(context,
                "http://api.backend.example/Android/1.3.6/PrintForm/PrintingInstructionFor1099Filings" + "?PayerId=" +payerId + "&TaxYear=" +taxYear,
                        RequestType.GET), payerId, taxYear);

        printingInstructionModelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code() == 200 ){
                    try {
                        // Reading the bytes consumes the body. A null body or a read error throws
                        // here and ends up in the catch block below.
                        String responseString  =new String (response.body().bytes());
                        // nextValue returns whatever JSON value the text starts with, so a body
                        // that is a JSON array or a plain string makes the cast throw and takes
                        // the catch path.
                        JSONObject json = (JSONObject) new JSONTokener(responseString).nextValue();
                        if(listener != null) {
                            // For example, a body of {"FilePath":"x"} leads to
                            // onSuccess(AppUtils.formatFilePath("x")), while {} leads to onError
                            // with code 200.
                            if (json.has("FilePath")) {
                                AppLogger.debug("onResponse ", "onResponse " + response.code());
                                listener.onSuccess(AppUtils.formatFilePath(json.getString("FilePath")));
                            } else {
                                listener.onError(response.code(), response.message());
                            }
                        }
                    }catch (Exception e){
                        // Parse and read failures are handed to ErrorReporter rather than
                        // AppUtils.logError, and the listener still gets onError with the HTTP
                        // code.
                        new ErrorReporter(context , e);
                        if(listener != null){
                            listener.onError(response.code(),response.message());
                        }
                    }

                } else {
                    if(listener != null){
                        listener.onError(response.code(),response.message());
                    }

                    new AppUtils().logError(context,call.request().toString(),String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The failure is logged before the listener is told, and the null check means a
                // missing listener is simply skipped.
                new AppUtils().logError(context,call.request().toString(),String.valueOf(t.getMessage()));
                if(listener != null){
                    listener.onError(0,"");
                }
            }
        });


    }

    private PrintingInstructionListener listener;
    public void setListener(PrintingInstructionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface PrintingInstructionListener{
        void onSuccess(String filePath);
        void onError(int errorCode, String message);
    }
}
