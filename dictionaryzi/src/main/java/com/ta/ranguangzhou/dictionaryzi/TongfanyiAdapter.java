/*
 * Shows a list of strings as underlined text rows and reports which row was tapped to an optional
 * ItemClickLintener. setData swaps the list and redraws every row. The list must not be null,
 * since the item count and every bind read it directly.
 */
package com.ta.ranguangzhou.dictionaryzi;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ta.ranguangzhou.dictionaryzi.adapter.ItemClickLintener;

import java.util.List;

public class TongfanyiAdapter extends RecyclerView.Adapter{

    /**
     * Backing list, held by reference from whoever passed it in; row positions index it directly.
     */
    List<String> data;

    private ItemClickLintener itemClickLintener;

    public ItemClickLintener getItemClickLintener() {
        return itemClickLintener;
    }

    public void setItemClickLintener(ItemClickLintener itemClickLintener) {
        this.itemClickLintener = itemClickLintener;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
        // Every row is rebound, because no finer change notice is sent.
        notifyDataSetChanged();
    }

    public TongfanyiAdapter(List<String> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tongfanyi,parent,false);
        TextView textView=view.findViewById(R.id.item_tongfanyi);
        // The underline is added once, when the row view is made, and it stays when the view is
        // reused.
        textView.setPaintFlags(textView.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Myholder myholder=(Myholder) holder;
        myholder.textView.setText(data.get(position));
        // A new listener is set on each bind and reports the row's text and position; when no
        // listener is set, taps are ignored.
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (itemClickLintener!=null){
                   itemClickLintener.onItemClicked(data.get(position),position);
               }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Myholder extends RecyclerView.ViewHolder{

TextView textView;
        public Myholder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.item_tongfanyi);
        }
    }
}
