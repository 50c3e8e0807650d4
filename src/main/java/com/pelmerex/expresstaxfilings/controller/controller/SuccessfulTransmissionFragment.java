/*
 * Shows the screen that follows a finished transmission and counts that transmission in Firebase
 * Realtime Database. onCreateView runs each step in order. It inflates the layout, reports
 * TRANSMISSION_COMPLETED to the navigator and resets it, and fills the message through bindViews.
 * It then adds increment to four counters through recordTransmission and wires the dashboard
 * button. The counters sit at Total, <yyyy>/Total, <yyyy>/<MMMM>/Total and
 * <yyyy>/<MMMM>/<MM-dd-yyyy>, so one run adds the same amount at every level. The helpers share
 * rootView, context and navigator.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardFragment;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SuccessfulTransmissionFragment extends androidx.fragment.app.Fragment {


    /**
     * Amount added to each of the four counters on every recordTransmission run; with 1, a stored
     * 41 becomes 42.
     */
    int increment;
    private FormView navigator;
    private Context context;
    private View rootView;
    private AnyTextView dashboardButton;
    private AnyTextView congratulationsText;
    /**
     * Joined with messageSuffix in bindViews, where the prefix is drawn in normal style and the
     * suffix in bold italic.
     */
    private String messagePrefix = "Your filing has successfully been transmitted and will be ";
    private String messageSuffix = "submitted to the IRS/SSA.";
    /**
     * References set in recordTransmission; yearCounter and monthCounter are parent nodes used
     * only to reach child counters, and no transaction runs on them directly.
     */
    DatabaseReference yearCounter;
    DatabaseReference monthCounter;
    DatabaseReference dayCounter;
    DatabaseReference totalRoot;
    DatabaseReference monthTotal;
    DatabaseReference yearTotal;

    /**
     * Keys derived from one Date in recordTransmission and used as node names in the database
     * paths.
     */
    String currentYear;
    String currentMonth;
    String currentDate;

    /**
     * Stores the collaborators that the view callbacks need; none of them is read before
     * onCreateView.
     */
    public SuccessfulTransmissionFragment(Context context, FormView navigator, int increment) {
        this.context = context;
        this.navigator = navigator;
        this.increment = increment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_successful_transmission, container, false);
        navigator.setResultCallback(AppConstants.ScreenId.TRANSMISSION_COMPLETED);
        navigator.reset();
        // bindViews must run before setDashboardClickListener, since it assigns dashboardButton,
        // which the listener setup dereferences.
        bindViews();
        // Runs on every onCreateView, so each time the view is inflated again the counters are
        // increased again.
        recordTransmission();
        setDashboardClickListener();

        return rootView;
    }

    /**
     * Records firebase entries of transmissions
     */
    private void recordTransmission() {
        // Exceptions while formatting keys or starting transactions are sent to Crashlytics and
        // the screen still appears; a transaction that fails later is reported to its onComplete
        // rather than thrown here.
        try {

            Date now = new Date();

            // Locale.US keeps the full month name in English and the digits unchanged whatever the
            // device language, so every device writes under the same node names.
            SimpleDateFormat yearFormat1 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            SimpleDateFormat yearFormat2 = new SimpleDateFormat("MMMM", Locale.US);
            SimpleDateFormat yearFormat3 = new SimpleDateFormat("yyyy", Locale.US);
            currentDate = yearFormat1.format(now).toString();
            currentMonth = yearFormat2.format(now).toString();
            currentYear = yearFormat3.format(now).toString();

            AppLogger.debug("reportKeyDay", "reportKeyDay" +currentDate);

            totalRoot = FirebaseDatabase.getInstance().getReference("Total");
            // Firebase may call doTransaction several times, retrying with the newer value when
            // another client wrote first, and the first call can see null when nothing is cached,
            // so null counts as zero.
            totalRoot.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {

                    Integer counter = mutableData.getValue(Integer.class);
                    if (counter == null) {
                        counter = increment;
                    } else {
                        // With increment 2, a stored 10 becomes 12, and the new value is returned
                        // for Firebase to commit.
                        counter = counter + increment;
                    }

                    mutableData.setValue(counter);
                    return Transaction.success(mutableData);

                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                    // Transaction completed
                    System.out.println("Transaction completed");
                }
            });

            // Each of the four transactions commits on its own, so one counter can be updated
            // while another fails.
            yearCounter =
                    FirebaseDatabase.getInstance().getReference(currentYear);

            // The year counter is the Total child of the node named by the four-digit year,
            // separate from the root Total.
            yearTotal = yearCounter.child("Total");
            yearTotal.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {

                    Integer counter = mutableData.getValue(Integer.class);
                    if (counter == null) {
                        counter = increment;
                    } else {
                        counter = counter + increment;
                    }

                    mutableData.setValue(counter);
                    return Transaction.success(mutableData);

                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                    // Transaction completed
                    System.out.println("Transaction completed");
                }
            });


            // The month node lies inside the year node, so the same month name in different years
            // maps to different counters.
            monthCounter = yearCounter.child(currentMonth);
            monthTotal = monthCounter.child("Total");
            monthTotal.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {

                    Integer counter = mutableData.getValue(Integer.class);
                    if (counter == null) {
                        counter = increment;
                    } else {
                        counter = counter + increment;
                    }

                    mutableData.setValue(counter);
                    return Transaction.success(mutableData);

                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                    // Transaction completed
                    System.out.println("Transaction completed");
                }
            });


            // The day counter is a direct child of the month node, keyed by the full MM-dd-yyyy
            // string, and stores its number there next to the month's Total.
            dayCounter = monthCounter.child(currentDate);

            dayCounter.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {

                    Integer counter = mutableData.getValue(Integer.class);
                    if (counter == null) {
                        counter = increment;
                    } else {
                        counter = counter + increment;
                    }

                    mutableData.setValue(counter);
                    return Transaction.success(mutableData);

                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                    // Transaction completed
                    System.out.println("Transaction completed");
                }
            });

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }


    private void bindViews() {
        dashboardButton = (AnyTextView) rootView.findViewById(R.id.btnGoToDashboard);
        congratulationsText = (AnyTextView) rootView.findViewById(R.id.congratulationsText);
        // setText starts the message and the two appends add to it in order, so the styled pieces
        // read bold, then normal, then bold italic.
        congratulationsText.setText(blackBoldText("Congratulations! "));
        congratulationsText.append(blackText(messagePrefix + " "));
        congratulationsText.append(blackItalicText(messageSuffix));
    }

    private void setDashboardClickListener() {
        dashboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tablets get the DashboardFragment from this package and other devices get the
                // one from the fragment package; both receive the same arguments.
                if (DeviceUtils.isTablet(context)) {
                    navigator.show(new DashboardFragment(context, navigator, null, null, null), true);
                } else {
                    navigator.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, navigator, null, null, null), true);
                }
            }
        });
    }


    /**
     * Covers the whole of value with a color span and a normal-style span;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both spans.
     */
    public SpannableString blackText(String value) {
        SpannableString spannable = new SpannableString(value);
        StyleSpan spanBold = new StyleSpan(Typeface.NORMAL);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannable.setSpan(fcsRed, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanBold, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Same span setup as blackText but with a bold italic style; bindViews uses it for
     * messageSuffix.
     */
    public SpannableString blackItalicText(String value) {
        SpannableString spannable = new SpannableString(value);
        StyleSpan spanBold = new StyleSpan(Typeface.BOLD_ITALIC);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannable.setSpan(fcsRed, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanBold, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public SpannableString blackBoldText(String value) {
        SpannableString spannable = new SpannableString(value);


        // Reads the color from the blackColor resource rather than parsing a string, so the
        // context given to the constructor must be non-null here.
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.blackColor));
        StyleSpan spanBold = new StyleSpan(Typeface.BOLD);

        spannable.setSpan(fcsRed, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanBold, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
