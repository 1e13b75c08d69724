/*
 * Sends the edit box text to a remote conversion service and puts the returned text back into the
 * box, with copy, cut and clear actions beside it. A button click trims the text and passes it
 * with a type code to convert, which posts both through OkGo. The network callbacks only build
 * Messages with what 200 or 404, and the handler turns those into a toast and, on success, new
 * edit text. The progress bar is shown from onStart to onFinish of each request and also acts as
 * the busy flag that blocks a second request.
 */
package com.ta.ranguangzhou.dictionaryzi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ta.ranguangzhou.dictionaryzi.CopyUtils;
import com.ta.ranguangzhou.dictionaryzi.JsonUtils;
import com.ta.ranguangzhou.dictionaryzi.R;
import com.ta.ranguangzhou.dictionaryzi.bao.ToastUtil;

import java.util.Map;

public class ConvertFragment extends Fragment implements View.OnClickListener {

    private String errorData;
    private View rootview;
    private TextView textview;
    private EditText editText;
    private boolean Layouted;
    private View bar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads the rootview field as well as its parameter, so this assignment must come
        // before it.
        rootview = inflater.inflate(R.layout.frag_convert, container, false);
        mContext = getContext();
        initView(rootview);
        initEvent();
        Layouted = true;
        return rootview;
    }


    private void initView(View rootView) {
        editText = rootView.findViewById(R.id.edit);
        bar = rootView.findViewById(R.id.progress_bar);
        rootview.findViewById(R.id.tofan).setOnClickListener(this);
        rootview.findViewById(R.id.tojian).setOnClickListener(this);
        rootview.findViewById(R.id.tofire).setOnClickListener(this);
        rootview.findViewById(R.id.copy).setOnClickListener(this);
        rootview.findViewById(R.id.cut).setOnClickListener(this);
        rootview.findViewById(R.id.clean).setOnClickListener(this);
    }

    private Context mContext;

    private void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // The text is trimmed before any action, so copy and cut also put the trimmed text on the
        // clipboard.
        String data = editText.getText().toString().trim();
        switch (v.getId()) {
            // The three conversion buttons differ only in the type code sent with the request.
            case R.id.tofan:
                convert(data, 1);
                break;
            case R.id.tojian:
                convert(data, 0);
                break;
            case R.id.tofire:
                convert(data, 2);
                break;
            case R.id.clean:
                editText.setText("");
                break;
            case R.id.copy:
                CopyUtils.copyToClipboard(mContext, data);
                break;
            // Cut is a copy followed by clearing the box.
            case R.id.cut:
                CopyUtils.copyToClipboard(mContext, data);
                editText.setText("");
                break;
        }
    }

    private String ss;

    /**
     * Bound to the Looper of the thread that creates the fragment; the views are touched only
     * here, never in the network callbacks.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 200 carries the converted text in obj; it replaces the input, so a further
                // conversion works on the result.
                case 200:
                    ToastUtil.showToast(getActivity(), "转换成功");
                    ss = (String) msg.obj;
                    editText.setText(ss);
                    return true;
                case 404:
                    ToastUtil.showToast(getActivity(), "转换失败");
                    return true;
            }
            // Any other code is left unhandled.
            return false;
        }
    });

    private void convert(String instr, int type) {
        // The bar is visible only between onStart and onFinish of a request, so a click during a
        // request is ignored.
        if (bar.getVisibility() == View.VISIBLE) {
            return;
        }

        // Empty input, including input that was only spaces before trimming, shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(instr)) {
            ToastUtil.showToast(getActivity(), "请输入转换内容");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("text", instr);
        params.put("type", type);
        // Tagged with this fragment so onDestroyView can cancel it by tag.
        OkGo.<String>post("http://api.example/thirdparty/charconvert")//
                .tag(this)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // An empty response body counts as failure, the same as a network error.
                        if (TextUtils.isEmpty(s)) {
                            Message message = new Message();
                            message.what = 404;
                            handler.sendMessage(message);
                        } else {
                            Map map = JsonUtils.fromJson(s, Map.class);
                            // A reply that is not a JSON object, or a missing or JSON-null
                            // "outstr", counts as failure. Any other value must be a JSON string,
                            // because the handler casts obj to String.
                            if (map == null || map.get("outstr") == null) {
                                Message message = new Message();
                                message.what = 404;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 200;
                                message.obj = map.get("outstr");
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Message message = new Message();
                        message.what = 404;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        bar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A conversion still pending must not reach the views that are gone.
        OkGo.getInstance().cancelTag(this);
    }
}
