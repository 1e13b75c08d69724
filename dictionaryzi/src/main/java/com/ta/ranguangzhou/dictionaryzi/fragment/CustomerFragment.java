/*
 * Shows a grid of bushou entries grouped under headers, read from the bushou.json asset, with a
 * search box; tapping an entry or submitting a query opens SearchActivity. obtainDataList builds
 * the groups and records in indexs the adapter position of each header. The grid's SpanSizeLookup
 * reads indexs so that headers fill a whole row of three cells while entries take one cell each.
 * initData must run before initEvent, because it creates the adapter that initEvent attaches a
 * listener to. notifyData and inputDialog handle a separate list of saved examples through
 * Constants.
 */
package com.ta.ranguangzhou.dictionaryzi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.ranguangzhou.dictionaryzi.AssetUtils;
import com.ta.ranguangzhou.dictionaryzi.Constants;
import com.ta.ranguangzhou.dictionaryzi.R;
import com.ta.ranguangzhou.dictionaryzi.SearchActivity;
import com.ta.ranguangzhou.dictionaryzi.model.Bushou;
import com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader.PinnedHeaderItemDecoration;
import com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader.PinnedHeaderRecyclerView;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.ItemClickLintener;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.PatrolGroupAdapter;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.expand.ExpandGroupItemEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CustomerFragment extends Fragment {

    private Context mContext;
    private PinnedHeaderRecyclerView mRecyclerView;
    private SearchView searchView;
    private List<String> data;
    private PatrolGroupAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_customer, container, false);
        mContext = getContext();
        initView(rootView);
        // Must run before initEvent, which sets a click listener on the adapter created here.
        initData();
        initEvent();
        return rootView;
    }

    private void initView(View rootView) {
        searchView = rootView.findViewById(R.id.search_view);
        mRecyclerView = rootView.findViewById(R.id.example_rv);
    }

    private void initEvent() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap on the box opens SearchActivity without any extra.
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("idiom", query);
                startActivity(intent);
                // Collapses the box after the launch so it returns to its idle state.
                searchView.onActionViewCollapsed();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's own handling.
                return false;
            }
        });

        adapter.setItemClickLintener(new ItemClickLintener() {
            @Override
            public void onItemClicked(Object item, View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The entries are bushou strings, so the cast holds; the extra bushou=true marks
                // the search as started from this grid.
                intent.putExtra("idiom", (String)item);
                intent.putExtra("bushou", true);
                startActivity(intent);
            }
        });
    }

    private List<String> obtinHistory() {
        // Copies the values of the stored example map into a new list.
        return new ArrayList<>(Constants.getExample(getContext()).values());
    }

    /**
     * Maps an adapter position (Integer) to its header label; filled by obtainDataList and read by
     * the span lookup in initData.
     */
    private HashMap indexs;

    private List<ExpandGroupItemEntity<String, String>> obtainDataList() {
        indexs = new HashMap();
        List<ExpandGroupItemEntity<String, String>> dataList = new ArrayList<>();
        String json = AssetUtils.getJson(getContext(), "bushou.json");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Bushou>>() {
        }.getType();
        // Each element is cast to Bushou in the loop below.
        List list = gson.fromJson(json, type);
        // 按笔画分组，10画及以上归为一组
        TreeMap<Integer, List<String>> bs = new TreeMap<>();
        // The TreeMap keeps groups in ascending key order, so headers run from the smallest count
        // upward.
        for (Object o : list) {
            Bushou b = (Bushou) o;
            // parseInt throws on a non-numeric getBihua value, which would stop the whole grid
            // from being built.
            int bihua = Integer.parseInt(b.getBihua());
            if (bihua >= 10) bihua = 10;
            if (bs.containsKey(bihua)) {
                bs.get(bihua).add(b.getBushou());
            } else {
                List<String> tmp = new ArrayList<>();
                tmp.add(b.getBushou());
                bs.put(bihua, tmp);
            }
        }

        int index = 0;
        for (Map.Entry entry : bs.entrySet()) {
            ExpandGroupItemEntity<String, String> entity = new ExpandGroupItemEntity<>();
            // Key 10 holds every value from 10 up, so its header reads 10+画; key 3, for example,
            // gives 3画.
            entity.setParent((entry.getKey().equals(10) ? "10+" : entry.getKey()) + "画");
            entity.setChildList((List<String>) entry.getValue());
            entity.setExpand(true);

            // Each group occupies its header plus its entries, so groups of 3 and 5 entries put
            // headers at positions 0 and 4, and index ends at 10.
            indexs.put(index, entity.getParent());
            if (entity.getChildList().size() > 0) {
                dataList.add(entity);
                index += entity.getChildList().size() + 1;
            }
        }
        return dataList;
    }

    private void initData() {
        data = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PatrolGroupAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
        adapter.setData(obtainDataList());

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header position takes all 3 spans so the header sits alone on its row; every
                // other position takes one cell.
                return indexs.containsKey(position) || position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    private void notifyData() {
        if (data != null) {
            data.clear();
        } else {
            data = new ArrayList<>();
        }
        data.addAll(obtinHistory());
        // A trailing "+" entry is added after the saved examples.
        data.add("+");
        adapter.notifyDataSetChanged();
    }

    private void inputDialog(Context context) {
        final EditText et = new EditText(context);
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("新增收藏")
                .setView(et, 60, 10, 60, 0)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // The button exists only after show. Replacing its listener here keeps the dialog open
        // when the input is empty; it closes only through dismiss after a save.
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = et.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    Constants.saveExample(getContext(), input);
                    notifyData();
                    dialog.dismiss();
                }
            }
        });
    }
}
