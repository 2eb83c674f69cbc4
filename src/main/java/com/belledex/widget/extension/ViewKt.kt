package com.belledex.widget.extension

import android.view.View

/**
 * Gives every view in v the same listener; passing no views does nothing.
 */
fun Any.setOnClickListener(vararg v: View, listener: View.OnClickListener) : Unit = v.forEach {
     it.setOnClickListener(listener)
}


/**
 * 点击事件扩展
 */
fun View.click(l: (View) -> Unit = {}) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) = l(view)
    })
}


fun setViewsVisible(visible: Int, vararg views:View){
    views.forEach {
        // Only writes visibility when it differs, so views already in the wanted state are left
        // alone.
        if (it.visibility != visible){
            it.visibility = visible
        }
    }
}
