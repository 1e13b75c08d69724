/*
 * Looks up one character, given as the "word" extra, and fills a details panel with the reply.
 * onCreate starts a spinner and calls getData, which posts a form through OkHttp on a background
 * thread. The callback parses the JSON reply into fields and posts SUSSESS or FAIL to handler.
 * handler runs on the main thread and either hides the spinner and shows the panel, or stops the
 * spinner and shows the failure hint and a toast. The parsed fields are shared by the two threads,
 * and handler reads them only after the message arrives.
 */
package com.cyvivex.fairy.thedictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.dinus.com.loadingdrawable.render.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.rotate.WhorlLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivex.fairy.thedictionary.utils.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one character's details for the "word" extra: pinyin, radical, strokes, wubi and the
 * joined explanations.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate, which runs before getData, so they are set before any
     * reply can reach handler.
     */
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_duyin)
    TextView tvDuyin;
    @BindView(R.id.tv_bushou)
    TextView tvBushou;
    @BindView(R.id.tv_bihua)
    TextView tvBihua;
    @BindView(R.id.tv_xiangjie)
    TextView tvXiangjie;
    @BindView(R.id.tv_wubi)
    TextView tvWubi;
    // 等待提示
    @BindView(R.id.hint)
    TextView tvHint;
    @BindView(R.id.iv_loading)
    ImageView loadingView;
    @BindView(R.id.li_result)
    LinearLayout liResult;
    @BindView(R.id.iv_back)
    TextView tvBack;

    /**
     * Written on OkHttp's background thread and read by handler only after SUSSESS is posted.
     */
    private String zi, pinyin, wubi, bushou, bihua;
    /**
     * Explanations array from the reply; only its joined form in text is shown.
     */
    private JSONArray xiangjie;
    /**
     * Starts as "" so the first += does not put "null" in front of the text.
     */
    private String text = "";


    //表示请求失败和成功
    private int FAIL = 0, SUSSESS = 1;

    /**
     * Spinner shown in loadingView; started in onCreate and stopped by handler on both outcomes.
     */
    private LoadingDrawable loadingDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setStatusBarColor(getWindow(), Color.rgb(0xe9,0xe9,0xe7));
        StatusBarUtil.setLightStatusBar(getWindow(),true);
        // Must come after setContentView, because binding finds the views in the inflated layout.
        ButterKnife.bind(this);

        loadingDrawable = new LoadingDrawable(new WhorlLoadingRenderer(this));
        loadingView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        Intent intent = getIntent();
        // This local is separate from the text field that onResponse fills and handler shows.
        String text = intent.getStringExtra("word");
        // getData returns before any reply; the views are filled later, when handler gets its
        // message.
        getData(text);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Made with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the main looper and may touch views that the OkHttp callback must not.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any what other than SUSSESS, FAIL included, takes the failure branch.
            if (msg.what==SUSSESS){

//                更新UI也要在主线程中进行
                    tvHint.setVisibility(View.GONE);
                    // GONE, not INVISIBLE, so the spinner and hint take no space above the result
                    // panel.
                    loadingView.setVisibility(View.GONE);
                    loadingDrawable.stop();
                    liResult.setVisibility(View.VISIBLE);
                    // The labels are added here; the fields hold the bare values from the reply.
                    tvDuyin.setText("拼音："+pinyin);
                    tvWord.setText(zi);
                    tvBihua.setText("笔画："+bihua);
                    tvBushou.setText("部首："+bushou);
                    tvWubi.setText("五笔："+wubi);
                    // Every explanation entry is followed by a blank line. For example, entries
                    // "a" and "b" give "a\n\nb\n\n".
                    tvXiangjie.setText(text);
            }
            else {
                // On failure the spinner is only made INVISIBLE, liResult is left as it was, and
                // the hint view is reused for the message.
                loadingDrawable.stop();
                loadingView.setVisibility(View.INVISIBLE);
                tvHint.setText("查询失败，请检查查询内容是否正确");
                Toast.makeText(SearchActivity.this,"查询失败，请检查查询内容是否正确",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends str as the form field "word" and returns at once. The reply is shown through handler.
     */
    private void getData(String str){
        // Without an active network no request is made and handler gets no message; only the toast
        // is shown.
        if (isNetworkConnected(this)){

            // A new client for each lookup; getData runs once per onCreate.
            OkHttpClient client = new OkHttpClient();
            // FormBody URL-encodes str, so a Chinese character is sent as its percent-encoded
            // UTF-8 bytes.
            RequestBody requestBody = new FormBody.Builder()
                    .add("word",str)
                    .build();
            Request request = new Request.Builder()
                    .url("http://dict.example/thirdparty/xhzd/query")
                    .post(requestBody)
                    .build();

            // enqueue runs the call on OkHttp's own threads, so both callbacks run off the main
            // thread and only post to handler.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {

                    // Reached when the service cannot be reached or the connection fails.
                    Message message = new Message();
                    message.what = FAIL;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    // Reads the whole body at once; a body that is not a JSON object, such as an
                    // HTML page, makes the JSONObject constructor throw and leads to FAIL.
                    String responseText = response.body().string();
                    Log.i("123", "onResponse: "+responseText);

                    try {
                        JSONObject jsonObject = new JSONObject(responseText);

                        // The fields are filled only when "reason" equals this exact text. Other
                        // replies post FAIL.
                        boolean found = jsonObject.getString("reason").equals("返回成功");
                        if (found){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("result");

                            zi = jsonObject1.getString("zi");
                            pinyin = jsonObject1.getString("pinyin");
                            wubi = jsonObject1.getString("wubi");
                            bushou = jsonObject1.getString("bushou");
                            bihua = jsonObject1.getString("bihua");
                            // If any of these keys is missing, JSONException is thrown and FAIL
                            // is posted.
                            xiangjie = jsonObject1.getJSONArray("xiangjie");

                            for (int i=0;i<xiangjie.length();i++){

                                // Appends to the field, so each entry keeps its position in the
                                // array.
                                text+=xiangjie.get(i).toString()+"\n\n";

                            }
                        }

                        // found false means the reply parsed but reason had another text; the
                        // fields are left untouched and FAIL is posted.
                        Message message = new Message();
                        message.what = found ? SUSSESS : FAIL;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        // Some fields may already be written when this runs, but FAIL makes
                        // handler ignore them.
                        e.printStackTrace();
                        handler.sendEmptyMessage(FAIL);
                    }


                }
            });
        }
        else {
            // Shown straight away, since getData is called on the main thread from onCreate.
            Toast.makeText(SearchActivity.this,"无网络连接，请连接网络",Toast.LENGTH_SHORT).show();
        }
    }

    //判断是否有网络连接
    private boolean isNetworkConnected(Context context){
        // A null context gives false, the same as no network.
        if (context!= null){
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Null when no network is active; any non-null value counts as connected here,
            // whatever its state.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null){
                return true;
            }

        }

        return false;
    }

}
