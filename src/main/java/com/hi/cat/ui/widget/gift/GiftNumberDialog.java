/*
 * Shows a popup of fixed gift quantities (1, 10, 38, 66, 188, 520 and 1314) next to an anchor view
 * and reports the tapped quantity to the listener. The popup is built once in the constructor and
 * reused by each show call.
 */
package com.hi.cat.ui.widget.gift;

import android.content.Context;
import android.view.View;

import com.online.rapworld.R;
import com.zyyoona7.lib.EasyPopup;

public class GiftNumberDialog {

    private EasyPopup dialog;
    private OnNumberSelectListener listener;
    private Context context;

    public GiftNumberDialog(Context context, OnNumberSelectListener listener) {
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    /**
     * Wires each preset button to selectNumber with its own count; setFocusAndOutsideEnable lets
     * taps outside the popup reach it.
     */
    private void initDialog() {
        EasyPopup builder = new EasyPopup(context);
        builder.setContentView(R.layout.dialog_gift_number);
        builder.setFocusAndOutsideEnable(true);
        builder.createPopup();
        dialog = builder;
        dialog.getView(R.id.number_1).setOnClickListener(v -> selectNumber(1));
        dialog.getView(R.id.number_10).setOnClickListener(v -> selectNumber(10));
        dialog.getView(R.id.number_38).setOnClickListener(v -> selectNumber(38));
        dialog.getView(R.id.number_66).setOnClickListener(v -> selectNumber(66));
        dialog.getView(R.id.number_188).setOnClickListener(v -> selectNumber(188));
        dialog.getView(R.id.number_520).setOnClickListener(v -> selectNumber(520));
        dialog.getView(R.id.number_1314).setOnClickListener(v -> selectNumber(1314));
    }


    public void show(View anchor) {
        dialog.showAtAnchorView(anchor, 1, 3);
    }

    /**
     * Notifies the listener if one was given, then dismisses the popup in every case, so a null
     * listener just closes it.
     */
    private void selectNumber(int selected){
        if (listener != null) {
            listener.onNumberSelected(selected);
        }
        dialog.dismiss();
    }

    public interface OnNumberSelectListener {
        void onNumberSelected(int number);
    }

}
