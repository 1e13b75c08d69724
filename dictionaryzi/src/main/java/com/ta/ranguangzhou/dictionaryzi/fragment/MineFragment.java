/*
 * Settings-style screen whose four rows open feedback, about and notice screens or run a clearing
 * step shown as a one-second spinner. onClick dispatches by view id. The feedback and about
 * screens receive isblack as the statusbarColor extra. The ProgressDialog is built once, reused on
 * later taps and dropped in onDestroyView.
 */
package com.ta.ranguangzhou.dictionaryzi.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ta.mylibrary.AboutActivity;
import com.ta.mylibrary.FeedbackActivity;
import com.ta.ranguangzhou.dictionaryzi.R;
import com.ta.ranguangzhou.dictionaryzi.bao.NoticeDetailActivity;
import com.ta.ranguangzhou.dictionaryzi.bao.ToastUtil;

public class MineFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private boolean inited = false;
    private TextView titleTv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_mine, container, false);
        initview();
        inited = true;
        return rootView;
    }

    private void initview() {
        rootView.findViewById(R.id.feedback_tv).setOnClickListener(this);
        rootView.findViewById(R.id.about_tv).setOnClickListener(this);
        rootView.findViewById(R.id.clean_tv).setOnClickListener(this);
        rootView.findViewById(R.id.user_tv).setOnClickListener(this);
    }

    /**
     * Not assigned anywhere in this class, so its default false is what the statusbarColor extras
     * carry.
     */
    private boolean isblack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_tv:
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("statusbarColor", isblack);
                startActivity(intent);
                break;
            case R.id.about_tv:
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                aboutIntent.putExtra("statusbarColor", isblack);
                startActivity(aboutIntent);
                break;
            case R.id.clean_tv:
                // Built on first use and kept, so repeated taps reuse one dialog;
                // setCancelable(false) keeps it up until the delayed dismiss.
                if (dialog == null) {
                    dialog = new ProgressDialog(getActivity());
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("正在清除...");
                }
                // The isShowing check avoids showing the dialog again while an earlier tap's
                // spinner is still up.
                if (!dialog.isShowing())
                    dialog.show();
                // Handler() binds to the Looper of the thread running onClick, and the runnable
                // runs there after 1000 ms. Each tap posts its own runnable, so two quick taps
                // produce two dismiss calls and two toasts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // dialog is null once onDestroyView has run, so a runnable that fires late
                        // skips the dismiss.
                        if (dialog != null)
                            dialog.dismiss();
                        ToastUtil.showToast(getActivity(), "清除完成！");
                    }
                }, 1000);

                break;
            case R.id.user_tv:
                NoticeDetailActivity.newInstance(getActivity());
                break;
        }
    }

    private ProgressDialog dialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses so the dialog does not outlive the view, and clears the field so the next tap
        // builds a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
