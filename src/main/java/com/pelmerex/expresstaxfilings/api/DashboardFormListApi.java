/*
 * Loads the dashboard list of 1099/W-2 forms for a user, payer and form and gives the parsed
 * Dashboard1099FormListModel to a registered listener. The caller sets a
 * DashboardFormListListener, then calls requestDashboardFormList, and Retrofit's enqueue delivers
 * the outcome asynchronously. A 200 reply reaches onSuccess. Any other status reaches onError and
 * is logged with the request text and the code. A call with no HTTP response becomes onError(0,
 * "").
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Dashboard1099FormListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFormListApi {

    public void requestDashboardFormList(final Context context, String userId, String payerId, String formId){

        HeaderBuilder headers = new HeaderBuilder();
        // The request goes through the service's put method with headers built for
        // RequestType.GET. The three identifiers appear both in the URL query string and as
        // separate arguments, so each value must match in both places.
        Call<Dashboard1099FormListModel> dashboard1099FormListModelCall =  ApiClient2.getApiService(context).put(headers.buildHeaders(context , "http://api.backend.example/Android/1.3.6/Form1099W2/DashboardForm1099W2List" + "?userId=" + userId +"&payerId=" +payerId +"&formId=" +formId,
                RequestType.GET), userId , payerId , formId);

        dashboard1099FormListModelCall.enqueue(new Callback<Dashboard1099FormListModel>() {
            @Override
            public void onResponse(Call<Dashboard1099FormListModel> call, Response<Dashboard1099FormListModel> response) {
                // Only exactly 200 is success, and the body is forwarded as is, even when the
                // converter produced null.
                if(response.code() == 200){
                    if(listener != null){
                        AppLogger.debug("onResponse ","onResponse "+ response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context,call.request().toString(),String.valueOf(response.code()));

                }
            }

            @Override
            public void onFailure(Call<Dashboard1099FormListModel> call, Throwable t) {
                // The listener hears only code 0 here, while the throwable's message goes to the
                // error log.
                listener.onError(0,"");
                new AppUtils().logError(context,call.request().toString(),String.valueOf(t.getMessage()));

            }
        });
    }

    private DashboardFormListListener listener;
    /**
     * A null listener is ignored rather than clearing the field.
     */
    public void setListener(DashboardFormListListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface DashboardFormListListener{
        void onSuccess(Dashboard1099FormListModel formListModel);
        void onError(int errorCode , String message);

    }
}
