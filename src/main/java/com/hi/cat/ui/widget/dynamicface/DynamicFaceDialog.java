/*
 * Bottom sheet that lists the room faces from the face core in a five-column grid and sends the
 * tapped one. The face list is fetched once when onCreate runs, and that same list backs both the
 * empty hint and the adapter. A tap closes the sheet first and then asks the face core to send
 * that face.
 */
package com.hi.cat.ui.widget.dynamicface;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.ui.widget.dialog.BaseBottomSheetDialog;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.face.FaceInfo;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.List;

/**
 * 房间表情面板：点一个表情发到麦上并关闭；表情未加载时显示提示
 */
public class DynamicFaceDialog extends BaseBottomSheetDialog {

    public DynamicFaceDialog(Context context) {
        super(context, R.style.PapaBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dynamic_face);
        List<FaceInfo> faces = CoreEventBus.getCoreInstance(IFaceCore.class).getFaceInfos();
        // The hint shows only for an empty list; the grid stays visible either way.
        findViewById(R.id.tv_empty).setVisibility(faces.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView faceList = findViewById(R.id.rv_face);
        faceList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        faceList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each cell is a 56 dp square ImageView built in code, so no item layout is
                // inflated.
                int size = DpUtils.dp2px(56);
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FaceInfo face = faces.get(position);
                // Only the frame at the face's animation start index is shown, loaded as a local
                // file.
                ImageLoader.loadLocalImage(face.getFacePath(face.getAnimationIndexStart()), (ImageView) holder.itemView);
                // The listener is set again on every bind, so a recycled cell always sends the
                // face now at its position.
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    CoreEventBus.getCoreInstance(IFaceCore.class).sendFace(face);
                });
            }

            @Override
            public int getItemCount() {
                return faces.size();
            }
        });
    }
}
