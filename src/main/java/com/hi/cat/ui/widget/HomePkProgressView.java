/*
 * Two-colour score bar for a home-page PK. updateProgress shows both scores and splits totalWidth
 * between the yellow and blue views in proportion to the scores. It keeps each side at least
 * minWidth wide and, when pkInfo is given, updates the status text and the VS icon. The layout is
 * inflated and the views are bound in the constructor, so updateProgress can be called any time
 * after construction.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.home.bean.HomePkInfo;
import com.online.rapworld.R;

public class HomePkProgressView extends FrameLayout {

    private int totalWidth = 0;
    private TextView yellowText, blueText, statusText;
    private View yellowView, blueView;
    private ImageView vsView;
    private int yellowScore = 0;
    private int blueScore = 0;
    /**
     * The smallest width either side may take, 24 dp converted to pixels, so a zero score still
     * shows a sliver of colour.
     */
    private int minWidth = DpUtils.dp2px(24.0F);
    private HomePkInfo pkInfo;

    public HomePkProgressView(@NonNull Context context) {
        this(context, null);
    }

    public HomePkProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePkProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_home_pk_progress, this);
        bindViews();
    }

    private void bindViews() {
        blueView = findViewById(R.id.view_blue);
        yellowView = findViewById(R.id.view_yellow);
        yellowText = findViewById(R.id.tv_yellow);
        blueText = findViewById(R.id.tv_blue);
        vsView = findViewById(R.id.iv_vs);
        statusText = findViewById(com.hi.papa.utils.R.id.tv_status);
    }

    /**
     * 更新进度
     *
     * @param totalWidth  进度控件总宽度
     * @param yellowScore 黄方积分
     * @param blueScore   蓝方积分
     */
    public void updateProgress(int totalWidth, int yellowScore, int blueScore, HomePkInfo pkInfo) {
        this.totalWidth = totalWidth;
        this.yellowScore = yellowScore;
        this.blueScore = blueScore;
        this.pkInfo = pkInfo;

        yellowText.setText(this.yellowScore + "");
        blueText.setText(this.blueScore + "");

        int yellowWidth;
        int blueWidth;
        // Equal scores, including 0 to 0, split evenly, which also avoids dividing by a zero sum
        // below.
        if (this.yellowScore == this.blueScore) {
            yellowWidth = totalWidth / 2;
            blueWidth = yellowWidth;
        } else {
            // Proportional split. For example, with yellow 30, blue 10 and totalWidth 400, yellow
            // gets 0.75 x 400 = 300 and blue gets 100.
            yellowWidth = (int) ((this.yellowScore * 1.0f / (this.yellowScore + this.blueScore)) * this.totalWidth);
            blueWidth = totalWidth - yellowWidth;
        }

        // Yellow is checked first. If totalWidth is less than twice minWidth, clamping yellow can
        // push blue below the minimum.
        if (yellowWidth < minWidth) {
            yellowWidth = minWidth;
            blueWidth = totalWidth - yellowWidth;
        } else if (blueWidth < minWidth) {
            blueWidth = minWidth;
            yellowWidth = totalWidth - blueWidth;
        }
        // The params types follow the parents in the inflated layout: yellow sits in a
        // LinearLayout, and blue is right-aligned in a RelativeLayout.
        LinearLayout.LayoutParams yellowParams = new LinearLayout.LayoutParams(yellowView.getLayoutParams());
        yellowParams.width = yellowWidth;
        yellowView.setLayoutParams(yellowParams);

        RelativeLayout.LayoutParams blueParams = new RelativeLayout.LayoutParams(blueView.getLayoutParams());
        blueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        blueParams.width = blueWidth;
        blueView.setLayoutParams(blueParams);

        // With a null pkInfo, the status text and VS icon keep their previous state.
        if (pkInfo != null) {
            statusText.setText(pkInfo.showPkStatusStr());
            statusText.setVisibility(pkInfo.invisibleStatusStr() ? View.GONE : View.VISIBLE);
            vsView.setVisibility(pkInfo.invisibleVS() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
