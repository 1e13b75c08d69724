/*
 * Displays an error text that may be supplied before or after the view exists. setErrorData always
 * stores the text, and it writes the text to the TextView only once Layouted has been set at the
 * end of onCreateView. onStart writes the stored text again, so a value set before the view was
 * built still appears.
 */
package com.ta.ranguangzhou.dictionaryzi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ta.ranguangzhou.dictionaryzi.R;

public class SearchErrorFragment extends Fragment {

    private Context mContext;
    private String errorData;
    private TextView textview;
    private boolean Layouted;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_error, container, false);

        mContext = getContext();
        initView(rootView);
        initData();
        initEvent();
        Layouted = true;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        textview.setText(errorData);
    }

    private void initView(View rootView) {
        textview =  rootView.findViewById(R.id.error_text);
    }

    private void initData() {
        // Cleared at creation; onStart then replaces it with errorData.
        textview.setText("");
    }

    public String getErrorData() {
        return errorData;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
        if (Layouted)
            textview.setText(errorData);
    }

    private void initEvent() {

    }
}
