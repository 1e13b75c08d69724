/*
 * Looks up Chinese characters by pinyin, by radical or by the character itself, and shows the
 * outcome in one of three fragments that share a single frame. Input comes from the search field
 * or from the launching intent, and query picks the lookup. Each lookup posts to a remote
 * dictionary service, and its success and error callbacks pack the parsed reply or the error into
 * a Message. The handler then switches to the list, detail or error fragment through
 * changeFragment, which hides whatever is showing. onCreate must build the views and fragments
 * before the listeners, and both before any query runs.
 */
package com.ta.ranguangzhou.dictionaryzi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ta.ranguangzhou.dictionaryzi.bao.ToastUtil;
import com.ta.ranguangzhou.dictionaryzi.fragment.SearchErrorFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.SearchFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.ShowFragment;
import com.ta.ranguangzhou.dictionaryzi.model.SearchResults;
import com.ta.ranguangzhou.dictionaryzi.model.WordResult;

import java.util.List;
import java.util.regex.Pattern;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchAutoComplete;
    private View bar;
    private SearchFragment searchFragment;
    private SearchErrorFragment errorFragment;
    private ShowFragment showFragment;
    String name="";
    private Toolbar toolbar;
    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread's
     * looper. The what code selects the outcome: 200 carries a WordResult for a character lookup,
     * 201 a SearchResults list from a pinyin or radical lookup, and 404 the body of a failed
     * request. Codes other than these return false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 200: {
                    WordResult body = (WordResult) message.obj;
                    // No reply, a non-zero error_code or a missing result is shown as not found,
                    // just like an empty lookup.
                    if (body == null || body.getError_code() != 0 || body.getResult() == null) {
                        errorFragment.setErrorData("未找到相关汉字！");
                        changeFragment(errorFragment);
                        return true;
                    } else {
                        WordResult.Word word = body.getResult();
                        // The word's own id is passed as the key, together with the word.
                        showFragment.setData(word.getId(), word);
                        changeFragment(showFragment);
                        return true;
                    }
                }
                case 201: {
                    SearchResults data = (SearchResults) message.obj;
                    // List lookups follow the same rule as code 200: a missing reply, a non-zero
                    // error code or no result object ends on the error fragment.
                    if (data == null || data.getError_code() != 0 || data.getResult() == null) {
                        errorFragment.setErrorData("未找到相关汉字！");
                        changeFragment(errorFragment);
                        return true;
                    } else {
                        List<SearchResults.ResultBean.WordItem> wordItems = data.getResult().getList();
                        searchFragment.setWordItems(wordItems);
                        changeFragment(searchFragment);

                    }
                    break;
                }
                case 404: {
                    String errorMessage = "搜索失败 ";
                    // The response body, when there is one, is appended to the failure text; a
                    // null body leaves only the prefix.
                    if (message.obj != null) {
                        errorMessage += message.obj.toString();
                    }
                    errorFragment.setErrorData(errorMessage);
                    changeFragment(errorFragment);
                    return true;
                }
            }
            return false;
        }
    });



    /**
     * Shows one fragment inside frame_layout and hides every other fragment the manager holds. The
     * first time a fragment is used it is added, and later calls only show it again, so all three
     * fragments stay attached between switches.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // The loop also hides the target itself; the show queued after it in the same
            // transaction leaves it visible.
            for (Fragment frag : fragmentList) {
                fragmentTransaction.hide(frag);
            }
            fragmentTransaction.show(fragment);
        } else {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment frag : fragmentList) {
                fragmentTransaction.hide(frag);
            }
            fragmentTransaction.add(R.id.frame_layout, fragment);
        }
        // A reply can arrive after the activity's state has been saved. This commit does not throw
        // in that case, but the switch may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initview();
        initListener();
        // A launching screen may pass a text under idiom and a flag under bushou. With the flag
        // set, the text goes straight to the radical lookup and skips the pinyin/character check.
        String idiom=getIntent().getStringExtra("idiom");
        boolean bushou =getIntent().getBooleanExtra("bushou",false);
        if (bushou){
            query(idiom,bushou);
        }
        else if (!TextUtils.isEmpty(idiom)) {
            // Passing true also submits the query, so the listener set in initListener trims the
            // text and runs query; initListener must therefore have run before this line.
            searchView.setQuery(idiom,true);
        }

    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    private void initview() {
        initActionBar();
        searchView = findViewById(R.id.search_view);
        searchView.setSubmitButtonEnabled(true);
        // The SearchView's own text field, found by its appcompat id. Its focus and click handling
        // below control when the list fragment comes back.
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        bar = findViewById(R.id.progress_bar);
        bar.setVisibility(View.GONE);
        // Moved to the top of its parent's drawing order, so siblings drawn later do not cover the
        // spinner.
        bar.bringToFront();
        initfrag();


    }

    private void initfrag() {
        // The three fragments are made once and reused by every switch; initListener needs
        // searchFragment to exist already.
        searchFragment=new SearchFragment();
        showFragment=new ShowFragment();
        errorFragment=new SearchErrorFragment();
    }

    private void initListener() {
        searchFragment.setItemClickedListener(new SearchFragment.ItemClickedListener() {
            @Override
            public void onItemClicked(String key, Object word) {

                // The clicked object is cast to WordResult.Word, so the list fragment must report
                // an object of that type.
                showFragment.setData(key,(WordResult.Word)word);
                changeFragment(showFragment);
                // The field loses focus just as it does after a lookup, so the user must tap it
                // again to get the list back.
                searchAutoComplete.setCursorVisible(false);
                searchAutoComplete.setFocusable(false);
                searchAutoComplete.setFocusableInTouchMode(false);

            }
        });
        searchAutoComplete.setTextColor(getResources().getColor(R.color.white));
        searchAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a lookup the field is not focusable, so a tap must restore focusability
                // before requestFocus. Gaining focus then fires the focus listener below, which
                // brings the list fragment back.
                searchAutoComplete.setFocusable(true);
                searchAutoComplete.setCursorVisible(true);
                searchAutoComplete.setFocusableInTouchMode(true);
                searchAutoComplete.requestFocus();


            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Surrounding spaces are trimmed because the patterns in query accept no spaces at
                // all.
                query(s.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone does nothing; a lookup runs only on submit.
                return false;
            }
        });
        searchAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    // Losing focus does not switch fragments; only gaining focus brings back the
                    // list.
                    changeFragment(searchFragment);
                }
            }
        });
        // Opens the SearchView as an expanded text field rather than as a search icon.
        searchView.onActionViewExpanded();
    }
    /**
     * Goes to the radical lookup when the flag is set, and otherwise to the pattern-based choice.
     */
    private void query(String text, boolean bushou) {
        if (bushou){
            queryBushou(text);
        }
        else {
            query(text);
        }
    }

    private void query(String text) {
        // Text made only of letters goes to the pinyin lookup, and text made only of characters in
        // U+4E00–U+9FA5 goes to the character lookup. So "hao" queries pinyin and "好" queries the
        // character, while "hao好", "hao1" or an empty string match neither pattern and raise a
        // toast.
        if (Pattern.matches("^[A-Za-z]+$", text)) {
            queryPinyin(text);
        } else if (Pattern.matches("^[\\u4e00-\\u9fa5]+$", text)) {
            queryHanzi(text);
        } else {
            // A hint toast asks for pinyin or characters, and no request is sent.
            ToastUtil.showToast(this, "请输入拼音或者汉字");
            return;
        }
    }

    private void queryPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Making the field unfocusable drops its focus and cursor, so the focus listener does not
        // switch back to the list while results load. The click listener restores focusability.
        searchAutoComplete.setCursorVisible(false);
        searchAutoComplete.setFocusable(false);
        searchAutoComplete.setFocusableInTouchMode(false);
        HttpParams params = new HttpParams();
        params.put("word", text);
        // Tagged with the activity so that onDestroy can cancel it. The text is sent as the word
        // parameter.
        OkGo.<String>post("http://www.dict-service.example/thirdparty/xhzd/querypy").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // The parsed reply is handed to the handler as code 201 instead of changing
                // fragments here.
                SearchResults results = JsonUtils.fromJson(body, SearchResults.class);
                Message message = new Message();
                message.what = 201;
                message.obj = results;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Response<String> response) {
                Message message = new Message();
                message.what = 404;
                // The error body may be null, in which case the handler shows only the failure
                // prefix.
                message.obj = response.body();
                handler.sendMessage(message);
            }


            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The progress bar stays visible from the start of the request until onFinish
                // hides it.
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                bar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Same flow as queryPinyin but against the radical endpoint. Its reply is also a SearchResults
     * list and is sent as code 201.
     */
    private void queryBushou(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        searchAutoComplete.setCursorVisible(false);
        searchAutoComplete.setFocusable(false);
        searchAutoComplete.setFocusableInTouchMode(false);
        HttpParams params = new HttpParams();
        params.put("word", text);
        OkGo.<String>post("http://www.dict-service.example/thirdparty/xhzd/querybs").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                SearchResults results = JsonUtils.fromJson(body, SearchResults.class);
                Message message = new Message();
                message.what = 201;
                message.obj = results;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Response<String> response) {
                Message message = new Message();
                message.what = 404;
                message.obj = response.body();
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

    /**
     * Character lookup. The reply is parsed as a WordResult and sent as code 200, which opens the
     * detail fragment directly instead of a list.
     */
    private void queryHanzi(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        searchAutoComplete.setCursorVisible(false);
        searchAutoComplete.setFocusable(false);
        searchAutoComplete.setFocusableInTouchMode(false);
        HttpParams params = new HttpParams();
        params.put("word", word);
        OkGo.<String>post("http://www.dict-service.example/thirdparty/xhzd/query").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                WordResult wordResult = JsonUtils.fromJson(body, WordResult.class);
                Message message = new Message();
                message.what = 200;
                message.obj = wordResult;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Response<String> response) {
                Message message = new Message();
                message.what = 404;
                message.obj = response.body();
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the Up/Home button is handled, and it closes the screen; the call still goes on to
        // the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A lookup still pending must not switch fragments of this finished screen.
        OkGo.getInstance().cancelTag(this);
    }


}
