/*
 * A dialog that shows the loading layout and plays the comm_loading animation on its image. Back
 * presses and outside touches are both turned off, so it closes only when code dismisses it.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.online.rapworld.R;

public class LoadingDialog extends AppCompatDialog {
    private Context context;
    private ImageView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingView = findViewById(R.id.iv_loading);
        // Loads the animation with the context the dialog was built with.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.comm_loading);
        // The animation is attached and started in onCreate, so it runs from the first time the
        // dialog is shown.
        loadingView.setAnimation(operatingAnim);
        operatingAnim.start();
    }
}
