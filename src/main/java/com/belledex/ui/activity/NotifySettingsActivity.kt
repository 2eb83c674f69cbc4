/*
 * Shows a switch that mirrors IMManager's message notification status and writes the new value
 * back when it is toggled. The switch is filled from IMManager in initView. The change listener
 * writes to IMManager only when the button is pressed or no button is passed, so changing the
 * switch from code is not saved back.
 */
package com.belledex.ui.activity

import android.content.Intent
import android.widget.CompoundButton
import cn.pedant.SweetAlert.SweetAlertDialog
import com.belledex.R
import com.belledex.base.BaseActivity
import com.belledex.im.IMManager
import kotlinx.android.synthetic.main.activity_settings_notify.*

/**
 * @Description 通知设置
 */
class NotifySettingsActivity : BaseActivity() {

    private lateinit var sweetAlertDialog: SweetAlertDialog

    override fun getIntent(intent: Intent) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings_notify
    }

    override fun initView() {
        setToolBarTitle("通知设置")
        sweetAlertDialog = SweetAlertDialog(this)

        // Setting isChecked from code fires the change listener if it is already attached, but the
        // pressed check stops that change from being written back.
        sb_msg_notify.isChecked = IMManager.getInstance().messageNotifyStatus
    }

    override fun initListener() {
        sb_msg_notify.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Only react to changes made by the user
                if (buttonView == null || buttonView.isPressed) {
                    // The value is written straight to IMManager, and this screen keeps no copy of
                    // it.
                    IMManager.getInstance().messageNotifyStatus = isChecked
                }
            }
        })
    }

    override fun initData() {
    }
}
