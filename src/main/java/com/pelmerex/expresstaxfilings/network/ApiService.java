/*
 * Declares the backend calls as a Retrofit interface: ApiClient2 turns it into a working service
 * with retrofit.create, and each method returns a Call that runs with execute or enqueue. Paths
 * are relative, so they are appended to the base URL, which ApiClient2 always ends with a slash; a
 * path starting with / would replace the base path instead. Every method except the two address
 * calls takes a header map first, such as the one HeaderBuilder.buildHeaders returns. Bodies and
 * typed replies go through the lenient Gson converter, and ResponseBody replies come back
 * unconverted. Several methods share the names get, post and put and differ only in their
 * parameter types.
 */
package com.pelmerex.expresstaxfilings.network;

import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.core.ChangePasswordModel;
import com.pelmerex.expresstaxfilings.core.CheckReturnsAvailableForPayer;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.ChooseServiceRecipientModel;
import com.pelmerex.expresstaxfilings.core.CreditcardListModel;
import com.pelmerex.expresstaxfilings.core.Dashboard1099FormListModel;
import com.pelmerex.expresstaxfilings.core.FederalFilingStatusModel;
import com.pelmerex.expresstaxfilings.core.Form1099BFederalModel;
import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.core.Form1099INTFederalModel;
import com.pelmerex.expresstaxfilings.core.Form1099MISCFederalModel;
import com.pelmerex.expresstaxfilings.core.Form1099RFederalModel;
import com.pelmerex.expresstaxfilings.core.Form1099SFederalModel;
import com.pelmerex.expresstaxfilings.core.Form1099SummaryModel;
import com.pelmerex.expresstaxfilings.core.HowYouFindUsModel;
import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.core.OrderSummaryModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.PostalFilingStatusModel;
import com.pelmerex.expresstaxfilings.core.PricingListModel;
import com.pelmerex.expresstaxfilings.core.PrintCenterPayerList;
import com.pelmerex.expresstaxfilings.core.PrintSummaryModel;
import com.pelmerex.expresstaxfilings.core.RecipientListForReviewModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.SaveOrderSummaryModel;
import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.core.StateFilingResponseModel;
import com.pelmerex.expresstaxfilings.core.UpdateRecipientShoppingCartModel;
import com.pelmerex.expresstaxfilings.core.UpdateUserFacebookAndGoogleModel;
import com.pelmerex.expresstaxfilings.core.UpdateUserPricingModel;
import com.pelmerex.expresstaxfilings.core.UserDetailsByEmailAddressModel;
import com.pelmerex.expresstaxfilings.core.ValidateUSPSAddressModel;

import java.util.Map;
import java.util.Vector;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

// The backend's endpoints, relative to the base URL .../Android/1.3.6/
public interface ApiService {

    // User

    @POST("User/Login")
    Call<LoginModel> login(@HeaderMap Map<String, String> headers, @Body LoginModel model);

    @POST("User/SignUp")
    Call<SignUpModel> signUp(@HeaderMap Map<String, String> headers, @Body SignUpModel model);

    /**
     * Sends the e-mail model but parses the reply as a SignUpModel; a field absent from the reply
     * keeps its default value.
     */
    @POST("User/GetUserDetailsByEmailAddress")
    Call<SignUpModel> getUserDetailsByEmailAddress(@HeaderMap Map<String, String> headers, @Body UserDetailsByEmailAddressModel model);

    /**
     * The id goes in the query, e.g. User/GetUserDetailsByFacebookId?facebookId=123; Retrofit
     * omits a query whose value is null.
     */
    @GET("User/GetUserDetailsByFacebookId")
    Call<SignUpModel> getUserDetailsByFacebookId(@HeaderMap Map<String, String> headers, @Query("facebookId") String facebookId);

    /**
     * One of four post overloads; the static type of the body picks it, so post(headers, null)
     * does not compile, as that call matches several.
     */
    @POST("User/UpdateUserFacebookAndGoogleId")
    Call<UpdateUserFacebookAndGoogleModel> post(@HeaderMap Map<String, String> headers, @Body UpdateUserFacebookAndGoogleModel model);

    /**
     * The reply is not parsed; the caller reads the raw text itself.
     */
    @POST("User/ForgotPassword")
    Call<ResponseBody> forgotPassword(@HeaderMap Map<String, String> headers, @Body UserDetailsByEmailAddressModel model);

    @POST("User/ChangePassword")
    Call<ChangePasswordModel> changePassword(@HeaderMap Map<String, String> headers, @Body ChangePasswordModel model);

    @POST("User/ValidateVerificationCode")
    Call<LoginModel> validateVerificationCode(@HeaderMap Map<String, String> headers, @Body LoginModel model);

