/*
 * Shows the dictionary entry for one character, either from a word handed in through setData or,
 * when only an id is known, from a POST lookup made with OkGo. Every render goes through
 * notifyDatachanged, which does nothing until onCreateView has found the views, then renders the
 * held word or starts the query. The request callbacks post Messages to the handler. A good reply
 * stores the word and calls notifyDatachanged again, which then takes the render branch, while
 * failures write a message into the detail text. Requests are tagged with the fragment so
 * onDestroyView can cancel them.
 */
package com.ta.ranguangzhou.dictionaryzi.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ta.ranguangzhou.dictionaryzi.JsonUtils;
import com.ta.ranguangzhou.dictionaryzi.R;
import com.ta.ranguangzhou.dictionaryzi.model.WordResult;

import java.util.List;

public class ShowFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // stroke symbols indexed by the digits '1'..'5' of the stroke order
    private static final String[] orderNo = {"\u4e00","\u4e28","\u4e3f","\u4e36","\u4e5b"};
    private TextView bihuaText, nameText,pinyinText,bushouText,wubiText,bisunText,jiesText,textView;
    private View root,scrollview;
    private View bar;

    private WordResult.Word word;
    private String id;

    private OnFragmentInteractionListener mListener;

    public ShowFragment() {
        // Required empty public constructor
    }

    /**
     * A non-null word takes priority over the id, so passing a word skips the network lookup.
     * Called before the views exist, it renders nothing until the first onStart.
     */
    public void setData(String id,WordResult.Word word){
        this.id=id;
        this.word=word;
        notifyDatachanged();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The showed flag limits this catch-up render to the first start, which covers data set
        // before inflation.
        if (!showed){
            notifyDatachanged();
            showed=true;
        }
    }

    private boolean showed;
    private boolean mViewInflateFinished;

    /**
     * Before inflation the view fields are still null, so the guard makes this a no-op. The scroll
     * area is hidden first and made visible only after show has filled it, so it stays hidden
     * while a query runs.
     */
    private void notifyDatachanged(){

        if (mViewInflateFinished){
            scrollview.setVisibility(View.GONE);
            if (word!=null){
                show();
                scrollview.setVisibility(View.VISIBLE);
            }else if (id!=null){
                queryByid(id);
            }
        }
    }

    private void show(){
        nameText.setText(word.getZi());
        pinyinText.setText(word.getPinyin());
        bihuaText.setText(Html.fromHtml("笔画：  <font color='#000'>" +word.getBihua()+"画</font>"));
        bushouText.setText(Html.fromHtml("部首：  <font color='#000'>" +word.getBushou()+"</font>"));
        wubiText.setText(Html.fromHtml("五笔：  <font color='#000'>" +word.getWubi()+"</font>"));
        List<String> jijie=word.getJijie();
        String bisun="";
        String jies="";
        // The last jijie entry holds the stroke order and index 2 the short explanation. If index
        // 1 starts with a full-width parenthesis and a fourth entry exists, index 3 is used
        // instead: with four entries and such a second one, jies is jijie.get(3). With two
        // entries, jies stays empty.
        if (jijie!=null&&!jijie.isEmpty()){
            bisun=jijie.get(jijie.size()-1);
            if (jijie.size()>2){
                jies=jijie.get(2);
                String second=jijie.get(1);
                if (second!=null&&second.startsWith("（")&&jijie.size()>3){
                    jies=jijie.get(3);
                }
            }
        }
        jiesText.setText(jies+"");
        // The first five characters are dropped, so a value of five characters or fewer gives no
        // strokes.
        bisun=(bisun!=null&&bisun.length()>5)?bisun.substring(5):"";
        String bisuns="";
        // Each digit '1'..'5' maps to orderNo index 0..4 and any other character is skipped. For
        // example, a remainder of "12" gives the first two symbols, each followed by a space.
        for (int i=0;i<bisun.length();i++){
            int index=bisun.charAt(i)-'1';
            if (index>=0&&index<orderNo.length){
                bisuns+=orderNo[index]+" ";
            }
        }
        bisunText.setText(Html.fromHtml("笔顺： <font color='#000'>" +bisuns+"</font>"));
        List<String> infos=word.getXiangjie();
        String s="";
        for (String string:infos){
            String line=string.trim();
            // A line that begins with the character itself gets an extra newline, which leaves a
            // blank line after it.
            if (line.length()>0&&word.getZi().equals(String.valueOf(line.charAt(0)))){
                line+="\n";
            }
            // indent every non-empty line that is not a section heading
            if (line.length()>0&&!line.startsWith("〖")&&!line.startsWith("【")){
                line="\t"+line;
            }
            s+=line+"\n";
        }
        textView.setText(s);
    }

    private void queryByid(String id){
        // An empty or null id sends no request and leaves the view as it is.
        if (TextUtils.isEmpty(id)) return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("word",id);
        // tag(this) is what lets cancelTag in onDestroyView find this request. The success
        // callback parses the body into WordResult and posts it as what=200. The error callback
        // posts the raw body as what=404.
        OkGo.<String>post("http://www.dictionary-api.example/thirdparty/xhzd/queryid")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        WordResult wordResult=JsonUtils.fromJson(s,WordResult.class);
                        Message message=new Message();
                        message.what=200;
                        message.obj=wordResult;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Message message=new Message();
                        message.what=404;
                        message.obj=response.body();
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The progress bar is shown when the request starts and hidden again in
                        // onFinish.
                        bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        bar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 200 and 404 are codes the callbacks above set, and any other value returns false. The
     * Handler is built without a Looper, so it uses the looper of the thread that creates the
     * fragment.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 404:{
                    // The failure text is followed by the response body when there is one.
                    String answer="搜索失败 ";
                    if (message.obj!=null)
                        answer+=message.obj.toString();

                    textView.setText(answer);

                    return true;
                }
                case 200:{
                    WordResult wordResult=(WordResult)message.obj;
                    // Only a reply with error_code 0 and a result counts as found. Storing the
                    // word makes the re-render take the show branch.
                    if (wordResult!=null&&wordResult.getError_code()==0&&wordResult.getResult()!=null) {
                        word=wordResult.getResult();
                        notifyDatachanged();
                    }else{
                        textView.setText("未找到相关汉字！");
                    }
                    return true;
                }
            }

            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_show, container, false);
        textView=root.findViewById(R.id.textview);
        bihuaText=root.findViewById(R.id.word_bihua);
        bisunText=root.findViewById(R.id.word_bisun);
        nameText=root.findViewById(R.id.word_name);
        wubiText=root.findViewById(R.id.word_wubi);
        bushouText=root.findViewById(R.id.word_bushou);
        pinyinText=root.findViewById(R.id.word_pinyin);
        jiesText=root.findViewById(R.id.word_jies);

        // Both the bar and the scroll area start hidden, and bringToFront draws the bar above its
        // siblings.
        bar=root.findViewById(R.id.progress_bar);
        scrollview=root.findViewById(R.id.scrollView2);
        bar.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        bar.bringToFront();
        // This flag is set only after every view field is assigned, so notifyDatachanged never
        // touches a null view.
        mViewInflateFinished=true;
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A lookup still pending must not reach the views that are gone.
        OkGo.getInstance().cancelTag(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
