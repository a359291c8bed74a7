// Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework, not served): a dialog listing
// the items (labelled by toString()) with one selected; 确定 reports the selected item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.popup.ConfirmPopup;

/**
 * Shows the items as a single-choice AlertDialog list instead of the library's scrolling wheel, so
 * setCycleDisable does nothing here.
 */
public class SinglePicker<T> extends ConfirmPopup {

    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /** The list does not wrap around either way; kept for the wheel option. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected void buildContent(AlertDialog.Builder builder) {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_single_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (textColor != 0 && view instanceof TextView) {
                    ((TextView) view).setTextColor(textColor);
                }
                return view;
            }
        };
        builder.setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
            }
        });
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
