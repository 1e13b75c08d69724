/*
 * Builds the main screen by adding all three tab fragments to one container once, then switching
 * between them with hide and show rather than replace. Each tab therefore keeps its views and
 * state while another tab is visible.
 */
package com.ta.ranguangzhou.dictionaryzi;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ta.ranguangzhou.dictionaryzi.fragment.ConvertFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.CustomerFragment;
import com.ta.ranguangzhou.dictionaryzi.fragment.MineFragment;

/**
 * Hosts the three tabs: the radicals first, then convert and mine. A tab shows its fragment and
 * hides the others.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order must match the order of the RadioGroup's buttons, because a checked button's child
     * index picks the fragment.
     */
    private final Fragment[] tabs = {new CustomerFragment(), new ConvertFragment(), new MineFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabBar = findViewById(R.id.tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            // All three are added at start, so later switches never add or recreate them.
            transaction.add(R.id.container, tab).hide(tab);
        }
        transaction.show(tabs[0]).commit();
        tabBar.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction switchTab = getSupportFragmentManager().beginTransaction();
            for (Fragment tab : tabs) {
                switchTab.hide(tab);
            }
            // The checked button's position among the group's children selects the fragment. For
            // example, the second button shows ConvertFragment.
            switchTab.show(tabs[group.indexOfChild(group.findViewById(checkedId))]).commit();
        });
    }
}
