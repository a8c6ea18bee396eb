/*
 * View manager for "RNUploadImageView", an image container that takes part in the shared
 * CallbackStack. Each container pushes itself on the stack when attached and leaves it when
 * detached. The select prop moves the container to the top when its value changes, and the visible
 * prop asks the current RNBaseActivity to show its pick-image dialog. Results forwarded to the top
 * of the stack come back through the StackCallback methods: a picked path is loaded into the
 * ImageView, and success or failure goes to JS as the uploadSuccess or uploadFail event.
 */
package com.hi.cat.reactnative.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hi.cat.reactnative.RNBaseActivity;
import com.hi.cat.reactnative.callback.CallbackStack;
import com.hi.cat.reactnative.callback.StackCallback;
import com.hi.cat.utils.image.ImageLoader;

import java.util.Map;

import javax.annotation.Nullable;

public class RNUploadImageView extends ViewGroupManager<RNUploadImageView.UploadImageContainer> {
    private boolean selectState = false;
    /**
     * Holds the context of the most recently created view and is shared by every view this manager
     * creates. It is used only to reach the current activity.
     */
    private ThemedReactContext mReactContext;

    @ReactProp(name = "src")
    public void defaultSource(UploadImageContainer uploadImageContainer, String url) {
        ImageView imageView = uploadImageContainer.getImageView();
        ImageLoader.loadLocalImage(url, imageView);
    }

    @Override
    @Nullable
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Maps each native event name to the JS prop that receives it as a bubbling event:
        // uploadSuccess to onUploadSuccess and uploadFail to onUploadFail. sendUploadSuccess and
        // sendUploadFail emit these names.
        Map map = MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onUploadSuccess"));
        Map failMap = MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onUploadFail"));

        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("uploadSuccess", map);
        builder.put("uploadFail", failMap);

        return builder.build();
    }

    @ReactProp(name = "select")
    public void select(UploadImageContainer uploadImageContainer, boolean current) {
        // Only a change of value triggers the move, so sending the same value again does not
        // reorder the stack. A change in either direction, false to true or true to false, brings
        // this view to the top.
        if (uploadImageContainer.selectState != current) {
            // Has no effect if the container is not on the stack yet, for example before it is
            // attached.
            CallbackStack.getInstance().bringToFront(uploadImageContainer);
            uploadImageContainer.selectState = current;
        }
    }

    @ReactProp(name = "visible")
    public void visibleSelectDialog(UploadImageContainer uploadImageContainer, boolean visible) {
        // Only true acts; setting visible to false does not close the dialog.
        if (visible) {
            if (mReactContext != null) {
                Activity activity = mReactContext.getCurrentActivity();
                // Nothing happens if there is no current activity or it is not an RNBaseActivity.
                if (activity instanceof RNBaseActivity) {
                    RNBaseActivity baseActivity = (RNBaseActivity) activity;
                    baseActivity.showPickImageDialog();
                }
            }
        }
    }

    @javax.annotation.Nonnull
    @Override
    protected UploadImageContainer createViewInstance(@javax.annotation.Nonnull ThemedReactContext reactContext) {
        UploadImageContainer uploadImageContainer = new UploadImageContainer(reactContext);
        // Overwritten with each new view, so the manager always keeps the latest context.
        this.mReactContext = reactContext;
        return uploadImageContainer;
    }

    @javax.annotation.Nonnull
    @Override
    public String getName() {
        return "RNUploadImageView";
    }

    public static class UploadImageContainer extends FrameLayout implements StackCallback {
        private ImageView imageView;
        private boolean selectState = false;

        public ImageView getImageView() {
            return imageView;
        }

        @Override
        public void onFail() {
            sendUploadFail();
        }

        @Override
        public void onImageSelected(String path) {
            // Loads the picked path into this container's ImageView. No event is sent to JS at
            // this step.
            ImageLoader.loadImage(path, imageView);
        }

        public UploadImageContainer(@NonNull Context context) {
            this(context, null);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Pushing on attach makes the newest attached container the top. It receives results
            // until another container is pushed or brought forward.
            CallbackStack.getInstance().push(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Removing the container on detach keeps a detached view from receiving results.
            CallbackStack.getInstance().remove(this);
        }

        @Override
        public void requestLayout() {
            super.requestLayout();
            // Each layout request is followed by an immediate measure and layout through relayout.
            relayout();
        }

        @Override
        public void onSuccess(String url) {
            sendUploadSuccess(url);
        }

        public UploadImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public UploadImageContainer(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView);
        }

        // Measure and lay out immediately, since RN does not relayout native children on requestLayout
        public void relayout() {
            // Skips the work until the view has a real size, for example before its first layout.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            // EXACTLY specs fix the measured size to the current width and height.
            measure(
                    MeasureSpec.makeMeasureSpec(
                            getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            getHeight(), MeasureSpec.EXACTLY));
            // Example: left 10, top 20, padding 4 on each side and size 100×50 give bounds (14,
            // 24, 114, 74). With zero padding the view keeps its place and size.
            layout(
                    getPaddingLeft() + getLeft(),
                    getPaddingTop() + getTop(),
                    getWidth() + getPaddingLeft() + getLeft(),
                    getHeight() + getPaddingTop() + getTop());
        }

        public void sendUploadFail() {
            // The cast holds because containers are created with the ThemedReactContext passed to
            // createViewInstance, which is a ReactContext.
            ReactContext reactContext = (ReactContext) getContext();
            // Sent with a null payload and keyed by this view's id, so JS routes it to this
            // instance's onUploadFail.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    getId(),
                    "uploadFail",
                    null);
        }

        public void sendUploadSuccess(String url) {
            WritableMap map = Arguments.createMap();
            // JS reads the uploaded URL from event.nativeEvent.urlPath.
            map.putString("urlPath", url);
            ReactContext reactContext = (ReactContext) getContext();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    getId(),
                    "uploadSuccess",
                    map);
        }

    }
}
