/*
 * Shows a JSONArray of issue objects as a ranked list. Each row has a 1-based number, the item's
 * "title", a highlight colour for the first three ranks, and a divider under every row except the
 * last. Tapping a row passes the title and "id" to the CallBack, if one is set. setData swaps the
 * array and rebinds every row.
 */
package com.priratra.globallibs.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotIssuesAdapter extends RecyclerView.Adapter<HotIssuesAdapter.ViewHolder> {

    private JSONArray data;
    private HotIssuesAdapter.CallBack callBack;

    public HotIssuesAdapter(JSONArray data, HotIssuesAdapter.CallBack callBack) {
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    public HotIssuesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_hot_issues, parent, false);
        return new HotIssuesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotIssuesAdapter.ViewHolder holder, int position) {
        // optJSONObject gives null for entries that are not objects; the holder is then left with
        // whatever it showed before.
        JSONObject item = data.optJSONObject(position);
        if (item == null) {
            return;
        }
        // Missing keys give "" for title and 0 for id.
        String title = item.optString("title");
        int id = item.optInt("id");
        holder.number.setText(String.valueOf(position + 1));
        // Example: position 2 shows "3" in the highlight colour, while position 3 shows "4" in
        // grey.
        if (position < 3) {
            holder.number.setTextColor(Color.parseColor("#FFFF7509"));
        } else {
            holder.number.setTextColor(Color.parseColor("#FF626672"));
        }
        // Only the last row hides its divider. Since setData rebinds all rows, the divider follows
        // the new end of the list.
        if (position == getItemCount() - 1) {
            holder.bottomBorder.setVisibility(View.GONE);
        } else {
            holder.bottomBorder.setVisibility(View.VISIBLE);
        }
        holder.issues.setText(title);
        holder.itemView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.forwardMessage(title, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows instead of a crash.
        return data == null ? 0 : data.length();
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView issues;
        private View bottomBorder;

        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            issues = itemView.findViewById(R.id.issues);
            bottomBorder = itemView.findViewById(R.id.bottomBorder);
        }
    }


    public interface CallBack {
        void forwardMessage(String title, int id);
    }

}
