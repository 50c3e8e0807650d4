/*
 * Shows a fixed list of strings as a drop-down. A MaterialEditText inflated from a layout displays
 * the current choice, and tapping it opens a ListPopupWindow that setAdapter builds. Picking a row
 * goes through selectItem, which writes the text, records selectedPosition, notifies the optional
 * listener and closes the popup. selectedPosition and the displayed text are updated together by
 * selectItem, setSelection and setText. items and popup stay null until setAdapter runs, so it
 * must come before taps, setSelection or setText.
 */
package com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.util.ArrayList;

public class MaterialSpinner extends LinearLayout {

    private MaterialEditText editText;
    /**
     * Starts at 0, matching the first entry that setAdapter displays; setAdapter itself does not
     * reset it.
     */
    int                      selectedPosition = 0;
    /**
     * Private copy filled by setAdapter, so later changes to the caller's list do not reach the
     * popup's adapter.
     */
    ArrayList<String> items;
    Context         context;
    ListPopupWindow popup;
    OnItemClickListener itemClickListener;

    public MaterialSpinner(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        this.context = context;
    }

    /**
     * Runs on a popup row click. position indexes items, which is also the adapter's data, so the
     * tapped string is the one shown. The listener is called before the popup is dismissed.
     */
    private void selectItem(int position, View view) {
        editText.setText(items.get(position));
        selectedPosition = position;
        if(itemClickListener != null)
            itemClickListener.onItemSelected(position, view);
        popup.dismiss();
    }

    private void initView(final Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated root becomes this layout's first child; the cast
        // below needs that root to be a MaterialEditText.
        mLayoutInflater.inflate(R.layout.view_material_spinner, this, true);
        editText = (MaterialEditText) getChildAt(0);
    }

    /**
     * Reads the displayed text rather than items, so it also returns setText values that are not
     * in the list, with surrounding whitespace trimmed.
     */
    public String getSelectedItem() {
        return editText.getText().toString().trim();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Each call copies the list, builds a new popup and replaces the tap handler. With an empty
     * list the displayed text is left unchanged.
     */
    public void setAdapter(ArrayList<String> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        if(0 < this.items.size())
            editText.setText(this.items.get(0));
        popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, R.layout.view_custom_spinner, this.items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position,view);
            }
        });
        popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shadow_spinner_bg));
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(view,context);
                try {
                    // Width is measured from the edit text on every tap, so the popup follows the
                    // field's current size. Height -2 is the wrap-content value, so the list sizes
                    // to its rows.
                    popup.setWidth(view.getRight() - view.getLeft());
                    popup.setHeight(-2);
                    popup.setAnchorView(view);
                    popup.setVerticalOffset(0);
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    // an already open popup is closed before being shown again
                    if (!popup.isShowing()) {
                        popup.show();
                    } else {
                        popup.dismiss();
                        popup.show();
                    }
                }catch (Exception e){
                    // Any failure while configuring or showing the popup goes to ErrorReporter and
                    // does not leave the click handler.
                    new ErrorReporter(context,e);
                }
            }
        });
    }
    /**
     * Both overrides forward to the inner edit text without calling super, so this layout's own
     * clickable and enabled flags stay as they were.
     */
    @Override
    public void setClickable(boolean clickable) {
        editText.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void setError(String error) {
        editText.setError(error);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(int position, View view);
    }

    /**
     * setAdapter must have run, and position must lie within items or get throws. Neither the
     * listener nor the popup is involved.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        editText.setText(this.items.get(position));
    }

    // set Spannable text
    public void setText(Spannable item) {
        // The position is looked up from the span's plain text, while the span itself is displayed
        // with its styling.
        selectedPosition = items.indexOf(item.toString());
        editText.setText(item);
    }

    // set String to selected text
    public void setText(String item) {
        // indexOf needs an exact match. With items [A, B], setText("C") displays C but sets
        // selectedPosition to -1.
        selectedPosition = items.indexOf(item);
        editText.setText(item);
    }
}
