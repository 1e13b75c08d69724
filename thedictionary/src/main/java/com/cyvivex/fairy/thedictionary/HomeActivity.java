/*
 * Home screen with one text field and three lookup actions. The radical and character actions
 * accept exactly one trimmed character that checkWord finds to be a Chinese ideograph, then open
 * BushouActivity or SearchActivity with that text as the "word" extra. The pinyin action wants
 * more than one character, the first a Latin letter, and opens PinyinActivity. Pressing Enter in
 * the field runs the same checks as the character search button. Each action hides the keyboard
 * first, and each rejected input gets its own toast.
 */
package com.cyvivex.fairy.thedictionary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivex.fairy.thedictionary.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.tv_bushou)
    TextView tvBushou;
    @BindView(R.id.tv_pinyin)
    TextView tvPinyin;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Used only by the Enter-key path; hideInput looks up its own InputMethodManager.
     */
    private InputMethodManager manager;
    /**
     * Both are rebuilt on every checkWord call, so they keep only the last check's state.
     */
    private Pattern pattern;
    private Matcher matcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtil.setStatusBarColor(getWindow(), Color.rgb(225, 225, 217));
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        ButterKnife.bind(HomeActivity.this);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Views must already be bound by ButterKnife, or both setup calls would find null fields.
        monitor();
        search();
    }

    private void monitor() {
        // this::onClick behaves as passing this, since the activity implements
        // View.OnClickListener.
        tvBushou.setOnClickListener(this::onClick);
        tvPinyin.setOnClickListener(this::onClick);
        tvSearch.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bushou:
                hideInput();
                if (!edText.getText().toString().trim().equals("")) {
                    // length counts UTF-16 units: "木" has length 1 and passes, "木火" has length 2
                    // and gets the one-radical toast.
                    if (edText.getText().toString().trim().length() == 1) {
                        if (checkWord()) {
                            Intent intent = new Intent(HomeActivity.this, BushouActivity.class);
                            intent.putExtra("word", edText.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            Toast.makeText(HomeActivity.this, "请输入正确的部首再进行查询哦！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "只能输入一个部首查询哦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "查询内容不能为空，请输入要查询的部首", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pinyin:
                hideInput();
                if (!edText.getText().toString().trim().equals("")) {
                    // A single character is rejected here: "a" gets a toast, while "ma" goes on to
                    // the letter check.
                    if (edText.getText().toString().trim().length() > 1) {
                        // isChar looks only at the first character, so "zhong" and "Ma" both pass.
                        if (isChar(edText.getText().toString().trim())) {
                            Intent intent = new Intent(HomeActivity.this, PinyinActivity.class);
                            intent.putExtra("word", edText.getText().toString());
                            startActivity(intent);
                        } else {
                            Toast.makeText(HomeActivity.this, "请输入正确的拼音再进行查询哦！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "请输入正确的拼音查询哦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "查询内容不能为空，请输入拼音查询哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_search:
                hideInput();
                if (!edText.getText().toString().trim().equals("")) {
                    if (edText.getText().toString().trim().length() == 1) {
                        if (checkWord()) {
                            Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                            intent.putExtra("word", edText.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            Toast.makeText(HomeActivity.this, "只能输入汉字进行查询哦！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "只能输入一个汉字查询哦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "查询内容不能为空，请输入要查询的文字", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the field again and trims it. matches() needs the whole string to be one character in
     * U+4E00–U+9FA5, the main CJK Unified Ideographs block: "火" gives true, "a" or "火火" gives
     * false.
     */
    private Boolean checkWord() {
        String word = edText.getText().toString().trim();
        String regex = "[\u4e00-\u9fa5]";
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(word);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callers pass a non-empty string, since charAt(0) on "" would throw
     * StringIndexOutOfBoundsException. Only ASCII letters count: 'm' and 'Z' pass, 'ā' and '1' do
     * not.
     */
    public static boolean isChar(final String word) {
        char c = word.charAt(0);
        return ((c >= 'a') && (c <= 'z') || ((c >= 'A') && (c <= 'Z')));
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet; then there is nothing
        // to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void search() {
        //搜索框的键盘回车键回调
        edText.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的回车键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press, which sends both down and up,
                // starts one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(edText.getApplicationWindowToken(), 0);
                    }
                    if (!edText.getText().toString().trim().equals("")) {
                        if (edText.getText().toString().trim().length() == 1) {
                            if (checkWord()) {
                                Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                                intent.putExtra("word", edText.getText().toString().trim());
                                startActivity(intent);
                            } else {
                                Toast.makeText(HomeActivity.this, "只能输入汉字进行查询哦！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeActivity.this, "只能输入一个汉字查询哦", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "查询内容不能为空，请输入要查询的文字", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }
}
