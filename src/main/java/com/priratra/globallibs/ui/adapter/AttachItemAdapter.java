/*
 * Backs a RecyclerView of attachments whose list starts with a placeholder "add" entry, marked by
 * mimeType ADD_ICON, with added files placed after it. The static onItemClick and
 * onItemActionClick entry points forward a row position to the caller's
 * ItemClickListener.onAddClick and to removeItem. getFiles returns the URIs of the entries other
 * than the placeholder, in list order.
 */
package com.priratra.globallibs.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.ui.UIUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AttachItemClickListener;

public class AttachItemAdapter extends RecyclerView.Adapter<AttachItemAdapter.ViewHolder> {
    private List<FileInfo> mDataList;
    private Context mContext;
    private ItemClickListener mClickListener;
    /**
     * Stored as the placeholder's mimeType and compared with == in onBindViewHolder and getFiles.
     * That is a reference check, which matches because the placeholder holds this very constant.
     */
    final String ADD_ICON = "add_icon";

    public AttachItemAdapter(Context context, ItemClickListener clickListener) {
        mContext = context;
        mClickListener = clickListener;
        mDataList = new ArrayList<>();
        // 添加按钮图标
        FileInfo info = new FileInfo();
        // The drawable is turned into a Uri so the placeholder can be shown through setImageURI,
        // the same call used for image files.
        info.fileUri = UIUtil.drawable2Uri(R.drawable.btn_add_attach);
        info.mimeType = ADD_ICON;
        mDataList.add(info);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_attach_insert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileInfo info = mDataList.get(position);
        String mimeType = info.mimeType;
        // Placeholder row: the delete button and name are INVISIBLE rather than GONE, so they keep
        // their space, and the click goes on the icon itself instead of a delete button.
        if (mimeType == ADD_ICON) {
            holder.mImageIcon.setImageURI(info.fileUri);
            holder.mImageDel.setVisibility(View.INVISIBLE);
            holder.mFilename.setVisibility(View.INVISIBLE);
            // The position is captured at bind time and kept by the listener, which is why
            // removeItem rebinds the rows after a removal.
            holder.mImageIcon.setOnClickListener(new AttachItemClickListener(this, position, 0));
            holder.mImageIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.mImageDel.setVisibility(View.VISIBLE);
            // Image types show their own content. Other files show a generic icon with the file
            // name, and both kinds stretch with FIT_XY.
            if (ImageUtil.isImage(mimeType)) {
                holder.mImageIcon.setImageURI(info.fileUri);
                holder.mFilename.setVisibility(View.INVISIBLE);
            } else {
                holder.mFilename.setVisibility(View.VISIBLE);
                holder.mFilename.setText(info.fileName);
                holder.mImageIcon.setImageResource(R.drawable.file_icon_unknown);
            }
            holder.mImageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mImageDel.setOnClickListener(new AttachItemClickListener(this, position, 1));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Appends after all existing entries, so the placeholder stays first, and notifies only the
     * new row.
     */
    public void addItem(FileInfo info) {
        mDataList.add(info);
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * Example: with [add, a, b, c], removing 2 leaves size 3. The range call then covers (2, 1),
     * which rebinds c at its new index 2.
     */
    public void removeItem(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // The rows after it move up one: rebinding them gives their listeners the new positions.
        notifyItemRangeChanged(position, mDataList.size() - position);
    }

    /**
     * Returns an empty array when only the placeholder is left.
     */
    public Uri[] getFiles() {
        List<Uri> files = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            FileInfo info = mDataList.get(i);
            if (info.mimeType == ADD_ICON) {
                continue;
            }
            files.add(info.fileUri);
        }
        return files.toArray(new Uri[files.size()]);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageIcon;
        public ImageView mImageDel;
        public TextView mFilename;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageIcon = itemView.findViewById(R.id.img_icon);
            mImageDel = itemView.findViewById(R.id.img_del);
            mFilename = itemView.findViewById(R.id.file_name_tv);
        }
    }

    /**
     * pos is the value captured when the row was bound, and v is not used.
     */
    public static void onItemClick(AttachItemAdapter adapter, int pos, View v) {
        adapter.dispatchAddClick(pos);
    }

    public static void onItemActionClick(AttachItemAdapter adapter, int pos, View v) {
        adapter.onRemoveClick(pos);
    }

    private void onRemoveClick(int pos) {
        this.removeItem(pos);
    }

    private void dispatchAddClick(int pos) {
        mClickListener.onAddClick(pos);
    }

    /**
     * onAddClick receives the placeholder row's position.
     */
    public interface ItemClickListener {
        void onAddClick(int pos);
    }
}
