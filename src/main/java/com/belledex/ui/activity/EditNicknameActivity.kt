/*
 * Lets the user edit a nickname received in the "nickname" extra and hands the edited value back
 * to the caller. The toolbar subtitle acts as the save button. It trims the input and shows a
 * warning dialog when nothing is left. Otherwise it returns the trimmed text under the same
 * "nickname" key with RESULT_OK and finishes.
 */
package com.belledex.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import cn.pedant.SweetAlert.SweetAlertDialog
import com.belledex.R
import com.belledex.base.BaseActivity
import kotlinx.android.synthetic.main.activity_edit_nickname.*

/**
 * @Description 修改昵称
 */
class EditNicknameActivity : BaseActivity() {

    private var nickname = ""

    override fun getIntent(intent: Intent) {
        nickname = intent.getStringExtra("nickname")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_nickname
    }

    override fun initView() {
        setToolBarTitle("昵称")
        setToolbarSubTitle("保存")
        et_nickname.setText(nickname)
        // Moves the cursor to the end of the prefilled text.
        et_nickname.setSelection(et_nickname.length())
        toolbar_subtitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val text = et_nickname.text.toString()
                // Trimming turns "  Amy " into "Amy" and turns "   " into an empty string, which
                // then triggers the warning.
                val reset = text.trim()
                if (TextUtils.isEmpty(reset)) {
                    SweetAlertDialog(this@EditNicknameActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("昵称不能为空")
                        .show()

                    // The screen stays open and no result is set, so the user can correct the
                    // input.
                    return
                }
                val intent = Intent()
                intent.putExtra("nickname", reset)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun initListener() {
    }

    override fun initData() {
    }
}
