/*
 * Lets the user pick up to five chat-ability tags and returns them to the caller under the extra
 * key they arrived with. The launch intent's list sets which tags start selected. Each selection
 * change from the flow layout rewrites that list, and the toolbar save action returns it. Because
 * initView reads the list, getIntent must assign it first.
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

public class EditLabelChatAbilityActivity extends BaseActivity {
    /**
     * The current picks. It is replaced by the incoming extra, then cleared and refilled in place
     * by the select listener.
     */
    private ArrayList<String> chatAbilitys = new ArrayList<>();
    @BindView(R.id.flow_layout_ability)
    TagFlowLayout flowLayoutAbility;
    private TagAdapter mAbilityTagAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initView() {
        // The title reads "chat ability" and the subtitle "save". Tapping the subtitle performs
        // the save.
        setToolBarTitle("聊天能力");
        setToolbarSubTitle("保存");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pick list shows a "please select a tag" toast instead of finishing.
                if (chatAbilitys.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("chat_ability",chatAbilitys);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    showToast("请选择标签");
                }
            }
        });
        mAbilityTagAdapter = new TagAdapter<String>(AppDataTools.getChatAbilityData()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(EditLabelChatAbilityActivity.this).
                        inflate(R.layout.tag_item,flowLayoutAbility, false);
                tv.setText(s);
                return tv;
            }
        };
        // Each saved label maps to its position in this list. For example, a label at index 3
        // starts tag 3 selected. This matches the adapter only if getChatAbilityData returns the
        // same order both times.
        List<String> data = AppDataTools.getChatAbilityData();
        // Preselect the tags already chosen
        Set<Integer> selectedList = new HashSet<>();
        for (int i = 0; i < chatAbilitys.size(); i++) {
            int indexOf = data.indexOf(chatAbilitys.get(i));
            selectedList.add(indexOf);
        }
        mAbilityTagAdapter.setSelectedList(selectedList);
        // A cap of five is enforced by the flow layout itself.
        flowLayoutAbility.setMaxSelectCount(5);
        flowLayoutAbility.setAdapter(mAbilityTagAdapter);
        flowLayoutAbility.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iterator = selectPosSet.iterator();
                // Clears and refills the list from the full selected set. The order is the set's
                // iteration order, not necessarily the tap order.
                chatAbilitys.clear();
                while(iterator.hasNext()){
                    int index = iterator.next();
                    chatAbilitys.add(data.get(index));
                }
            }
        });
    }

    @Override
    protected void getIntent(Intent intent) {
        // Both the preselection loop and the save check use the list assigned here, so this must
        // run before initView.
        chatAbilitys = intent.getStringArrayListExtra("chat_ability");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
