/*
 * Shows a two-sided blue/red PK score bar. The split of two progress images follows the blue and
 * red scores, up to three avatar images per side come from a ranking bean, and a text view shows a
 * countdown or fixed text. updateProgress stores the latest totals in blueTotal and redTotal, and
 * notifyResult later compares them to call one PkEndListener callback. Scores must therefore be
 * pushed before the countdown ends or before showFixedText is called, or the result will not
 * reflect them. Only one CountdownTimer is held at a time: each new start, each end or fixed-text
 * call, and detaching from the window cancel the previous one.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.reactnative.RNPKRankViewActivity;
import com.hi.cat.utils.CountdownTimer;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ScreenUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.FindPkRankingListBean;
import com.online.rapworld.R;

public class PkProgressLayoutView extends LinearLayout {

    private RelativeLayout blueTopLayout;
    private CircleImageView blueFirstAvatar;
    private CircleImageView blueSecondAvatar;
    private CircleImageView blueThirdAvatar;
    private RelativeLayout redTopLayout;
    private CircleImageView redThirdAvatar;
    private CircleImageView redSecondAvatar;
    private CircleImageView redFirstAvatar;
    private TextView timeText;
    private ImageView redProgressBar;
    private ImageView blueProgressBar;
    private CountdownTimer countDownTimer;
    private PkEndListener endListener;
    private TextView blueScoreText;
    private TextView redScoreText;
    /**
     * These hold the last counts passed to updateProgress. notifyResult compares them, and
     * showEndText resets both to zero.
     */
    private int blueTotal;
    private int redTotal;
    /**
     * Pixel bounds for the blue bar, computed once when the view is built: at least 50 dp, and at
     * most the screen width minus 36 dp.
     */
    private int minBarWidth = DpUtils.dp2px(50.0F);
    private int maxBarWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(36.0F);
    private Context context;

    public PkProgressLayoutView(Context context) {
        this(context, null);
    }

    public PkProgressLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkProgressLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view takes the full width and the
        // height of its inflated content.
        this.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout as children, so view is this layout
        // itself and each lookup below searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pk_progress_view, this);
        this.blueTopLayout = view.findViewById(R.id.layout_blue_top_three);
        this.blueFirstAvatar = view.findViewById(R.id.iv_top_blue_first);
        this.blueSecondAvatar = view.findViewById(R.id.iv_top_blue_second);
        this.blueThirdAvatar = view.findViewById(R.id.iv_top_blue_third);
        this.redTopLayout = view.findViewById(R.id.layout_red_top_three);
        this.redThirdAvatar = view.findViewById(R.id.iv_top_red_third);
        this.redSecondAvatar = view.findViewById(R.id.iv_top_red_second);
        this.redFirstAvatar = view.findViewById(R.id.iv_top_red_first);
        // This id comes from another package's R class. It has to match a view in this layout, or
        // timeText is null.
        this.timeText = view.findViewById(com.hi.papa.utils.R.id.tv_time);
        this.redProgressBar = view.findViewById(R.id.iv_red_progress);
        this.blueProgressBar = view.findViewById(R.id.iv_blue_progress);
        this.blueScoreText = view.findViewById(R.id.tv_blue_integral);
        this.redScoreText = view.findViewById(R.id.tv_red_integral);
        // Tapping either side's avatar group opens the ranking screen, passing 1 for blue and 0
        // for red.
        this.blueTopLayout.setOnClickListener(v -> {
            RNPKRankViewActivity.start(this.context, 1);
        });
        this.redTopLayout.setOnClickListener(v -> {
            RNPKRankViewActivity.start(this.context, 0);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer on detach keeps its listener from writing to timeText or firing
        // results after the view has left the window.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    public void setOnendPkListener(PkEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Null data changes nothing. Otherwise the scores are applied first, then up to three image
     * URLs per side are taken from the rank lists. Entries past the third are ignored, and any
     * missing slot leaves its avatar GONE. Red avatars are only updated when blueRankList is
     * non-null.
     */
    public void setRankingListData(FindPkRankingListBean data) {
        if (data != null) {
            this.updateProgress(data.blueTotal, data.redTotal);
            if (data.blueRankList != null) {
                String blue1img = "";
                String blue2img = "";
                String blue3img = "";

                for (int i = 0; i < data.blueRankList.size(); ++i) {
                    if (i == 0) {
                        blue1img = data.blueRankList.get(i);
                    } else if (i == 1) {
                        blue2img = data.blueRankList.get(i);
                    } else if (i == 2) {
                        blue3img = data.blueRankList.get(i);
                    }
                }

                String red1img = "";
                String red2img = "";
                String red3img = "";

                // A null red list leaves all three red strings empty, which hides every red
                // avatar.
                for (int i = 0; data.redRankList != null && i < data.redRankList.size(); ++i) {
                    if (i == 0) {
                        red1img = data.redRankList.get(i);
                    } else if (i == 1) {
                        red2img = data.redRankList.get(i);
                    } else if (i == 2) {
                        red3img = data.redRankList.get(i);
                    }
                }

                // Slots map in reverse on both sides: list entry 0 fills the *Third avatar and
                // entry 2 fills the *First avatar. With a two-entry blue list, blueFirstAvatar is
                // hidden and the other two blue avatars are shown.
                if (!TextUtils.isEmpty(blue3img)) {
                    this.blueFirstAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadImage(blue3img, this.blueFirstAvatar);
                } else {
                    this.blueFirstAvatar.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(blue2img)) {
                    this.blueSecondAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadImage(blue2img, this.blueSecondAvatar);
                } else {
                    this.blueSecondAvatar.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(blue1img)) {
                    this.blueThirdAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadImage(blue1img, this.blueThirdAvatar);
                } else {
                    this.blueThirdAvatar.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(red1img)) {
                    this.redThirdAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadImage(red1img, this.redThirdAvatar);
                } else {
                    this.redThirdAvatar.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(red2img)) {
                    this.redSecondAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadImage(red2img, this.redSecondAvatar);
                } else {
                    this.redSecondAvatar.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(red3img)) {
                    this.redFirstAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadImage(red3img, this.redFirstAvatar);
                } else {
                    this.redFirstAvatar.setVisibility(GONE);
                }

            }
        }
    }

    /**
     * Cancels any countdown, shows the text and zeroes both scores, which gives a half-width bar
     * and both labels at 0. It then reports onDraw directly instead of comparing totals, since the
     * totals were just reset.
     */
    public void showEndText(String text) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        this.timeText.setText(text);
        this.updateProgress(0, 0);
        if (this.endListener != null) {
            this.endListener.onDraw();
        }

    }

    /**
     * The blue share of the total sets the blue bar's width. Equal counts, including 0 and 0, take
     * 0.5, so no division by zero occurs. The share is clamped to 0.2..0.8, scaled by maxBarWidth
     * and raised to minBarWidth if smaller. Example: blue 30 and red 10 give 0.75; with
     * maxBarWidth at 972 px, the blue bar is 729 px and the red bar starts at 699 px. Blue 95 and
     * red 5 give 0.95, which is clamped to 0.8.
     */
    public void updateProgress(int blue_ticket_count, int red_ticket_count) {
        this.blueTotal = blue_ticket_count;
        this.redTotal = red_ticket_count;
        float per;
        if (blue_ticket_count == red_ticket_count) {
            per = 0.5F;
        } else {
            per = 1.0F * (float) blue_ticket_count / (float) (blue_ticket_count + red_ticket_count);
        }

        if ((double) per > 0.8D) {
            per = 0.8F;
        } else if ((double) per < 0.2D) {
            per = 0.2F;
        }

        int barWidth = (int) ((float) this.maxBarWidth * per);
        if (barWidth < this.minBarWidth) {
            barWidth = this.minBarWidth;
        }

        // Both bars must sit in a RelativeLayout, or these casts throw ClassCastException. The red
        // bar starts 30 px before the blue bar's end, so the two overlap.
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) this.blueProgressBar.getLayoutParams();
        parms.width = barWidth;
        this.blueProgressBar.setLayoutParams(parms);
        RelativeLayout.LayoutParams parms1 = (RelativeLayout.LayoutParams) this.redProgressBar.getLayoutParams();
        parms1.leftMargin = barWidth - 30;
        this.redProgressBar.setLayoutParams(parms1);
        // The labels show the raw counts, not the clamped share.
        this.blueScoreText.setText(String.valueOf(blue_ticket_count));
        this.redScoreText.setText(String.valueOf(red_ticket_count));
    }

    /**
     * A non-positive duration only shows 00:00 and leaves any running timer and the listener
     * untouched. Otherwise onDraw fires first, any old timer is replaced, and each tick writes the
     * timer text followed by endText. The final tick reports the winner from the stored totals
     * only when isNotify is true.
     */
    public void startCountDown(long milliseconds, final String endText, final boolean isNotify) {
        if (milliseconds <= 0L) {
            this.timeText.setText("00:00");
        } else {
            if (this.endListener != null) {
                this.endListener.onDraw();
            }

            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }

            this.countDownTimer = new CountdownTimer(milliseconds);
            this.countDownTimer.setListener((text, end) -> {
                PkProgressLayoutView.this.timeText.setText(text + endText);
                if (isNotify && end) {
                    PkProgressLayoutView.this.notifyResult();
                }

            });
            this.countDownTimer.startCountDown();
        }
    }

    /**
     * Compares the totals last given to updateProgress: a greater blue total calls onBlueWin, a
     * greater red total calls onRedWin, and equal totals call onDraw. Without a listener, nothing
     * happens.
     */
    private void notifyResult() {
        if (this.blueTotal > this.redTotal) {
            if (this.endListener != null) {
                this.endListener.onBlueWin();
            }
        } else if (this.blueTotal < this.redTotal) {
            if (this.endListener != null) {
                this.endListener.onRedWin();
            }
        } else if (this.endListener != null) {
            this.endListener.onDraw();
        }

    }

    /**
     * Like showEndText, but it keeps the current scores and reports the result they give instead
     * of a fixed draw.
     */
    public void showFixedText(String text) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        this.timeText.setText(text);
        this.notifyResult();
    }

    public interface PkEndListener {
        void onRedWin();

        void onDraw();

        void onBlueWin();
    }
}
