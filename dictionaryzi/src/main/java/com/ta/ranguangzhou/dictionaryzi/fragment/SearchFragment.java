/*
 * Lists search hits as "zi  pinyin" rows and reports taps to an ItemClickedListener. It runs in
 * one of two modes, chosen by whichever setter was called last: setWord shows a single word and
 * setWordItems shows a list. Both setters call notifyData, which rebuilds the rows only after
 * onCreateView has finished. Data given earlier is kept and shown by the notifyData call in
 * onStart.
 */
package com.ta.ranguangzhou.dictionaryzi.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ta.ranguangzhou.dictionaryzi.R;
import com.ta.ranguangzhou.dictionaryzi.TongfanyiAdapter;
import com.ta.ranguangzhou.dictionaryzi.adapter.ItemClickLintener;
import com.ta.ranguangzhou.dictionaryzi.model.SearchResults;
import com.ta.ranguangzhou.dictionaryzi.model.WordResult;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    private static final String TAG = "SearchFragment";
    private boolean mViewInflateFinished;
    private RecyclerView recyclerView;
    private TongfanyiAdapter adapter;
    List<String> list;
    private ItemClickedListener itemClickedListener;
    List<SearchResults.ResultBean.WordItem> wordItems;
    WordResult.Word word;
    boolean isWord;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.frag_history, container, false);
        recyclerView = rootView.findViewById(R.id.search_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        list = new ArrayList<>();
        // The adapter is constructed with this list object; notifyData clears and refills it
        // rather than assigning a new one.
        adapter = new TongfanyiAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickLintener(new ItemClickLintener() {
            @Override
            public void onItemClicked(Object item, int position) {
                // In word mode the only row is word, so its id and the word object are passed; in
                // list mode the tapped position picks the item and null goes as the object. Taps
                // are dropped while no listener is set.
                if (itemClickedListener != null){
                    if (isWord)
                        itemClickedListener.onItemClicked(word.getId(), word);
                    else
                        itemClickedListener.onItemClicked(wordItems.get(position).getId(), null);
                }
            }
        });

        mViewInflateFinished = true;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        notifyData();
    }

    public List<SearchResults.ResultBean.WordItem> getWordItems() {
        return wordItems;
    }

    public WordResult.Word getWord() {
        return word;
    }

    public void setWordItems(List<SearchResults.ResultBean.WordItem> wordItems) {
        this.wordItems = wordItems;
        // Switches to list mode; isWord alone decides which field notifyData and the click handler
        // read.
        isWord = false;
        notifyData();
    }

    public void setWord(WordResult.Word word) {
        this.word = word;
        isWord = true;
        notifyData();
    }

    private void notifyData() {
        if (mViewInflateFinished){
            if (list != null){
                list.clear();
            }else{
                list = new ArrayList<>();
            }
            if (isWord){
                // The two fields are joined with two spaces, so zi "A" and pinyin "b" give "A  b".
                list.add(word.getZi() + "  " + word.getPinyin());
            }else{
                // A null item list is replaced by an empty one, which leaves no rows.
                if (wordItems == null)
                    wordItems = new ArrayList<>();
                for (SearchResults.ResultBean.WordItem wordItem : wordItems) {
                    list.add(wordItem.getZi() + "  " + wordItem.getPinyin());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public ItemClickedListener getItemClickedListener() {
        return itemClickedListener;
    }

    public void setItemClickedListener(ItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    /**
     * Receives the tapped item's id and, only in word mode, the Word object.
     */
    public interface ItemClickedListener{
        void onItemClicked(String id, Object item);
    }
}
