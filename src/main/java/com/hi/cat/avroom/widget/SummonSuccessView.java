/*
 * Shows the prizes from an opened box, either all at once or revealed one by one with an SVGA
 * animation that jumps from grid cell to grid cell. showResult copies the prizes, fills a grid of
 * at most five columns and registers a one-shot global layout listener. After that layout pass
 * capturePositions freezes the grid size and, when prizes are not shown at once, records each
 * cell's position, empties the grid and calls showFirstPrize, after which PrizeAnimatorListener
 * adds the prizes back one per animation. A single prize instead goes to a separate large panel.
 * Tapping the share icon opens a share dialog; tapping anywhere else reports onDismiss and hides
 * the view.
 */
package com.hi.cat.avroom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.treasurebox.BoxLotteryShareDialog;
import com.hi.cat.avroom.treasurebox.PrizeAnimator;
import com.hi.cat.avroom.treasurebox.SummonSuccessAdapter;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.OpenBoxResult;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 召唤成功
 */
public class SummonSuccessView extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Package-private, like onceGiftLayout, resultSvga, adapter, callback, currentIndex and
     * prizeList, so PrizeAnimatorListener can drive the reveal.
     */
    RecyclerView giftRecycler;
    LinearLayout onceGiftLayout;
    private SVGAImageView onceGiftBgSvga;
    private TextView onceNumText;

    //分享按钮
    private ImageView shareButton;
    //动画
    SVGAImageView resultSvga;

    private FrameLayout onceGiftContainer;
    private ImageView onceGiftImage;
    private ImageView onceGiftBgImage;

    SummonSuccessAdapter adapter;
    private SpacingDecoration spacingDecoration;

    private Context context;
    /**
     * Only stored to be handed to the share dialog; showResult overwrites it each time.
     */
    private int boxType = 1;

    private ObjectAnimator resultAnimator;
    SummonSuccessCallback callback;

    /**
     * Empty starting list for the adapter; setupGiftList and capturePositions later replace the
     * adapter's data with other lists.
     */
    private List<PrizeInfo> adapterData = new ArrayList<>();
    private ConstraintLayout contentLayout;
    /**
     * When true every prize is shown at once; when false capturePositions starts the animated
     * reveal.
     */
    private boolean showPrizes = false;

    /**
     * Index into both prizeList and itemPositions for the prize currently being revealed.
     */
    int currentIndex = 0;
    List<PrizeInfo> prizeList = new ArrayList<>();
    /**
     * One point per grid child, in child order, so index i matches prizeList entry i as long as
     * every prize has a laid-out child.
     */
    private List<Point> itemPositions = new ArrayList<>();

    public SummonSuccessView(Context context) {
        this(context, null);
    }

    public SummonSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummonSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // The adapter is created with a five-column grid, and setupGiftList later replaces that
        // manager to fit the prize count.
        initAdapter();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_star_summon_include_success, this);
        contentLayout = findViewById(R.id.ll_summon_success_content);
        giftRecycler = findViewById(R.id.recycler_view_summon_gift);
        onceGiftLayout = findViewById(R.id.ll_once_gift);
        onceGiftBgSvga = findViewById(R.id.svga_once_gift_bg);

        onceNumText = findViewById(R.id.tv_once_num);

        shareButton = findViewById(R.id.iv_share);
        resultSvga = findViewById(R.id.summon_result_svga);
        onceGiftContainer = findViewById(R.id.fl_once_un_senior);
        onceGiftImage = findViewById(R.id.iv_once_gift);
        onceGiftBgImage = findViewById(R.id.iv_once_gift_bg);

        shareButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    private void initAdapter() {
        spacingDecoration = new SpacingDecoration(DpUtils.dp2px(7), DpUtils.dp2px(20), false);
        giftRecycler.addItemDecoration(spacingDecoration);
        adapter = new SummonSuccessAdapter(adapterData);
        giftRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        giftRecycler.setAdapter(adapter);
    }

    public void showResult(OpenBoxResult openBoxResult, boolean showPrizes, int boxType) {
        this.boxType = boxType;

        // Resets the grid to wrap content, undoing the fixed size capturePositions set for the
        // previous result, so the new prizes can size it again.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) giftRecycler.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        giftRecycler.setLayoutParams(layoutParams);

        currentIndex = 0;
        this.showPrizes = showPrizes;

        // A null or empty result leaves views and prizeList untouched, so whatever the last result
        // showed stays visible.
        if (openBoxResult != null && openBoxResult.getPrizeItemList() != null && openBoxResult.getPrizeItemList().size() > 0) {
            //需要展示哪些奖品
            setPrizeList(openBoxResult.getPrizeItemList());
            //设置奖品列表
            setupGiftList(openBoxResult.getPrizeItemList());

            if (showPrizes) {
                if (prizeList.size() > 1) {
                    //多个奖品
                    if (giftRecycler.getVisibility() != VISIBLE)
                        giftRecycler.setVisibility(VISIBLE);
                    if (onceGiftLayout.getVisibility() == VISIBLE)
                        onceGiftLayout.setVisibility(GONE);
                    // In show-at-once mode the grid is given the copied prizeList; the global
                    // layout listener still fires later, but capturePositions then only freezes
                    // the grid size.
                    adapter.setNewData(prizeList);
                } else {
                    //只有一个奖品
                    onceGiftLayout.setVisibility(VISIBLE);
                    giftRecycler.setVisibility(GONE);
                    //展示礼物
                    setOnceGiftInfo(prizeList.get(currentIndex));
                }
            }
        }
    }

    /**
     * Column count is the prize count up to five: 3 prizes give 3 columns, 8 give 5 columns in two
     * rows.
     */
    private void setupGiftList(List<PrizeInfo> adapterData) {
        if (adapterData != null && adapterData.size() > 0) {
            // The listener removes itself after its first call, so positions are captured once per
            // result.
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            if (adapterData.size() < 5) {
                //最多展示5个
                giftRecycler.setLayoutManager(new GridLayoutManager(context, adapterData.size()));
            } else {
                //最多展示5个
                giftRecycler.setLayoutManager(new GridLayoutManager(context, 5));
            }
            // INVISIBLE rather than GONE keeps the grid in layout, so its children get real sizes
            // and screen positions for capturePositions to read.
            giftRecycler.setVisibility(View.INVISIBLE);
            onceGiftLayout.setVisibility(View.GONE);

            adapter.setNewData(adapterData);
        }
    }

    /**
     * Copying keeps prizeList a separate list from the one handed to the adapter in setupGiftList.
     */
    private void setPrizeList(List<PrizeInfo> prizeList) {
        this.prizeList.clear();
        if (prizeList != null && prizeList.size() > 0) {
            this.prizeList.addAll(prizeList);
        }
    }

    /**
     * Runs from onGlobalLayout once the grid has been laid out with every prize in it.
     */
    private void capturePositions() {
        itemPositions.clear();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) giftRecycler.getLayoutParams();
        // Fixing width and height to the measured size stops the grid from shrinking when the
        // adapter is emptied below, so the recorded points stay over the cells the prizes are
        // added back into.
        layoutParams.width = giftRecycler.getWidth();
        layoutParams.height = giftRecycler.getHeight();
        giftRecycler.setLayoutParams(layoutParams);

        if (!showPrizes) {
            //计算坐标位置
            int childCount = giftRecycler.getChildCount();
            int[] recyclerLocation = new int[2];
            // Only the vertical coordinate of contentLayout is used as the origin; x stays a
            // screen coordinate.
            contentLayout.getLocationOnScreen(recyclerLocation);
            for (int i = 0; i < childCount; i++) {
                View prizeView = giftRecycler.getChildAt(i);
                // A child that contains the calculation-position view is measured by that inner
                // view instead of its whole cell.
                View calculationView = prizeView.findViewById(R.id.layout_calculation_position);
                if (calculationView != null) {
                    prizeView = calculationView;
                }
                int[] location = new int[2];
                prizeView.getLocationOnScreen(location);
                // Example: a cell at screen x 100 and width 60 with top at 500, inside content
                // whose top is at 200, gives the point (130, 300).
                int x = location[0] + prizeView.getWidth() / 2;
                int y = location[1] - recyclerLocation[1];
                Point point = new Point(x, y);
                itemPositions.add(point);
            }
            //清空数据
            adapter.setNewData(new ArrayList<>());
            //展示第一个
            showFirstPrize();
        }
    }

    /**
     * Several prizes start the animation chain handled by PrizeAnimatorListener; a single prize
     * goes straight to the large panel, and onPrizeShown fires at once.
     */
    private void showFirstPrize() {
        currentIndex = 0;
        resultSvga.setVisibility(View.VISIBLE);
        placeResultAt(currentIndex);
        //多个
        if (prizeList.size() > 1) {
            startResultAnimation();
        } else {
            giftRecycler.setVisibility(View.GONE);
            resultSvga.setVisibility(View.GONE);
            onceGiftLayout.setVisibility(VISIBLE);
            //展示礼物
            setOnceGiftInfo(prizeList.get(currentIndex));

            if (callback != null) {
                callback.onPrizeShown();
            }
        }
    }

    final void startResultAnimation() {
        resultSvga.setAlpha(1.f);
        //动画
        resultAnimator = PrizeAnimator.getInstance().createResultAnimator(resultSvga);
        // The listener is added to whatever animator PrizeAnimator returns, and the field keeps
        // only the latest one for onDetachedFromWindow to cancel.
        resultAnimator.addListener(new PrizeAnimatorListener(this));
    }


    void placeResultAt(int index) {
        // With no recorded point for this index the animation view keeps its previous layout.
        if (itemPositions.size() <= index) {
            return;
        }
        int width = DpUtils.dp2px(58);
        int height = DpUtils.dp2px(54);
        // The view is 58dp by 54dp, and subtracting half its width centres it on the cell's x; its
        // top lines up with the point's y.
        int leftOffset = width / 2;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(width, height);
        Point point = itemPositions.get(index);
        layoutParams.leftMargin = point.x - leftOffset;
        layoutParams.topMargin = point.y;
        resultSvga.setLayoutParams(layoutParams);
    }

    final void setOnceGiftInfo(PrizeInfo prizeInfo) {
        onceGiftContainer.setVisibility(VISIBLE);
        // A first-tier prize gets the static background image; other tiers get an SVGA background,
        // chosen as second, middle or the default.
        if (prizeInfo.isFirstGift()) {
            onceGiftBgSvga.setVisibility(View.GONE);
            onceGiftBgImage.setVisibility(View.VISIBLE);
        } else {
            onceGiftBgSvga.setVisibility(View.VISIBLE);
            onceGiftBgImage.setVisibility(View.GONE);
            if (prizeInfo.isSecondGift()) {
                PrizeAnimator.getInstance().playSecondGiftBackground(onceGiftBgSvga);
            } else if (prizeInfo.isMiddleGift()) {
                PrizeAnimator.getInstance().playMiddleGiftBackground(onceGiftBgSvga);
            } else {
                PrizeAnimator.getInstance().playGiftBackground(onceGiftBgSvga);
            }
        }

        ImageLoader.loadImage(prizeInfo.getPrizeImgUrl(), onceGiftImage);
        onceNumText.setText("x" + prizeInfo.getPrizeNum());
    }

    @Override
    public void onClick(View view) {
        // The root view is its own click listener, so any tap that is not on the share icon
        // dismisses.
        if (view.getId() == R.id.iv_share) {
            //分享
            BoxLotteryShareDialog shareDialog =
                    new BoxLotteryShareDialog(context, prizeList, boxType, 0);
            shareDialog.show();

        } else {
            if (callback != null) {
                callback.onDismiss();
            }
            SummonSuccessView.this.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the layout listener in case no layout pass ran before detaching.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
        if (onceGiftBgSvga != null) {
            onceGiftBgSvga.stopAnimation(true);
        }
        if (resultSvga != null) {
            resultSvga.stopAnimation(true);
        }
        if (resultAnimator != null) {
            // cancel runs before removeAllListeners, so a running animator still delivers its end
            // callback to PrizeAnimatorListener once.
            resultAnimator.cancel();
            resultAnimator.removeAllListeners();
        }
    }


    /**
     * 宫格摆放
     */
    @Override
    public void onGlobalLayout() {
        capturePositions();
        // Removing the listener here keeps capturePositions from running again on later layout
        // passes, which would clear the grid and restart the reveal.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface SummonSuccessCallback {
        /**
         * Called when every prize has been revealed: at the end of the chain for several prizes,
         * or at once for one.
         */
        void onPrizeShown();

        /**
         * Called when a tap outside the share icon hides the view.
         */
        void onDismiss();
    }

    public void setSummonSuccessClick(SummonSuccessCallback callback) {
        this.callback = callback;
    }

}
