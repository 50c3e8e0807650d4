/*
 * Shows a screen of 1099 form-type cards from which the user picks one to start a new filing.
 * onCreateView inflates the layout, registers this screen with the FormView host, and then binds
 * views before attaching listeners. Tapping a card highlights it, hands its form type to the host
 * and chooses the next screen by formId. With a valid formId it fetches the payer list, then
 * updates the last payer id, then opens AddRecipientFragment; otherwise it opens AddPayerFragment
 * with blank models. The host is the shared navigation object: each path calls its reset, show or
 * hide methods.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.api.LastPayerIdUpdater;
import com.pelmerex.expresstaxfilings.api.PayerListFetcher;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;

/**
 * All inputs come through the constructor and are kept in fields; the view fields are filled by
 * bindViews and used later by the click handlers.
 */
public class StartNewFormFragment extends Fragment {
	/**
	 * Inflated in onCreateView; bindViews looks up every card through it, so it must be set first.
	 */
	private View rootView;
    private Context context;
	/**
	 * Shared navigation object; every step and callback here reports to it through its show,
	 * reset, hide, setEnabled and callback setters.
	 */
	private FormView host;
	/**
	 * Looked up in the hosting activity's view tree, not in rootView, so it belongs to the
	 * activity and is only shown or hidden here.
	 */
	private ImageView drawerListView;
    private LinearLayout miscLayout;
    private LinearLayout intLayout;
    private LinearLayout divLayout;
    private LinearLayout rLayout;
    private LinearLayout bLayout;
    private LinearLayout sLayout;
    /**
     * Hidden in bindViews, but it still gets a listener and its text colours are reset by
     * highlightForm.
     */
    private LinearLayout correctionLayout;
    private AnyTextView miscHeading;
    private AnyTextView miscDesc;
    private AnyTextView intHeading;
    private AnyTextView intDesc;
    private AnyTextView divHeading;
    private AnyTextView divDesc;
    private AnyTextView rHeading;
    private AnyTextView rDesc;
    private AnyTextView bHeading;
    private AnyTextView bDesc;
    private AnyTextView sHeading;
    private AnyTextView sDesc;
    private AnyTextView correctionHeading;
    private AnyTextView correctionDesc;

	/**
	 * Used only when the last payer id is updated after a successful payer fetch.
	 */
	private String clientId;
	/**
	 * Decides in highlightForm whether to fetch payers for an existing form or to start with a new
	 * payer; the constructor overwrites the default.
	 */
	private String formId = "";
	/**
	 * Controls both the drawer icon's visibility and the toolbar title's gravity.
	 */
	private boolean drawerEnabled = false;

	public StartNewFormFragment(Context c, FormView h, String cId, String fId, boolean de){
		this.context = c;
		this.host = h;
		this.clientId = cId;
		this.formId = fId;
		this.drawerEnabled = de;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_start_new_form, container, false);

		// Registers the screen id with the host before any view is bound or clicked.
		host.setResultCallback(AppConstants.ScreenId.START_NEW_FORM_PAGE);

		// Must run before setClickListeners, because the listeners are attached to the fields that
		// bindViews fills.
		bindViews();
		setClickListeners();

