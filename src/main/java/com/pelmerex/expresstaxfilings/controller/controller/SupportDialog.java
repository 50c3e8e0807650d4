/*
 * Shows a full-screen support dialog with fixed contact text, the phone number and email address
 * styled as tappable links, and a button back to a dashboard. onCreate sets up the window before
 * the content, then styles the views, binds the taps and fills the text, in that order. The
 * dashboard button closes the dialog and asks serviceHost to show either a tablet or a phone
 * DashboardFragment.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

public class SupportDialog extends BaseDialog {

	private Context context;
	private FormView serviceHost;

	private ImageView closeIcon;
	private AnyTextView phoneSupportDetails, emailSupportDetails, phoneDetails, emailDetails, dashboardButton;

	public SupportDialog(Context context, FormView serviceView) {
		super(context);
		this.context = context;
		serviceHost = serviceView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_support);
		// Touching outside does not dismiss the dialog; the close icon or the dashboard button
		// does.
		setCanceledOnTouchOutside(false);
		// Matching the parent with a transparent window background lets the layout draw its own
		// frame.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		initViews();
		setListeners();
		populateSupportText();
	}

	private void initViews() {
		emailSupportDetails = (AnyTextView) findViewById(R.id.lblEmailSupportDetails);
		phoneSupportDetails = (AnyTextView) findViewById(R.id.lblPhoneSupportDetails);
		phoneDetails = (AnyTextView) findViewById(R.id.lblPhoneDetails);
		emailDetails = (AnyTextView) findViewById(R.id.lblEmailDetails);
		dashboardButton = (AnyTextView) findViewById(R.id.btnDashboard);
		closeIcon = (ImageView) findViewById(R.id.imgCloseIcon);

		// The phone is styled as a link only when the device can place calls; the tap handler
		// checks again, so a tap does nothing otherwise.
		if (AppUtils.isCallSupported(context)) {
			phoneDetails.setPaintFlags(phoneDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			phoneDetails.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primaryBlueColor));
		}
		emailDetails.setPaintFlags(emailDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		emailDetails.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primaryBlueColor));

	}

	private void setListeners() {
		dashboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the dashboard is shown, and the device type picks
				// which DashboardFragment class is used.
				dismiss();
				if (DeviceUtils.isTablet(context)) {
					serviceHost.show(new DashboardFragment(context, serviceHost, null, null, null), true);
				} else {
					serviceHost.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, serviceHost, null, null,
							null), true);
				}

			}
		});

		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		phoneDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isCallSupported(context)) {
					AppUtils.dialPhone(context, phoneDetails.getText().toString());
				}
			}
		});

		emailDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Email is always offered, with no capability check.
				AppUtils.sendEmail(context, emailDetails.getText().toString());
			}
		});
	}

	private void populateSupportText() {
		// The text is set after initViews has styled these views, and the tap handlers read it
		// back when tapped.
		emailDetails.setText(AppUtils.nullToEmpty("support@helpdesk.example"));
		phoneDetails.setText(AppUtils.nullToEmpty("555.010.0199"));
		phoneSupportDetails.setText(AppUtils.nullToEmpty("Monday - Friday, 9:00 am - 6:00 pm EST"));
		emailSupportDetails.setText(AppUtils.nullToEmpty("24X7 (Except all major holidays)"));
	}

}
