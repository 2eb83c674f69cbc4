/*
 * Shows each image URL as a zoomable PhotoView page in a ViewPager, creating pages on demand with
 * GlideUtils and removing them when the pager drops them. Taps are passed with the page position
 * to the listener from setPhotoViewClickListener, and are ignored until one is set.
 */
package com.belledex.ui.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.basic.baselibs.glide.GlideUtils
import com.github.chrisbanes.photoview.PhotoView
import com.belledex.app.App

class PhotoImageAdapter(
    private val imageUrls: List<String>?,
    private val activity: Activity
) : PagerAdapter(){
    private var listener: PhotoViewClickListener? = null


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A null list makes getCount return 0, so the pager never asks for a position here.
        val url = imageUrls!![position]
        val image = PhotoView(activity)

        GlideUtils.loadImage(App.getContext(), image, url)
        container.addView(image)
        image.setOnClickListener { p -> listener?.OnPhotoTapListener(p, position) }
        return image
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return if (imageUrls != null) imageUrls.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the view itself as the page object, so identity is enough.
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setPhotoViewClickListener(listener: PhotoViewClickListener) {
        this.listener = listener
    }

    interface PhotoViewClickListener {
        fun OnPhotoTapListener(view: View, position: Int)
    }

    companion object {
        val TAG = PhotoImageAdapter::class.java.simpleName
    }


}
