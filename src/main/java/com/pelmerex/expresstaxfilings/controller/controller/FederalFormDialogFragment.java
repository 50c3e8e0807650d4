/*
 * Shows one federal form inside a full-screen, untitled dialog with a transparent background. The
 * constructor stores the context, form callback, tax year and form type, and onCreateView uses
 * them to style the window and build the content. initViews matches the form type against six 1099
 * variants, sets the matching title and adds the chosen form fragment as a child of this dialog.
 * The close button only dismisses the dialog.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;

public class FederalFormDialogFragment extends DialogFragment {

    private View rootView;
    Context context;
    FormView formView;
    private ImageView closeButton;
    private AnyTextView titleLabel;
    AppConstants.FormType formType;
    int taxYear;

    /**
     * Only stores the arguments; nothing is built until onCreateView, and initViews reads formType
     * and taxYear then.
     */
    public FederalFormDialogFragment(Context context, FormView formView, int taxYear, AppConstants.FormType formType) {
        this.context = context;
        this.formView = formView;
        this.taxYear = taxYear;
        this.formType = formType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_federal_common_view, container, false);
        // The window is styled inside onCreateView, before the inflated view is returned, so the
        // dialog first appears with no title bar, filling the screen over a transparent
        // background.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);


        // Views must be looked up before listeners are attached, because initListeners uses the
        // close button that initViews finds.
        initViews();
        initListeners();
        return rootView;
    }

    private void initViews() {
        closeButton = (ImageView) rootView.findViewById(R.id.imgCloseViewFragment);
        titleLabel = (AnyTextView) rootView.findViewById(R.id.lbl_dialog_title);

        FragmentTransaction transaction = null;
        Fragment fragment = null;

        // Each branch pairs a title with its form fragment; only the 1099-R and 1099-B fragments
        // get the result of DeviceUtils.isTablet, and the other four always get false.
        if (formType == AppConstants.FormType._1099_MISC) {
            titleLabel.setText("Form 1099-MISC");
            fragment = new Form1099MISCFragment2(context, formView, taxYear, false);

        } else if (formType == AppConstants.FormType._1099_INT) {
            titleLabel.setText("Form 1099-INT");
            fragment = new Federal1099IntViewFragment(context, formView, taxYear, false);

        } else if (formType == AppConstants.FormType._1099_DIV) {
            titleLabel.setText("Form 1099-DIV");
            fragment = new Form1099DivViewFragment(context, formView, taxYear, false);

        } else if (formType == AppConstants.FormType._1099_R) {
            titleLabel.setText("Form 1099-R");
            fragment = new Form1099RFragment(context, formView, taxYear, DeviceUtils.isTablet(context));

        } else if (formType == AppConstants.FormType._1099_B) {
            titleLabel.setText("Form 1099-B");
            fragment = new Federal1099BFragment(context, formView, taxYear, DeviceUtils.isTablet(context));

        } else if (formType == AppConstants.FormType._1099_S) {
            titleLabel.setText("Form 1099-S");
            fragment = new Form1099SViewFragment(context, formView, taxYear, false);

        }
        // When formType matches none of the six branches, fragment stays null, so no child is
        // added and the dialog shows only its title area and close button.
        if (fragment != null) {
            // The child fragment manager ties the form fragment to this dialog, so it is removed
            // together with the dialog.
            transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.federalCommonViewContainer, fragment);
            transaction.commit();

        }
    }

    private void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
