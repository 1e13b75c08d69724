/*
 * Binds a list of Pinyin records to RecyclerView rows inflated from item_pinyin, one row per list
 * entry. Each row shows the character in one view and the other four values in a second view. When
 * a listener is given, a click on a row reports that row's record and its current adapter
 * position.
 */
package com.cyvivex.fairy.thedictionary.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.fairy.thedictionary.R;
import com.cyvivex.fairy.thedictionary.pojo.Pinyin;

import java.util.List;

/**
 * One row per character: the character, then its pinyin, radical, strokes and wubi.
 */
public class PinyinAdapter extends RecyclerView.Adapter<PinyinAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Pinyin pinyin, int position);
    }

    private Context context;
    private List<Pinyin> list;
    private OnItemClickListener listener;

    /**
     * listener may be null; rows then take no clicks.
     */
    public PinyinAdapter(Context context, List<Pinyin> list, OnItemClickListener listener) {
        this.context = context;
        // The list is kept, not copied; later changes to it show only after the owner notifies the
        // adapter.
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pinyin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pinyin pinyin = list.get(position);
        holder.tvZi.setText(pinyin.getZi());
        // Pinyin on the first line, then radical, strokes and wubi on a second line, two spaces
        // apart: values p, r, s, w give "p\n部首：r  笔画：s  五笔：w".
        holder.tvDetail.setText(pinyin.getPinyin() + "\n部首：" + pinyin.getBushou()
                + "  笔画：" + pinyin.getBihua() + "  五笔：" + pinyin.getWubi());
        if (listener != null) {
            // The record is the one bound here, but the position is read at click time, so it
            // follows moves made after binding.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(pinyin, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvZi;
        TextView tvDetail;

        ViewHolder(View itemView) {
            super(itemView);
            tvZi = itemView.findViewById(R.id.tv_zi);
            tvDetail = itemView.findViewById(R.id.tv_detail);
        }
    }
}
