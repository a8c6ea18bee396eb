/*
 * Handles decoration callbacks for the shopping mall. Each callback stores the given decoration as
 * the activity's selection, refreshes one part of the preview, then updates the send and buy
 * buttons. A null decoration clears the selection and returns, leaving the preview and buttons as
 * they were.
 */
package com.hi.cat.market.activity;

import com.hi.cat.market.callback.DecorationCallback;
import com.hi.xchat_core.market.bean.Decoration;

class ShoppingMallDecorationListener implements DecorationCallback {

    final ShoppingMallActivity activity;

    ShoppingMallDecorationListener(ShoppingMallActivity activity) {
        this.activity = activity;
    }

    /**
     * A show-only decoration disables both send and buy. Any other decoration enables both, so the
     * buttons follow the latest selection.
     */
    private void updateButtons(Decoration decoration) {
        if (decoration.isShowOnly) {
            activity.sendText.setEnabled(false);
            activity.buyText.setEnabled(false);
            return;
        }
        activity.sendText.setEnabled(true);
        activity.buyText.setEnabled(true);
    }

    @Override
    public void onDecorationPurchased(Decoration value) {
        activity.selectedDecoration = value;
        if (value == null) return;
        activity.playSvga(value.svgaUrl);

        updateButtons(value);
    }

    @Override
    public void onDecorationApplied(Decoration value) {
        activity.selectedDecoration = value;
        if (value == null) return;
        activity.preView.showTailLight(value);
        updateButtons(value);
    }

    @Override
    public void onDecorationRemoved(Decoration value) {
        activity.selectedDecoration = value;
        if (value == null) return;
        activity.preView.setHeadWearUrl(value.svgaUrl);
        updateButtons(value);
    }

    @Override
    public void onDecorationDeleted(Decoration value) {
        activity.selectedDecoration = value;
        if (value == null) return;
        activity.preView.showNamePlate(value);
        updateButtons(value);
    }

    @Override
    public void onDecorationPositionChanged(Decoration value, int type) {
        // Only events for the tab now shown change anything. Tab 1 updates the head wear from
        // svgaUrl, tab 2 the tail light and tab 3 the name plate. Any other tab value updates only
        // the selection and the buttons.
        if (activity.currentTab == type) {
            activity.selectedDecoration = value;
            switch (activity.currentTab) {
                case 1:
                    activity.preView.setHeadWearUrl(activity.selectedDecoration.svgaUrl);
                    break;
                case 2:
                    activity.preView.showTailLight(activity.selectedDecoration);
                    break;
                case 3:
                    activity.preView.showNamePlate(activity.selectedDecoration);
                    break;
            }
            updateButtons(value);
        }
    }
}
