/*
 * Lets the user pick up to five personality tags from a fixed list, then returns the picks to the
 * caller. The incoming list from the launch intent preselects tags. The flow layout's select
 * listener rewrites that same list on every change. The save action in the toolbar sends the list
 * back under the same extra key it was read from. getIntent must fill the list before initView
 * builds the preselection.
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

public class EditLabelCharacterActivity extends BaseActivity {
    /**
     * Holds the current picks. The incoming extra replaces this empty list, and the select
     * listener clears and refills it in place.
     */
    private ArrayList<String> characterList= new ArrayList<>();
    @BindView(R.id.flow_layout_ability)
    TagFlowLayout flowLayoutAbility;
    private TagAdapter tagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initView() {
        // The title reads "personality" and the subtitle "save". The subtitle view doubles as the
        // save button.
        setToolBarTitle("性格");
        setToolbarSubTitle("保存");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns a result only when at least one tag is picked. Otherwise it shows a
                // "please select a tag" toast and stays open.
                if (characterList.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("custom_character",characterList);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    showToast("请选择标签");
                }
            }
        });
        tagAdapter = new TagAdapter<String>(AppDataTools.getCharacterData()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(EditLabelCharacterActivity.this).
                        inflate(R.layout.tag_item,flowLayoutAbility, false);
                tv.setText(s);
                return tv;
            }
        };
        // Preselection positions line up with the adapter's tags only if both getCharacterData
        // calls return the same order. For example, a saved label found at index 2 marks tag 2
        // selected.
        List<String> data = AppDataTools.getCharacterData();
        // Preselect the tags already chosen
        Set<Integer> selectedList = new HashSet<>();
        for (int i = 0; i < characterList.size(); i++) {
            int indexOf = data.indexOf(characterList.get(i));
            selectedList.add(indexOf);
        }
        tagAdapter.setSelectedList(selectedList);
        // The flow layout enforces the limit, so at most five tags can be on at once.
        flowLayoutAbility.setMaxSelectCount(5);
        flowLayoutAbility.setAdapter(tagAdapter);
        flowLayoutAbility.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iterator = selectPosSet.iterator();
                // Rebuilds the list from the full selected set each time. Its order follows the
                // set's iteration order, not necessarily the order tapped.
                characterList.clear();
                while(iterator.hasNext()){
                    int index = iterator.next();
                    characterList.add(data.get(index));
                }
            }
        });
    }

    @Override
    protected void getIntent(Intent intent) {
        // initView's preselection loop and the save check read the list assigned here, so this
        // must run before initView.
        characterList = intent.getStringArrayListExtra("custom_character");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
