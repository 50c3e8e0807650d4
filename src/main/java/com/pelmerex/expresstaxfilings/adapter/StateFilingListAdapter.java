/*
 * Draws a sectioned list of state filing details from one list of StateBoolean items. Section
 * items are drawn as StateHeaderItem rows showing the payer name and an EIN or SSN label. All
 * other items are drawn as StateSubItem rows showing a state code and HTML descriptions whose
 * links can be tapped. getView chooses the layout and the cast from isSection for each position.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.StateBoolean;
import com.pelmerex.expresstaxfilings.core.StateHeaderItem;
import com.pelmerex.expresstaxfilings.core.StateSubItem;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;

import java.util.ArrayList;

public class StateFilingListAdapter extends ArrayAdapter<StateBoolean> {
	private Context			context;
	private LayoutInflater	inflater;
	/**
	 * This is the same list handed to the ArrayAdapter superclass, and getView reads it directly.
	 */
	private ArrayList<StateBoolean> items;

	public StateFilingListAdapter(Context contextA, ArrayList<StateBoolean> itemsA) {
        super(contextA, 0, itemsA);
        this.context = contextA;
        this.items = itemsA;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	/**
	 * Converts server-provided HTML into styled text using the single-argument Html.fromHtml.
	 */
	public Spanned toSpanned(String strHTML) {
		return Html.fromHtml(strHTML);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the item is null, convertView is returned as it came. Otherwise a new view is
		// always inflated for the item's type.
		View v = convertView;
		StateBoolean item = items.get(position);
		if (item != null) {
			// isSection decides the cast, so a section item must be a StateHeaderItem and every
			// other item a StateSubItem.
			if (item.isSection()) {
				StateHeaderItem headerItem = (StateHeaderItem) item;
				v = inflater.inflate(R.layout.state_filing_header, null);
				TextView payerName = (TextView)v.findViewById(R.id.payerName);
				// The payerEIN field holds the number in both cases, and only the label changes.
				// For example, 123 with isPayerEIN true gives " (EIN: 123)".
				String payerEinText = (headerItem.isPayerEIN)?" (EIN: "+headerItem.payerEIN+")":" (SSN: "+headerItem.payerEIN+")";
				if(headerItem.payerName!=null) payerName.setText(AppUtils.capitalizeWords(headerItem.payerName));
				// Only the TIN suffix gets the text color. The name keeps the layout's default
				// color, and a null name leaves just the suffix.
				payerName.append(AppUtils.colorText(payerEinText, ContextCompat.getColor(this.context, R.color.textColor)));
			} else {
				StateSubItem stateSubItem = (StateSubItem) item;
				v = inflater.inflate(R.layout.adapter_state_filing_details, null);
				TextView lblStateCode = (AnyTextView) v.findViewById(R.id.lblStateCode);
				TextView lblStateFilingDescription1 = (AnyTextView) v.findViewById(R.id.lblStateFilingDescription1);
				TextView lblStateFilingFormName = (AnyTextView) v.findViewById(R.id.lblStateFilingFormName);
				TextView lblStateFilingDescription2 = (AnyTextView) v.findViewById(R.id.lblStateFilingDescription2);

				if(stateSubItem.StateCode!=null) lblStateCode.setText(stateSubItem.StateCode);
				// The link movement method lets anchors in the HTML respond to taps.
				lblStateFilingDescription1.setMovementMethod(LinkMovementMethod.getInstance());
				// A null recon text becomes a single space, so fromHtml always gets a non-null
				// string.
				String reconText = (stateSubItem.ReconCommonText1099!=null)?stateSubItem.ReconCommonText1099:" ";
				lblStateFilingDescription1.setText(toSpanned(reconText));
				lblStateFilingFormName.setText("Form 1099");
				// The second description is filled only when its text exists. Because every row is
				// freshly inflated, it otherwise keeps the layout default.
				if(stateSubItem.Recon1099OptedText!=null) {
					lblStateFilingDescription2.setMovementMethod(LinkMovementMethod.getInstance());
					lblStateFilingDescription2.setText(toSpanned(stateSubItem.Recon1099OptedText));
				}
			}
		}

		return v;
	}
}
