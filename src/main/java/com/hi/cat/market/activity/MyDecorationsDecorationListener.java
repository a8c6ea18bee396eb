/*
 * Handles decoration callbacks for the decorations activity. Every callback except the position
 * change first passes the decoration to the activity's updateSelection, even when it is null. Only
 * for a non-null decoration does it then touch the preview and the use button. The purchased
 * callback plays the decoration's SVGA file. The applied, removed and deleted callbacks show the
 * tail light, the head wear URL and the nameplate in the activity's preview. Position changes
 * count only when they come from the page the activity currently shows.
 */
package com.hi.cat.market.activity;

import android.graphics.Color;

import com.hi.cat.market.callback.DecorationCallback;
import com.hi.xchat_core.market.bean.Decoration;

 /**
  * Relays fragment selection callbacks to MyDecorationsActivity: it updates the selection, the
  * preview and the use button.
  */
 class MyDecorationsDecorationListener implements DecorationCallback {

    final MyDecorationsActivity activity;

     MyDecorationsDecorationListener(MyDecorationsActivity myDecorationsActivity){
         activity = myDecorationsActivity;
    }

    /**
     * Expired decorations cannot be used. The colour is the same in both states, so only the
     * enabled flag changes.
     */
    private void updateSendButton(Decoration decoration) {
        if (decoration.isOverdue()) {
            activity.actionUse.setTextColor(Color.parseColor("#986BF8"));
            activity.actionUse.setEnabled(false);
        } else {
            activity.actionUse.setTextColor(Color.parseColor("#986BF8"));
            activity.actionUse.setEnabled(true);
        }
    }

    @Override
    public void onDecorationPurchased(Decoration decoration) {
        activity.updateSelection(decoration);
        if (decoration != null) {
            // The activity loads and plays the SVGA at this URL and stops any running animation
            // first.
            activity.playSvga(decoration.svgaUrl);
            updateSendButton(decoration);
        }
    }

    @Override
    public void onDecorationApplied(Decoration decoration) {
        activity.updateSelection(decoration);
        if (decoration == null) {
            return;
        }
        activity.namePlatePreview.showTailLight(decoration);
        updateSendButton(decoration);
    }

    @Override
    public void onDecorationRemoved(Decoration decoration) {
        activity.updateSelection(decoration);
        if (decoration == null) {
            return;
        }
        activity.namePlatePreview.setHeadWearUrl(decoration.svgaUrl);
        updateSendButton(decoration);
    }

    @Override
    public void onDecorationDeleted(Decoration decoration) {
        activity.updateSelection(decoration);
        if (decoration == null) {
            return;
        }
        activity.namePlatePreview.showNamePlate(decoration);
        updateSendButton(decoration);
    }

    @Override
    public void onDecorationPositionChanged(Decoration decoration, int position) {
        // currentTab is written by the pager's page listener, so a fragment on another page cannot
        // replace the activity's decoration. Example: on page 2 a change reported with position 2
        // shows the tail light, and one reported with position 1 is dropped.
        if (activity.currentTab == position) {
            activity.decoration = decoration;
            // Cases 1 to 3 read fields of the decoration without a null check. Page 0 and any
            // other index skip the preview, but selection and button are still refreshed below.
            switch (activity.currentTab) {
                case 1:
                    activity.namePlatePreview.setHeadWearUrl(activity.decoration.svgaUrl);
                    break;
                case 2:
                    activity.namePlatePreview.showTailLight(activity.decoration);
                    break;
                case 3:
                    activity.namePlatePreview.showNamePlate(activity.decoration);
                    break;
            }
            activity.updateSelection(decoration);
            updateSendButton(decoration);
        }
    }
}
