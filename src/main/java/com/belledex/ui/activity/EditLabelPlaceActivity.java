/*
 * Lets the user pick up to five tags from a fixed list of common places and returns the picks to
 * the caller. The caller's current picks arrive as place strings and are turned into list
 * positions to preselect tags. Every selection change rewrites placeList from the selected
 * positions, and the subtitle click hands placeList back under the same "custom_place" key.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseActivity;
import com.belledex.data.local.AppDataTools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EditLabelPlaceActivity extends BaseActivity {

    @BindView(R.id.flow_layout_ability)
    TagFlowLayout flowLayoutAbility;

    private TagAdapter tagAdapter;
    /**
     * Holds the chosen place strings as text, not positions; getIntent replaces it with the
     * caller's list and each selection change rebuilds it.
     */
    private ArrayList<String> placeList = new ArrayList<>();

    @Override
    protected void getIntent(Intent intent) {
        placeList = intent.getStringArrayListExtra("custom_place");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initView() {
        setToolBarTitle("外貌协会");
        setToolbarSubTitle("保存");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one tag; with none selected the screen stays open and only
                // a toast is shown.
                if (placeList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("custom_place", placeList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择标签");
                }
            }
        });

        tagAdapter = new TagAdapter<String>(AppDataTools.getOftenPlacesData()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with flowLayoutAbility as parent but attachToRoot false, so the tag
                // gets layout params for the flow layout while being returned unattached for the
                // layout to place.
                TextView tv = (TextView) LayoutInflater.from(EditLabelPlaceActivity.this).inflate(R.layout.tag_item, flowLayoutAbility, false);
                tv.setText(s);

                return tv;
            }
        };
        // Positions are translated through this second fetch, so it must list the places in the
        // same order as the adapter's list for indexes to match the shown tags.
        final List<String> data = AppDataTools.getOftenPlacesData();

        Set<Integer> checkSet = new HashSet<>();
        for (int i = 0; i < placeList.size(); i++) {
            // Example: with data [A, B, C] and placeList [C, A], checkSet becomes {2, 0}; a place
            // absent from data gives -1, which is added as is.
            int index = data.indexOf(placeList.get(i));
            checkSet.add(index);
        }
        tagAdapter.setSelectedList(checkSet);

        flowLayoutAbility.setMaxSelectCount(5);
        flowLayoutAbility.setAdapter(tagAdapter);
        flowLayoutAbility.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> it = selectPosSet.iterator();
                // Cleared first because selectPosSet holds the whole current selection, not a
                // single change; the new order follows the set's iteration, not tap order.
                placeList.clear();
                while (it.hasNext()) {
                    int position = it.next();
                    placeList.add(data.get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