    /**
     * Named get although it is a POST; its LoginModel body type sets it apart from the other get
     * overloads.
     */
    @POST("User/ResendVerificationCode")
    Call<LoginModel> get(@HeaderMap Map<String, String> headers, @Body LoginModel model);

    /**
     * The reply is a JSON array, which Gson reads into a Vector.
     */
    @GET("User/GetHowYouFindUs")
    Call<Vector<HowYouFindUsModel>> getHowYouFindUs(@HeaderMap Map<String, String> headers);

    // Payer and recipient

    @GET("Payer/PayerList")
    Call<PayerListModel> getPayerList(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("formId") String formId);

    @POST("Payer/SavePayer")
    Call<PayerListModel> savePayer(@HeaderMap Map<String, String> headers, @Body PayerListModel model);

    /**
     * A deletion sent as a GET: base .../Android/1.3.6/ plus this path gives
     * .../Android/1.3.6/Payer/DeletePayer?PayerId=42 for id 42.
     */
    @GET("Payer/DeletePayer")
    Call<PayerListModel> deletePayer(@HeaderMap Map<String, String> headers, @Query("PayerId") String payerId);

    /**
     * A null value among the three String queries is left out of the URL rather than sent empty.
     */
    @GET("Payer/UpdateLastPayerId")
    Call<ResponseBody> updateLastPayerId(@HeaderMap Map<String, String> headers, @Query("UserId") String userId, @Query("PayerId") String payerId, @Query("LastUsedTab") String lastUsedTab);

    /**
     * The key here is lower-case payerid; keys are sent exactly as written, case included.
     */
    @GET("Recipient/RecipientList")
    Call<RecipientListModel> getRecipientList(@HeaderMap Map<String, String> headers, @Query("payerid") String payerId);

    @POST("Recipient/SaveRecipient")
    Call<RecipientListModel> saveRecipient(@HeaderMap Map<String, String> headers, @Body RecipientListModel model);

    /**
     * A primitive int cannot be null, so the id is always sent, 0 included.
     */
    @GET("Recipient/DeleteRecipient")
    Call<RecipientListModel> deleteRecipient(@HeaderMap Map<String, String> headers, @Query("RecipientId") int recipientId);

    // Returns

    @POST("Form1099W2/SaveForm1099MISCFederalDetail")
    Call<Form1099MISCFederalModel> saveForm1099MiscFederal(@HeaderMap Map<String, String> headers, @Body Form1099MISCFederalModel model);

    /**
     * Sends the same model type as the federal save; only the path tells the two apart.
     */
    @POST("Form1099W2/Save1099MiscStateDetails")
    Call<Form1099MISCFederalModel> saveForm1099MiscStateDetails(@HeaderMap Map<String, String> headers, @Body Form1099MISCFederalModel model);

