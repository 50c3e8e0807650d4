package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SaveOrderSummaryModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class OrderSummaryApi {

    OrderSummaryListener listener;

    public OrderSummaryApi() {
    }

    public void saveOrderSummary(final Context context, final SaveOrderSummaryModel model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/Commerce/Saveordersummary";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);
        ApiClient2.getService(context).saveOrderSummary(headers, model).a(new g.d_2<SaveOrderSummaryModel>() {
            @Override
            public void a(g.b_2<SaveOrderSummaryModel> call, g.l<SaveOrderSummaryModel> response) {
                if (response.b() == 200) {
                    try {
                        if(listener != null) {
                            listener.onSuccess(response.a());
                        }
                    } catch (Exception e) {
                        ErrorReporter errorReporter = new ErrorReporter(context, e);
                        if(listener != null) {
                            listener.onError(response.b(), response.c());
                        }
                    }
                } else {
                    if(listener != null) {
                        listener.onError(response.b(), response.c());
                    }
                    model.setErrorCodeORErrorMessage(String.valueOf(response.b()));
                    AppUtils utils = new AppUtils();
                    utils.logError(context, model);
                }
            }

            @Override
            public void a(g.b_2<SaveOrderSummaryModel> call, Throwable throwable) {
                model.setErrorCodeORErrorMessage(String.valueOf(throwable.getMessage()));
                AppUtils utils = new AppUtils();
                utils.logError(context, model);
                listener.onError(0,"");
            }
        });
    }

    public void setListener(OrderSummaryListener listener) {
        if(listener!=null){
            this.listener = listener;
        }
    }

    public interface OrderSummaryListener{
        void onSuccess(SaveOrderSummaryModel model);
        void onError(int errorCode, String message);
    }
}