		return rootView;
	}

	private void bindViews(){
		// Uses getActivity(), so it relies on the fragment being attached, which holds while
		// onCreateView runs.
		drawerListView = getActivity().findViewById(R.id.dashboardDrawerList);

        miscLayout = rootView.findViewById(R.id.form1099MiscLayout);
        miscHeading = rootView.findViewById(R.id.lblForm1099MiscHeading);
        miscDesc = rootView.findViewById(R.id.lblForm1099MiscDesc);
        intLayout = rootView.findViewById(R.id.form1099IntLayout);
        intHeading = rootView.findViewById(R.id.lblForm1099IntHeading);
        intDesc = rootView.findViewById(R.id.lblForm1099IntDesc);
        divLayout = rootView.findViewById(R.id.form1099DivLayout);
        divHeading = rootView.findViewById(R.id.lblForm1099DivHeading);
        divDesc = rootView.findViewById(R.id.lblForm1099DivDesc);
        rLayout = rootView.findViewById(R.id.form1099RLayout);
        rHeading = rootView.findViewById(R.id.lblForm1099RHeading);
        rDesc = rootView.findViewById(R.id.lblForm1099RDesc);
        bLayout = rootView.findViewById(R.id.form1099BLayout);
        bHeading = rootView.findViewById(R.id.lblForm1099BHeading);
        bDesc = rootView.findViewById(R.id.lblForm1099BDesc);
        sLayout = rootView.findViewById(R.id.form1099SLayout);
        sHeading = rootView.findViewById(R.id.lblForm1099SHeading);
        sDesc = rootView.findViewById(R.id.lblForm1099SDesc);
        correctionLayout = rootView.findViewById(R.id.form1099CorrectionLayout);
        correctionHeading = rootView.findViewById(R.id.lblForm1099CorrectionHeading);
        correctionDesc = rootView.findViewById(R.id.lblForm1099CorrectionDesc);

        // Six form cards start visible and the correction card starts hidden, whatever the
        // constructor arguments were.
        miscLayout.setVisibility(View.VISIBLE);
        intLayout.setVisibility(View.VISIBLE);
        divLayout.setVisibility(View.VISIBLE);
        rLayout.setVisibility(View.VISIBLE);
        bLayout.setVisibility(View.VISIBLE);
        sLayout.setVisibility(View.VISIBLE);
        correctionLayout.setVisibility(View.GONE);


		drawerListView.setVisibility(drawerEnabled ? View.VISIBLE : View.GONE);

		// The toolbar title is left-aligned when the drawer button is shown, centered otherwise
		ActionBar.LayoutParams params = new Toolbar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		params.gravity = drawerEnabled ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER;
		((AnyTextView) getActivity().findViewById(R.id.lblCommonHeaderToolbarTitle)).setLayoutParams(params);


		// Resets the host once every view is bound and the toolbar is laid out.
		host.reset();
	}

	private void setClickListeners(){
		drawerListView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On tablets it opens the DashboardFragment from this package, otherwise the one
				// in the fragment package; both get null for their last three arguments.
				host.show(DeviceUtils.isTablet(context) ? new DashboardFragment(context, host, null, null, null) :
				new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, host, null, null, null), true);
			}
		});

        miscLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Each card passes its own FormType; the selection logic lives only in
                // highlightForm.
                highlightForm(AppConstants.FormType._1099_MISC);
			}
		});
        divLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightForm(AppConstants.FormType._1099_DIV);
            }
        });
        intLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightForm(AppConstants.FormType._1099_INT);
            }
        });
        rLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightForm(AppConstants.FormType._1099_R);
            }
        });
        bLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightForm(AppConstants.FormType._1099_B);
            }
        });
        sLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightForm(AppConstants.FormType._1099_S);
            }
        });
        correctionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightForm(AppConstants.FormType._1099_CORRECTION);
            }
        });
	}

	/**
	 * First gives the form type to the host and enables it, then restyles every card so that only
	 * the chosen one looks selected, and finally moves on to the next screen by formId.
	 */
	private void highlightForm(AppConstants.FormType formType) {
        host.setProgressCallback(formType);
        host.setEnabled(true);

        // Puts the white background back on all six form cards, so that an earlier selection
        // doesn't stay highlighted.
        miscLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_white_bg_));
        intLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_white_bg_));
        divLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_white_bg_));
        rLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_white_bg_));
        bLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_white_bg_));
        sLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_white_bg_));

        // All seven cards, the correction card included, go back to sky-blue headings and normal
        // description text before the chosen card is recoloured.
        miscHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        miscDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        intHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        intDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        divHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        divDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        rHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        rDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        bHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        bDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        sHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        sDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        correctionHeading.setTextColor(ContextCompat.getColor(context, R.color.primarySkyBlueColor));
        correctionDesc.setTextColor(ContextCompat.getColor(context, R.color.textColor));

        // Only one branch can match. For example, _1099_DIV gives divLayout the sky-blue
        // background and turns divHeading and divDesc white, while the other cards keep the
        // default style set above.
        if (formType == AppConstants.FormType._1099_MISC) {
            miscLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            miscHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            miscDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else if (formType == AppConstants.FormType._1099_INT) {
            intLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            intHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            intDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else if (formType == AppConstants.FormType._1099_DIV) {
            divLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            divHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            divDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else if (formType == AppConstants.FormType._1099_R) {
            rLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            rHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            rDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else if (formType == AppConstants.FormType._1099_B) {
            bLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            bHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            bDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else if (formType == AppConstants.FormType._1099_S) {
            sLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            sHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            sDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        }

        // The correction card is tested on its own, after the chain; it turns its background sky
        // blue and its heading and description white.
        if (formType == AppConstants.FormType._1099_CORRECTION) {
            correctionLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_sky_blue_bg_));

            correctionHeading.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            correctionDesc.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        }

        // Calls hide on the host before either branch starts its asynchronous fetch or its screen
        // change.
        host.hide();
        if (AppUtils.isValidId(formId)) {
            // Fetches the payer list for formId; the result arrives through payerSelectListener,
            // which is attached right after the fetch call.
            PayerListFetcher payerTask = new PayerListFetcher();
            payerTask.fetchPayerList(context, formId);
            payerTask.setListener(payerSelectListener);
        } else {
            // Opens AddPayerFragment with an empty payer id and a recipient whose payer id is
            // empty and recipient id 0, passing DASHBOARD as the screen id.
            PayerListModel model = new PayerListModel();
            RecipientListModel logRecipient = new RecipientListModel();
            model.setPayerId("");
            logRecipient.setPayerId("");
            logRecipient.setRecipientId(0);
            host.show(new AddPayerFragment(context, host, true, model, logRecipient, 0, AppConstants.ScreenId.DASHBOARD, false), true);
        }
    }

    /**
     * Handles the payer fetch result. On success it updates the last payer id and only then opens
     * the recipient screen; each error path just resets the host and stays on this screen.
     */
    private PayerListFetcher.PayerListListener payerSelectListener = new PayerListFetcher.PayerListListener() {
        @Override
        public void onSuccess(final PayerListModel payer) {
            LastPayerIdUpdater lastPayerIdUpdater = new LastPayerIdUpdater();
            // Sends clientId, formId and the fixed label "FormW2", whichever card was tapped.
            lastPayerIdUpdater.updateLastPayerId(context, clientId, formId, "FormW2");
            lastPayerIdUpdater.setListener(new LastPayerIdUpdater.LastPayerIdListener() {
                @Override
                public void onSuccess() {
                    // Resets the host before showing AddRecipientFragment with the fetched payer
                    // and a blank recipient whose payer id is empty and recipient id 0.
                    host.reset();
                    RecipientListModel logRecipient = new RecipientListModel();
                    logRecipient.setPayerId("");
                    logRecipient.setRecipientId(0);
                    host.show(new AddRecipientFragment(context,host,true, payer, logRecipient,0,false), true);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // If the update fails, the host is reset and no recipient screen is opened,
                    // even though the payer fetch succeeded.
                    host.reset();
                }
            });
        }

        @Override
        public void onError(int errorCode, String msg) {
            // A failed payer fetch resets the host only; errorCode and msg go unused here.
            host.reset();
        }
    };
}
