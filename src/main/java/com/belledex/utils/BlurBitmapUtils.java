package com.belledex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtils {
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * Returns a blurred copy at 40% of the original size; the input bitmap is left unchanged.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {

        // Scale the bitmap down before blurring
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // The output needs its own bitmap to receive the allocation's result.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        //Create renderscript
        RenderScript rs = RenderScript.create(context);

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        //Set the radius of the blur
        theIntrinsic.setRadius(blurRadius);

        //Perform the Renderscript
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        tmpOut.copyTo(outputBitmap);

        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
