/*
 * Inflates a bottom bar of room controls into this RelativeLayout, caches its child views and
 * routes each tap to one method of a single RoomBottomPanel set through setBottomViewListener.
 * Taps before a panel is set are dropped by the null checks in onClick. The other public methods
 * let the owner show or hide buttons, the game icon and the red-dot badge, and swap the mic and
 * remote-mute images. The mic button starts unclickable and showing the closed-mic image until
 * setMicBtnEnable(true) and setMicBtnOpen(true) are called.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.cat.menu.RoomBottomPanel;
import com.online.rapworld.R;

public class BottomView extends RelativeLayout implements View.OnClickListener {

  /**
   * Receiver of all click callbacks; it is null until setBottomViewListener is called, and while
   * null every tap does nothing.
   */
  private RoomBottomPanel listener;
  private ImageView micButton;
  private ImageView musicButton;
  private TextView sendMessageText;
  private ImageView sendGiftButton;
  private ImageView remoteMicButton;
  private ImageView faceButton;
  private ImageView gameButton;
  /**
   * Only shown or hidden through setRedPoint; it gets no click listener.
   */
  private ImageView redPointView;
  private ImageView chatSendButton;

  public BottomView(Context context) {
    super(context);
    initViews();
  }

  public BottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * All three constructors call this, so the views exist before any setter can run. The casts
   * require layout_bottom_view to declare these ids with these widget types; a missing id gives
   * null from findViewById.
   */
  private void initViews() {
    inflate(getContext(), R.layout.layout_bottom_view, this);
    micButton = (ImageView) findViewById(R.id.icon_room_open_mic);
    sendMessageText = (TextView) findViewById(R.id.room_send_msg);
    faceButton = (ImageView) findViewById(R.id.icon_room_face);
    sendGiftButton = (ImageView) findViewById(R.id.icon_room_send_gift);
    remoteMicButton = (ImageView) findViewById(R.id.icon_room_open_remote_mic);
    musicButton = (ImageView) findViewById(R.id.icon_music_flag);
    gameButton = (ImageView) findViewById(R.id.icon_room_game);
    redPointView = (ImageView) findViewById(R.id.iv_red_point);
    chatSendButton = (ImageView) findViewById(R.id.icon_chat_hall_send_message);

    micButton.setOnClickListener(this);
    sendMessageText.setOnClickListener(this);
    faceButton.setOnClickListener(this);
    sendGiftButton.setOnClickListener(this);
    remoteMicButton.setOnClickListener(this);
    musicButton.setOnClickListener(this);
    gameButton.setOnClickListener(this);
    chatSendButton.setOnClickListener(this);
    // This runs after the listener loop, so it removes the mic listener set above: the mic starts
    // unclickable with no listener.
    setMicBtnEnable(false);
    setMicBtnOpen(false);
  }

  /**
   * Only face, mic and music are hidden. GONE also frees their layout space, and the other buttons
   * keep their state.
   */
  public void hideButtons() {
    faceButton.setVisibility(GONE);
    micButton.setVisibility(GONE);
    musicButton.setVisibility(GONE);
  }

  public void showButtons() {
    faceButton.setVisibility(VISIBLE);
    micButton.setVisibility(VISIBLE);
    musicButton.setVisibility(VISIBLE);
  }

  /**
   * Dispatches on the view id. The music case passes musicButton itself, while the mic and
   * remote-mic cases pass this bar. Ids with no case are ignored.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.icon_room_open_mic:
        if (listener != null) {
          listener.attachTo(this);
        }
        break;
      case R.id.room_send_msg:
        if (listener != null) {
          listener.release();
        }
        break;
      case R.id.icon_music_flag:
        if (listener != null) {
          listener.setContentView(musicButton);
        }
        break;
      case R.id.icon_room_face:
        if (listener != null) {
          listener.refresh();
        }
        break;
      case R.id.icon_room_send_gift:
        if (listener != null) {
          listener.show();
        }
        break;
      case R.id.icon_chat_hall_send_message:
        if (listener != null) {
          listener.hide();
        }
        break;
      case R.id.icon_room_open_remote_mic:
        if (listener != null) {
          listener.detachFrom(this);
        }
        break;
      case R.id.icon_room_game:
        if (listener != null) {
          listener.reset();
        }
        break;
    }
  }

  public void setBottomViewListener(RoomBottomPanel listener) {
    this.listener = listener;
  }

  /**
   * False uses GONE, so a hidden game icon takes no layout space.
   */
  public void setGameState(boolean gameState) {
    gameButton.setVisibility(gameState ? View.VISIBLE : View.GONE);
  }

  /**
   * Both steps are paired because View.setOnClickListener with a non-null listener makes a view
   * clickable again. Enabling reattaches this view as the listener.
   */
  public void setMicBtnEnable(boolean enable) {
    if (enable) {
      micButton.setClickable(true);
      micButton.setOnClickListener(this);
    } else {
      micButton.setClickable(false);
      micButton.setOnClickListener(null);
    }
  }

  public void setMicBtnOpen(boolean open) {
    if (open) {
      micButton.setImageResource(R.drawable.icon_room_open_mic);
    } else {
      micButton.setImageResource(R.drawable.icon_room_close_mic);
    }
  }

  public void setRedPoint(boolean enable) {
    redPointView.setVisibility(enable ? View.VISIBLE : View.GONE);
  }

  /**
   * True shows the mute-close image and false shows the mute-open image.
   */
  public void setRemoteMuteOpen(boolean open) {
    if (open) {
      remoteMicButton.setImageResource(R.drawable.icon_remote_mute_close);
    } else {
      remoteMicButton.setImageResource(R.drawable.icon_remote_mute_open);
    }
  }
}
