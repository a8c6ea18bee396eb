/*
 * Lays out a row of dialog buttons that share a fixed width across the screen. Each button shows
 * its text in a highlight color when flags is 2 and a faded color otherwise. A tap reports the
 * button index to OnButtonClickListener. The button list is copied once in the constructor, and no
 * method here changes it afterwards. The divider after each button and the width of each button
 * depend on how many buttons there are.
 */
package com.hi.cat.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.utils.DpUtils;
import com.hi.papa.views.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MicroPersonalInfoAdapter extends RecyclerView.Adapter<MicroPersonalInfoAdapter.ButtonViewHolder> {

    private List<DialogButton> items = new ArrayList<DialogButton>();
    private OnButtonClickListener listener = null;
    private int itemWidth = 0;
    private Context context;

    public MicroPersonalInfoAdapter(Context context,List<DialogButton> buttons) {
        // Computed once: screen width minus 40dp in pixels. For example, 1080 minus 120 at density
        // 3 gives 960.
        itemWidth = ScreenUtil.screenWidth - DpUtils.dp2px(40.0F);
        items.clear();
        if(buttons != null && buttons.size()>0){
            items.addAll(buttons);
        }

        this.context = context;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, final int position) {
        DialogButton button = items.get(position);

        // Only flags 2 gets the highlight color; any other value gets the faded one.
        if(button.flags == 2){
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.app_color_07FFF7));
        }else{
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.app_color_FFFFFF_20));
        }

        holder.textView.setText(button.text);
        holder.textView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick2(position);
            }
        });

        // One button spans the full 960 with no divider. Two buttons get 480 each, with a divider
        // after the first only. Three buttons get 320 each, with dividers after all but the last.
        if (getItemCount() == 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.itemView.getLayoutParams().width = itemWidth;
        } else if (getItemCount() == 2) {
            if (position % 2 == 0) {
                holder.lineView.setVisibility(View.VISIBLE);
            } else {
                holder.lineView.setVisibility(View.GONE);
            }
            holder.itemView.getLayoutParams().width = itemWidth / 2;
        } else if (getItemCount() == 3) {
            if(position == getItemCount()-1){
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }
            holder.itemView.getLayoutParams().width = itemWidth / 3;
        } else {
            if(position == getItemCount()-1){
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }
            holder.itemView.getLayoutParams().width = itemWidth / 4;
        }

    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(com.online.rapworld.R.layout.item_micro_personal_button, parent, false);
        return new ButtonViewHolder(itemView);
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private View lineView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(com.online.rapworld.R.id.display);
            lineView = itemView.findViewById(com.online.rapworld.R.id.view_line);
        }
    }

    public interface OnButtonClickListener {
        /**
         * 回调
         *
         * @param index 被点击的index
         */
        public void onClick2(int index);
    }
}
