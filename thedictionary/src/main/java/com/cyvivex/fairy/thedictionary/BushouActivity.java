/*
 * Shows the characters filed under one radical, sent over from the home screen as the "word"
 * extra. onCreate starts a whorl loading animation and calls getData, which posts the word as a
 * form field to the radical query service through an asynchronous OkHttp call. The callback runs
 * off the main thread: it parses each entry of result.list into a Pinyin, appends it to the shared
 * list field, then sends a SUSSESS or FAIL message. The handler, on the main thread, stops the
 * animation and either shows the list through a PinyinAdapter or shows a failure hint and toast.
 */
package com.cyvivex.fairy.thedictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dinus.com.loadingdrawable.render.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.rotate.WhorlLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivex.fairy.thedictionary.adpater.PinyinAdapter;
import com.cyvivex.fairy.thedictionary.pojo.Pinyin;
import com.cyvivex.fairy.thedictionary.utils.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BushouActivity extends AppCompatActivity {
    @BindView(R.id.recyler)
    RecyclerView recyclerView;
    private PinyinAdapter pinyinAdapter;
    /**
     * Message codes carried in Message.what between the OkHttp callback and the handler.
     */
    private int FAIL = 0;
    private int SUSSESS = 1;
    @BindView(R.id.iv_loading)
    ImageView loadingView;
    private LoadingDrawable loadingDrawable;
    @BindView(R.id.hint)
    TextView tvHint;
    @BindView(R.id.iv_back)
    TextView tvBack;
    /**
     * Filled on OkHttp's thread and only handed to the adapter after the handler message arrives,
     * so the adapter gets the list once parsing has finished.
     */
    private List<Pinyin> list = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views while the network callbacks may not.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // FAIL, sent when the request fails or the reply doesn't parse, shows the failure too.
            if (msg.what == SUSSESS || msg.what == FAIL) {
                loadingDrawable.stop();
                // A success with no items is shown as a failure: if the reason is not the success
                // string, nothing is added, SUSSESS is still sent, and list.size() is 0.
                if (msg.what == SUSSESS && list.size() > 0) {
                    loadingView.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    recyclerView.setLayoutManager(new LinearLayoutManager(BushouActivity.this));
                    pinyinAdapter = new PinyinAdapter(BushouActivity.this, list, null);
                    recyclerView.setAdapter(pinyinAdapter);
                } else {
                    // INVISIBLE rather than GONE keeps the loading image's space, so the hint text
                    // stays where it was.
                    loadingView.setVisibility(View.INVISIBLE);
                    tvHint.setText("查询失败，请检查查询内容是否正确");
                    Toast.makeText(BushouActivity.this, "查询失败，请检查查询内容是否正确", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin);
        StatusBarUtil.setStatusBarColor(getWindow(), Color.rgb(233, 233, 231));
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        ButterKnife.bind(BushouActivity.this);
        // The animation starts before the request so it spins for the whole wait; only the handler
        // stops it.
        loadingDrawable = new LoadingDrawable(new WhorlLoadingRenderer(this));
        loadingView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        // HomeActivity passes the trimmed input text.
        getData(getIntent().getStringExtra("word"));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs once from onCreate; with no active network it shows a toast and sends no request or
     * message.
     */
    private void getData(String word) {
        if (isNetworkConnected(BushouActivity.this)) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("word", word)
                    .build();
            Request request = new Request.Builder()
                    .url("http://dict-service.example/thirdparty/xhzd/querybs")
                    .post(formBody)
                    .build();
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
            // they reach the UI only through handler.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = new Message();
                    msg.what = FAIL;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so the whole reply is kept as a string
                    // before parsing.
                    String json = response.body().string();
                    Log.i("123", "onResponse: " + json);
                    JSONObject object;
                    try {
                        object = new JSONObject(json);
                        String reason = object.getString("reason");
                        // Entries are read only when the reason equals the service's success text;
                        // any other reason leaves list unchanged.
                        if (reason.equals("返回成功")) {
                            JSONArray jsonArray = object.getJSONObject("result").getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into text and parsed again as its
                                // own JSONObject; all five keys must be present.
                                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                String zi = jsonObject.getString("zi");
                                String pinyin = jsonObject.getString("pinyin");
                                String wubi = jsonObject.getString("wubi");
                                String bushou = jsonObject.getString("bushou");
                                String bihua = jsonObject.getString("bihua");
                                // The constructor takes the fields in the order zi, pinyin,
                                // bushou, bihua, wubi, which is not the order they are read in.
                                Pinyin content = new Pinyin(zi, pinyin, bushou, bihua, wubi);
                                list.add(content);
                            }
                        }
                        Message msg = new Message();
                        msg.what = SUSSESS;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(FAIL);
                    }
                }
            });
        } else {
            Toast.makeText(BushouActivity.this, "无网络连接，请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断网络状态
     *
     * @param context 当前界面的上下文
     * @return true 为有网络连接，false为无网络连接
     */
    private boolean isNetworkConnected(Context context) {
        // A null context gives false. Any non-null active network counts as connected, whatever
        // state that network reports.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return true;
            }
        }
        return false;
    }
}