    /**
     * Each Get...Detail call passes the return's int id, e.g. GetForm1099MISCDetail?returnId=7.
     */
    @GET("Form1099W2/GetForm1099MISCDetail")
    Call<Form1099MISCFederalModel> getForm1099MiscDetail(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    @POST("Form1099W2/SaveForm1099INTFederalDetail")
    Call<Form1099INTFederalModel> saveForm1099IntFederal(@HeaderMap Map<String, String> headers, @Body Form1099INTFederalModel model);

    @POST("Form1099W2/Save1099IntStateDetails")
    Call<Form1099INTFederalModel> saveForm1099IntStateDetails(@HeaderMap Map<String, String> headers, @Body Form1099INTFederalModel model);

    @GET("Form1099W2/GetForm1099INTDetail")
    Call<Form1099INTFederalModel> getForm1099IntDetail(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    @POST("Form1099W2/SaveForm1099DIVFederalDetail")
    Call<Form1099DIVFederalModel> saveForm1099DivFederal(@HeaderMap Map<String, String> headers, @Body Form1099DIVFederalModel model);

    @POST("Form1099W2/Save1099DivStateDetails")
    Call<Form1099DIVFederalModel> saveForm1099DivStateDetails(@HeaderMap Map<String, String> headers, @Body Form1099DIVFederalModel model);

    @GET("Form1099W2/GetForm1099DIVDetail")
    Call<Form1099DIVFederalModel> getForm1099DivDetail(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    @POST("Form1099W2/SaveForm1099RFederalDetail")
    Call<Form1099RFederalModel> saveForm1099RFederal(@HeaderMap Map<String, String> headers, @Body Form1099RFederalModel model);

    @POST("Form1099W2/Save1099RStateDetails")
    Call<Form1099RFederalModel> saveForm1099RState(@HeaderMap Map<String, String> headers, @Body Form1099RFederalModel model);

    @GET("Form1099W2/GetForm1099RDetail")
    Call<Form1099RFederalModel> getForm1099RDetail(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    @POST("Form1099W2/SaveForm1099BFederalDetail")
    Call<Form1099BFederalModel> saveForm1099BFederalDetail(@HeaderMap Map<String, String> headers, @Body Form1099BFederalModel model);

    @POST("Form1099W2/Save1099BStateDetails")
    Call<Form1099BFederalModel> saveForm1099BStateDetails(@HeaderMap Map<String, String> headers, @Body Form1099BFederalModel model);

    @GET("Form1099W2/GetForm1099BDetail")
    Call<Form1099BFederalModel> getForm1099BDetail(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    @POST("Form1099W2/SaveForm1099SFederalDetail")
    Call<Form1099SFederalModel> saveForm1099SFederalDetail(@HeaderMap Map<String, String> headers, @Body Form1099SFederalModel model);

    @GET("Form1099W2/GetForm1099SDetail")
    Call<Form1099SFederalModel> getForm1099SDetail(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    @GET("Form1099W2/DeleteReturn")
    Call<ResponseBody> deleteReturn(@HeaderMap Map<String, String> headers, @Query("returnId") int returnId);

    /**
     * Named put although it is a GET; its three String queries set it apart from the put that
     * takes two Strings and the put that takes APIPrintForms.
     */
    @GET("Form1099W2/DashboardForm1099W2List")
    Call<Dashboard1099FormListModel> put(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("payerId") String payerId, @Query("formId") String formId);

    /**
     * Keyed by the query name ReturnHeaderId, not the returnId the form calls use.
     */
    @GET("Form1099W2/FederalFilingStatus")
    Call<FederalFilingStatusModel> getFederalFilingStatus(@HeaderMap Map<String, String> headers, @Query("ReturnHeaderId") int returnHeaderId);

    @GET("Form1099W2/PostalFilingStatus")
    Call<PostalFilingStatusModel> getPostalFilingStatus(@HeaderMap Map<String, String> headers, @Query("ReturnHeaderId") int returnHeaderId);

    // Commerce

    @GET("Commerce/PayerListForChooseServicePage")
    Call<ChooseServicePayerModel> get(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("formId") String formId);

    /**
     * The query key is the literal StratIndex; only the annotation's text reaches the URL.
     * Argument types choose between this get and the RecipientListForReview get: get(h, "12", 0,
     * 10, "1") resolves here, and get(h, "12", 1, 0, 10) resolves there.
     */
    @GET("Commerce/GetRecipientListForChooseServicePage")
    Call<ChooseServiceRecipientModel> get(@HeaderMap Map<String, String> headers, @Query("PayerId") String payerId, @Query("StratIndex") int startIndex, @Query("EndIndex") int endIndex, @Query("formId") String formId);

    /**
     * Boolean queries are written as true or false, e.g. Status=true.
     */
    @GET("Commerce/UpdateShoppingCartPayersByUserShoppingCartId")
    Call<ResponseBody> updateShoppingCartPayers(@HeaderMap Map<String, String> headers, @Query("UserShoppingCartId") int userShoppingCartId, @Query("Status") boolean status, @Query("PayerId") String payerId, @Query("UserId") String userId);

    @POST("Commerce/UpdateShoppingCartRecipients")
    Call<ResponseBody> post(@HeaderMap Map<String, String> headers, @Body UpdateRecipientShoppingCartModel model);

    /**
     * The four booleans are primitives, so all of them are sent on every call.
     */
    @GET("Commerce/UpdatePayerSKUByPlans")
    Call<ResponseBody> updatePayerSkuByPlans(@HeaderMap Map<String, String> headers, @Query("UserShoppingCartId") int userShoppingCartId, @Query("PayerId") String payerId,
                                             @Query("IsFederal") boolean isFederal, @Query("IsPostal") boolean isPostal, @Query("IsState") boolean isState, @Query("Status") boolean status);

    @POST("Commerce/UpdateUserPricing")
    Call<ResponseBody> post(@HeaderMap Map<String, String> headers, @Body UpdateUserPricingModel model);

    @GET("Commerce/SkuPricing")
    Call<PricingListModel> getSkuPricing(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    @GET("Commerce/CreateStateReturn")
    Call<ResponseBody> createStateReturn(@HeaderMap Map<String, String> headers, @Query("UserShoppingCartId") int userShoppingCartId, @Query("UserId") String userId);

    @GET("Commerce/GetStateReconList")
    Call<StateFilingResponseModel> getStateReconList(@HeaderMap Map<String, String> headers, @Query("UserId") String userId);

    /**
     * The shortest get overload, a header map and one String, and it is resolved by that shape.
     */
    @GET("Commerce/GetCreditCardDetailByUserId")
    Call<CreditcardListModel> get(@HeaderMap Map<String, String> headers, @Query("UserId") String userId);

    @POST("Commerce/SaveCreditCardDetails")
    Call<CreditcardListModel> saveCreditCardDetails(@HeaderMap Map<String, String> headers, @Body CreditcardListModel model);

    @GET("Commerce/DeleteCreditCard")
    Call<ResponseBody> deleteCreditCard(@HeaderMap Map<String, String> headers, @Query("CreditcardId") int creditcardId);

    /**
     * Only the String userId can be left out, by passing null; the int id is always sent.
     */
    @GET("Commerce/Ordersummary")
    Call<OrderSummaryModel> getOrderSummary(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("creditcardProfileId") int creditcardProfileId);

    @POST("Commerce/Saveordersummary")
    Call<SaveOrderSummaryModel> saveOrderSummary(@HeaderMap Map<String, String> headers, @Body SaveOrderSummaryModel model);

    /**
     * formId is an int here but a String in the choose-service calls; both render as the same
     * digits in the URL.
     */
    @GET("Commerce/RecipientListForReview")
    Call<RecipientListForReviewModel> get(@HeaderMap Map<String, String> headers, @Query("payerId") String payerId, @Query("formId") int formId, @Query("StartIndex") int startIndex, @Query("EndIndex") int endIndex);

    // Common

    @GET("Common/GetStaticCountryAndStateList")
    Call<ResponseBody> getStaticCountryAndStateList(@HeaderMap Map<String, String> headers);

    /**
     * The fourth post overload, chosen by its ValidateUSPSAddressModel body.
     */
    @POST("Common/ValidateUSPSAddress")
    Call<ValidateUSPSAddressModel> post(@HeaderMap Map<String, String> headers, @Body ValidateUSPSAddressModel model);

    // The device's address as the server sees it (plain text), and a second route to the same
    @GET("Common/GetIpAddress")
    Call<ResponseBody> getUserInfo();

    /**
     * Like getUserInfo it takes no header map, so no access token or content type is sent with it.
     */
    @GET("Common/GetClientIp")
    Call<ResponseBody> getUserInfoFallback();

    // Print center

    @GET("PrintForm/CheckReturnsAvailableForTaxYearandPayer")
    Call<CheckReturnsAvailableForPayer> checkReturnsAvailable(@HeaderMap Map<String, String> headers, @Query("payerId") String payerId, @Query("taxYear") String taxYear);

    @GET("PrintForm/Form1099Summary")
    Call<Form1099SummaryModel> getForm1099Summary(@HeaderMap Map<String, String> headers, @Query("PayerId") String payerId, @Query("TaxYear") String taxYear, @Query("UserId") String userId);

    /**
     * Sent as IsFireUpload=true or IsFireUpload=false.
     */
    @GET("PrintForm/GetPayerDetails")
    Call<PrintCenterPayerList> getPayerDetails(@HeaderMap Map<String, String> headers, @Query("UserId") String userId, @Query("TaxYear") String taxYear, @Query("IsFireUpload") boolean isFireUpload);

    @GET("PrintForm/GetPayerDetailsPrintCentre")
    Call<PayerListModel> getPayerDetailsPrintCentre(@HeaderMap Map<String, String> headers, @Query("payerId") String payerId);

    @GET("PrintForm/PrintSummary")
    Call<PrintSummaryModel> getPrintSummary(@HeaderMap Map<String, String> headers, @Query("PayerId") String payerId, @Query("TaxYear") String taxYear);

    @GET("PrintForm/Download1096")
    Call<ResponseBody> download1096(@HeaderMap Map<String, String> headers, @Query("UserId") String userId, @Query("PayerId") String payerId, @Query("TaxYear") String taxYear);

    /**
     * Uses the lower-case key userId, where Download1096 uses UserId; each is sent as written.
     */
    @GET("PrintForm/UnSubmittedDownload1096")
    Call<ResponseBody> unSubmittedDownload1096(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("PayerId") String payerId, @Query("TaxYear") String taxYear);

    /**
     * A GET named put; its two String queries make it the two-argument put.
     */
    @GET("PrintForm/PrintingInstructionFor1099Filings")
    Call<ResponseBody> put(@HeaderMap Map<String, String> headers, @Query("PayerId") String payerId, @Query("TaxYear") String taxYear);

    /**
     * This call, SendRecipientsForms and the last put all send and receive APIPrintForms, so the
     * method name, not the body type, selects the endpoint.
     */
    @POST("PrintForm/GetPrintRecipients")
    Call<APIPrintForms> getPrintRecipients(@HeaderMap Map<String, String> headers, @Body APIPrintForms model);

    @POST("PrintForm/SendRecipientsForms")
    Call<APIPrintForms> sendRecipientsForms(@HeaderMap Map<String, String> headers, @Body APIPrintForms model);

    /**
     * Named put though it is a POST; its APIPrintForms body sets it apart from the other two put
     * overloads.
     */
    @POST("PrintForm/PrintStateFiling")
    Call<APIPrintForms> put(@HeaderMap Map<String, String> headers, @Body APIPrintForms model);
}
