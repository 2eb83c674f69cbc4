/*
 * Shows a full-screen pager of photo paths passed in the launching intent, opening on a chosen
 * page, with an "n/total" counter and a drag gesture that can close the screen. getIntent must
 * fill photos and curPosition before initView builds the adapter from them. initView also creates
 * the drag helper, which dispatchTouchEvent dereferences on every touch. initListener keeps the
 * counter in step with the selected page.
 */
package com.belledex.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dragclosehelper.library.DragCloseHelper
import com.belledex.R
import com.belledex.base.BaseActivity
import com.belledex.ui.adapter.PhotoImageAdapter
import com.belledex.widget.ViewPagerFixed

class PhotoViewActivity : BaseActivity() {
    private var dragCloseHelper: DragCloseHelper? = null
    private  lateinit var mAdapter : PhotoImageAdapter
    private var photos : ArrayList<String> = ArrayList()
    private var curPosition = 0
    companion object {
        const val PHOTO_CURR_POSITION = "0x001"
        const val PHOTO_CURR_INFO = "0x002"
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_photoview
    }
    override fun getIntent(intent: Intent) {
        curPosition = intent.getIntExtra(PHOTO_CURR_POSITION,0)
        // The list extra must be present, because the !! throws if it is missing.
        photos = intent.getStringArrayListExtra(PHOTO_CURR_INFO)!!

    }
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        mAdapter = PhotoImageAdapter(photos, this)
        findViewById<ViewPagerFixed>(R.id.mViewpager).adapter =mAdapter
        findViewById<ViewPagerFixed>(R.id.mViewpager).setCurrentItem(curPosition,false)
         // The counter is shown only when there is more than one photo; for example, start index 2
         // of 5 photos reads "3/5".
         if(photos.size>1){
             findViewById<TextView>(R.id.tv_indicator).visibility = View.VISIBLE
             findViewById<TextView>(R.id.tv_indicator).text ="${curPosition+1}/${photos.size}"
         }else{
             findViewById<TextView>(R.id.tv_indicator).visibility = View.GONE
         }

        dragCloseHelper =  DragCloseHelper(this);
        dragCloseHelper?.setDragCloseViews(findViewById<RelativeLayout>(R.id.content),
                findViewById<ViewPagerFixed>(R.id.mViewpager))
        dragCloseHelper?.setDragCloseListener(object : DragCloseHelper.DragCloseListener {
            override fun dragClose(isShareEleMode: Boolean) {
                // The screen is closed only when the helper reports shared-element mode; otherwise
                // this callback does nothing.
                if (isShareEleMode){
                    onBackPressed()
                }
            }

            override fun dragCancel() {
            }

            override fun dragStart() {
            }

            override fun dragging(percent: Float) {
            }

            override fun intercept(): Boolean {
                return false
            }
        })
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // When handleEvent returns true, the event is consumed here and never reaches the pager or
        // other views.
        val b: Boolean = dragCloseHelper!!.handleEvent(event)
        return if (b) {
             true
        }else {
            super.dispatchTouchEvent(event)
        }
    }

    override fun initData() {

    }
    override fun initListener() {
        findViewById<ViewPagerFixed>(R.id.mViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // The page index is zero-based, so the counter adds one; selecting index 0 of 4
                // shows "1/4".
                curPosition = position
                findViewById<TextView>(R.id.tv_indicator).text ="${curPosition+1}/${photos.size}"
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
}
