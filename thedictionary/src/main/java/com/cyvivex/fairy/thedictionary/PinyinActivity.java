/*
 * Looks up the word passed in the launching intent by posting it as a form field to a remote
 * pinyin query service, then lists the characters it returns. onCreate binds the views, starts a
 * loading animation and calls getData, which checks connectivity and sends the request
 * asynchronously with OkHttp. The network callback parses the JSON reply into Pinyin objects in
 * the shared list and posts SUSSESS or FAIL to the handler. The handler then either fills the
 * RecyclerView or shows a failure hint and toast.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinyinActivity extends AppCompatActivity {

    /**
     * Message codes carried in msg.what from the network callback to the handler; the handler acts
     * only on these two values.
     */
    private int FAIL = 0, SUSSESS = 1;

    /**
     * Filled by the network callback and handed to the adapter by the handler; its size decides
     * success, so an empty result counts as failure.
     */
    private List<Pinyin> list = new ArrayList<>();
    /**
     * Started in onCreate and stopped by the handler when either message arrives.
     */
    private LoadingDrawable loadingDrawable;

    @BindView(R.id.recyler)
    RecyclerView recyclerView;
    @BindView(R.id.iv_loading)
    ImageView loadingView;
    @BindView(R.id.hint)
    TextView tvHint;
    @BindView(R.id.iv_back)
    TextView tvBack;

    private PinyinAdapter pinyinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin);
        StatusBarUtil.setStatusBarColor(getWindow(), Color.rgb(0xe9,0xe9,0xe7));
        StatusBarUtil.setLightStatusBar(getWindow(),true);
        // Must follow setContentView, since binding looks the annotated views up in the inflated
        // layout; the loading setup below relies on loadingView being bound.
        ButterKnife.bind(this);

        //设置加载动画
        loadingDrawable = new LoadingDrawable(new WhorlLoadingRenderer(this));
        loadingView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();


        Intent intent = getIntent();
        String str = intent.getStringExtra("word");
        getData(str);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // FAIL, posted when the request fails or the reply doesn't parse, shows the failure too.
            if (msg.what==SUSSESS||msg.what==FAIL){
                loadingDrawable.stop();
                // Example: a reply whose reason is not the success text still posts SUSSESS, but
                // list stays empty, so the else branch shows the failure hint.
                if (msg.what==SUSSESS&&list.size()>0){
                    loadingView.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);

                    recyclerView.setLayoutManager(new LinearLayoutManager(PinyinActivity.this));
                    pinyinAdapter = new PinyinAdapter(PinyinActivity.this,list,null);
                    recyclerView.setAdapter(pinyinAdapter);
                }
                else {
                    loadingView.setVisibility(View.INVISIBLE);
                    tvHint.setText("查询失败，请检查查询内容是否正确");
                    Toast.makeText(PinyinActivity.this,"查询失败，请检查查询内容是否正确",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Without a network only a toast is shown; no message reaches the handler, so the loading
     * animation is not stopped.
     */
    private void getData(String str){
        if (isNetworkConnected(PinyinActivity.this)){

            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("word",str)
                    .build();
            Request request = new Request.Builder()
                    .url("http://dict.example/thirdparty/xhzd/querypy")
                    .post(requestBody)
                    .build();

            // enqueue returns at once and runs the callback on an OkHttp worker thread, which is
            // why results are passed back through the handler.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {


                    Message message = new Message();
                    message.what = FAIL;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.i("123", "onResponse: "+responseText);

                    try {
                        JSONObject jsonObject = new JSONObject(responseText);

                        // Entries are read only when the reason field equals the fixed success
                        // text; otherwise the loop is skipped and an empty list is reported as
                        // SUSSESS.
                        if (jsonObject.getString("reason").equals("返回成功")){
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("list");

                            for (int i=0;i<jsonArray.length();i++){

                                String json = jsonArray.get(i).toString();

                                // A missing key in any entry throws JSONException, and then FAIL
                                // is posted.
                                JSONObject jsonObject1 = new JSONObject(json);
                                String zi= jsonObject1.getString("zi");
                                String pinyin = jsonObject1.getString("pinyin");

                                String wubi = jsonObject1.getString("wubi");
                                String bushou = jsonObject1.getString("bushou");
                                String bihua = jsonObject1.getString("bihua");

                                // The constructor takes the radical and stroke fields before the
                                // wubi code, unlike the order they are read above.
                                Pinyin pinyin1 = new Pinyin(zi,pinyin,bushou,bihua,wubi);

                                list.add(pinyin1);
                            }

                        }

                        Message message = new Message();
                        message.what = SUSSESS;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error partway through leaves the entries already added in list,
                        // but FAIL makes the handler take the failure branch anyway.
                        handler.sendEmptyMessage(FAIL);
                    }

                }
            });
        }
        else {
            Toast.makeText(PinyinActivity.this,"无网络连接，请连接网络",Toast.LENGTH_SHORT).show();
        }
    }

    //判断是否有网络连接
    private boolean isNetworkConnected(Context context){
        // Returns true only when a context is given and the system reports an active network; a
        // non-null NetworkInfo is taken as connected without further checks.
        if (context!= null){
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null){
                return true;
            }

        }

        return false;
    }
}
