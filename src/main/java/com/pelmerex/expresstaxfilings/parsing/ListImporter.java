/*
 * Parses a JSON payload whose StateList and CountryList fields hold lists, and turns each entry
 * into an eif_StateList or eif_CountryList row in Realm. All the writes share one transaction.
 * Each list that parses as an array replaces the rows already stored for it. The callback gets
 * SUCCESS_MESSAGE after the commit, and FAILURE_MESSAGE when the input is empty or the JSON cannot
 * be parsed. The finally block rolls back any transaction still open and closes the Realm.
 */
package com.pelmerex.expresstaxfilings.parsing;

import android.content.Context;

import com.pelmerex.expresstaxfilings.api.StaticListRequest;
import com.pelmerex.expresstaxfilings.core.eif_CountryList;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ListImporter {
    /**
     * Both the StateList key and the CountryList key must be present. getString throws
     * JSONException when a key is missing, and that ends in FAILURE_MESSAGE.
     */
    public void importLists(Context context, String lists, final StaticListRequest.StaticListCallback callback) {
        if (AppUtils.isNotEmpty(lists)) {
            // One Realm instance serves the whole import, and the finally block handles closing it
            // whichever way the try exits.
            Realm realm = Realm.getDefaultInstance();
            try {
                // Everything below is one transaction, so an error partway through is undone by
                // cancelTransaction and the stored lists stay as they were.
                realm.beginTransaction();
                JSONTokener listTokener = new JSONTokener(lists);
                // The cast assumes the top level is a JSON object. Anything else throws
                // ClassCastException, which this method does not catch, but the finally block
                // still rolls back and closes.
                JSONObject listObject = (JSONObject) listTokener.nextValue();
                JSONTokener stateTokener = new JSONTokener(listObject.getString("StateList"));
                Object stateValue = stateTokener.nextValue();
                // If the value is not an array, such as an object or a JSON null, the whole state
                // block is skipped and the existing state rows stay in place.
                JSONArray state_array = stateValue instanceof JSONArray ? (JSONArray) stateValue : null;
                if (state_array != null) {
                    // Replace any previously stored states
                    if (realm.where(eif_StateList.class).findAll().size() != 0) {
                        realm.where(eif_StateList.class).findAll().deleteAllFromRealm();
                    }

                    for (int i = 0; i < state_array.length(); i++) {
                        // Each element must be a JSON object, or this cast throws.
                        JSONObject stateObject = (JSONObject) state_array.get(i);
                        // Each row is created already managed, with its key taken from
                        // AppUtils.nextId for this realm.
                        eif_StateList stateList = realm.createObject(eif_StateList.class, AppUtils.nextId(eif_StateList.class, realm));
                        // Every field is optional, and a missing key leaves that field at its
                        // default. A key that is present but has the wrong type, such as a
                        // non-numeric string for an int, throws JSONException and aborts the whole
                        // import.
                        if (stateObject.has("StateId"))
                            stateList.setStateId(stateObject.getInt("StateId"));
                        if (stateObject.has("CountryId"))
                            stateList.setCountryId(stateObject.getInt("CountryId"));
                        if (stateObject.has("CountryCode"))
                            stateList.setCountryCode(stateObject.getInt("CountryCode"));
                        if (stateObject.has("PayerId"))
                            stateList.setPayerId(stateObject.getString("PayerId"));
                        if (stateObject.has("W2StateSupportCode"))
                            stateList.setW2StateSupportCode(stateObject.getInt("W2StateSupportCode"));
                        if (stateObject.has("EFW2StateCode"))
                            stateList.setEFW2StateCode(stateObject.getInt("EFW2StateCode"));
                        if (stateObject.has("Is1099Required"))
                            stateList.setIs1099Required(stateObject.getBoolean("Is1099Required"));
                        if (stateObject.has("StateNumberExample"))
                            stateList.setStateNumberExample(stateObject.getString("StateNumberExample"));
                        if (stateObject.has("StateName"))
                            stateList.setStateName(stateObject.getString("StateName"));
                        if (stateObject.has("C1099DueDateEfile"))
                            stateList.setC1099DueDateEfile(stateObject.getString("C1099DueDateEfile"));
                        if (stateObject.has("C1099DueDatePaper"))
                            stateList.setC1099DueDatePaper(stateObject.getString("C1099DueDatePaper"));
                        if (stateObject.has("StateNumberRegex"))
                            stateList.setStateNumberRegex(stateObject.getString("StateNumberRegex"));
                        if (stateObject.has("W2DueDateEfile"))
                            stateList.setW2DueDateEfile(stateObject.getString("W2DueDateEfile"));
                        if (stateObject.has("W2DueDatePaper"))
                            stateList.setW2DueDatePaper(stateObject.getString("W2DueDatePaper"));
                        if (stateObject.has("W2TransmittalForm"))
                            stateList.setW2TransmittalForm(stateObject.getString("W2TransmittalForm"));
                        if (stateObject.has("StateNumberErrorMessage"))
                            stateList.setStateNumberErrorMessage(stateObject.getString("StateNumberErrorMessage"));
                        if (stateObject.has("StateCode"))
                            stateList.setStateCode(stateObject.getString("StateCode"));
                        if (stateObject.has("MobStateId"))
                            stateList.setMobStateId(stateObject.getInt("MobStateId"));
                        if (stateObject.has("IsStateReporting"))
                            stateList.setStateReporting(stateObject.getBoolean("IsStateReporting"));
                        if (stateObject.has("IsFireSupported"))
                            stateList.setFireSupported(stateObject.getBoolean("IsFireSupported"));
                        if (stateObject.has("IsW2Required"))
                            stateList.setW2Required(stateObject.getBoolean("IsW2Required"));
                        if (stateObject.has("IsW2EfileAvailable"))
                            stateList.setW2EfileAvailable(stateObject.getBoolean("IsW2EfileAvailable"));
                        if (stateObject.has("IsReconciliationReady"))
                            stateList.setReconciliationReady(stateObject.getBoolean("IsReconciliationReady"));
                        realm.copyToRealm(stateList);
                    }
                }

                // Countries follow the same pattern. The states are already written in this
                // transaction, but they are still rolled back if parsing the countries fails.
                JSONTokener countryTokener = new JSONTokener(listObject.getString("CountryList"));
                Object countryValue = countryTokener.nextValue();
                JSONArray country_array = countryValue instanceof JSONArray ? (JSONArray) countryValue : null;
                if (country_array != null) {
                    // Replace any previously stored countries
                    if (realm.where(eif_CountryList.class).findAll().size() != 0) {
                        realm.where(eif_CountryList.class).findAll().deleteAllFromRealm();
                    }
                    for (int i = 0; i < country_array.length(); i++) {
                        // In this loop stateObject holds one country entry.
                        JSONObject stateObject = (JSONObject) country_array.get(i);
                        eif_CountryList countryList = realm.createObject(eif_CountryList.class, AppUtils.nextId(eif_CountryList.class, realm));
                        if (stateObject.has("CountryId"))
                            countryList.setCountryId(stateObject.getInt("CountryId"));
                        if (stateObject.has("CountryName"))
                            countryList.setCountryName(stateObject.getString("CountryName"));
                        if (stateObject.has("CountryCode"))
                            countryList.setCountryCode(stateObject.getString("CountryCode"));
                        realm.copyToRealm(countryList);
                    }
                }
                // The commit and close happen before the callback runs, so the new rows are
                // already stored when the caller is told it succeeded.
                realm.commitTransaction();
                realm.close();
                callback.onSuccess(AppUtils.SUCCESS_MESSAGE);
                // Returning here skips the failure callback at the end. The finally block still
                // runs but finds the realm already closed.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                // After the error is reported, control passes through the finally block and on to
                // the failure callback below.
                new ErrorReporter(context, e);
            } finally {
                // Runs whenever the try exits. After success the realm is already closed, so this
                // only acts on the error paths, where it discards the partial import before
                // closing.
                if (!realm.isClosed()) {
                    if (realm.isInTransaction())
                        realm.cancelTransaction();
                    realm.close();
                }
            }
        }
        // Reached for empty input and after a JSONException. Failure is reported through onSuccess
        // with FAILURE_MESSAGE, not through a separate error call.
        callback.onSuccess(AppUtils.FAILURE_MESSAGE);
    }
}
