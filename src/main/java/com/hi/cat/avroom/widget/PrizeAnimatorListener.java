/*
 * Drives the one-by-one reveal in SummonSuccessView: each time the result animation ends, the
 * prize at currentIndex is appended to the grid, the index moves on and the animation is replayed
 * at the next captured position. After the last prize the animation view is hidden and
 * onPrizeShown fires. The listener works directly on the view's package-private state (prizeList,
 * currentIndex, adapter, resultSvga), so it must only be attached while those hold the current
 * result.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.view.View;

class PrizeAnimatorListener implements Animator.AnimatorListener {
    final SummonSuccessView summonView;

    PrizeAnimatorListener(SummonSuccessView summonView) {
        this.summonView = summonView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // With 3 prizes the end callback runs three times: it adds prize 0, 1, 2 in turn, and
        // after the third call currentIndex is 3, which takes the else branch below.
        if (summonView.prizeList.size() > 1) {
            //多个奖品
            if (summonView.giftRecycler.getVisibility() != View.VISIBLE)
                summonView.giftRecycler.setVisibility(View.VISIBLE);
            if (summonView.onceGiftLayout.getVisibility() == View.VISIBLE)
                summonView.onceGiftLayout.setVisibility(View.GONE);
            if (summonView.currentIndex < summonView.prizeList.size())
                summonView.adapter.addData(summonView.prizeList.get(summonView.currentIndex));

            // The index moves forward even when the bounds check above skipped adding, so it can
            // only grow past the list size and the reveal stops there.
            summonView.currentIndex = summonView.currentIndex + 1;
            if (summonView.currentIndex < summonView.prizeList.size()) {
                // If capturePositions recorded fewer points than this index, placeResultAt leaves
                // the animation where it was but it still plays.
                summonView.placeResultAt(summonView.currentIndex);
                summonView.startResultAnimation();
            } else {
                summonView.resultSvga.setVisibility(View.GONE);
                if (summonView.callback != null) {
                    summonView.callback.onPrizeShown();
                }
            }
        } else {
            //一个
            summonView.resultSvga.setVisibility(View.GONE);
            // This branch reads prizeList at currentIndex, so it needs a non-empty list;
            // onPrizeShown is not called here.
            summonView.onceGiftLayout.setVisibility(View.VISIBLE);
            summonView.giftRecycler.setVisibility(View.GONE);
            //展示礼物
            summonView.setOnceGiftInfo(summonView.prizeList.get(summonView.currentIndex));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
