package com.alnezo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import hadith.selection.R;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Utils methods
 */
public class HadithUtils {

    /**
     * get string id from string array
     * @param context
     * @param name
     * @return string id
     */
    public static int getStringIdentifier(Context context, String name) {
        // Returns 0 when no string resource has that name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Bitmap screen view to share and save
     * @param v
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromView(View v) {

        // The view must already be measured; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap( v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out at the bitmap size so draw() fills the whole canvas.
        v.layout(0, 0, c.getWidth(), c.getHeight());
        v.draw(c);
        return b;
    }

    /**
     * Bitmap squared screen view specialized for instagram
     * insta post have squared size
     * @param v
     * @return squared Bitmap
     */
    public static Bitmap loadBitmapFromViewForInsta(View v){

        // get height and width of view
        int vWidth = v.getMeasuredWidth();
        int vHeight = v.getMeasuredHeight();

        ViewGroup.LayoutParams params = v.getLayoutParams();

        Bitmap b;

        // The square side is the longer dimension: a 1080x1500 view gives a 1500x1500 bitmap.
        if(vWidth>vHeight){
            b = Bitmap.createBitmap( vWidth, vWidth, Bitmap.Config.ARGB_8888);
            // These params stay changed after capture, so the view keeps its square size.
            params.height=vWidth;
        }
        else {
            b = Bitmap.createBitmap( vHeight, vHeight, Bitmap.Config.ARGB_8888);
            params.width=vHeight;
        }
        v.setLayoutParams(params);

        // Expects a child with id content whose parent is a RelativeLayout; otherwise the cast
        // below fails.
        View child  = v.findViewById(R.id.content);

        // Margin that centres the content: for 1080x1500 it is (1500-1080)/2 = 210 px on each
        // side.
        int decalate =  Math.abs(vWidth-vHeight)/2;

        Canvas c = new Canvas(b);

        if(vWidth>vHeight)v.layout(0, 0, vWidth, vWidth);
        else v.layout(0, 0, vHeight, vHeight);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
        // center the content inside the square
        if(vWidth>vHeight)child.layout(0, decalate, vWidth, vHeight+decalate);
        else child.layout(decalate, 0, vWidth+decalate, vHeight);

        child.setLayoutParams(layoutParams);

        v.draw(c);
        return b;
    }

    /**
     * Sort enum element by position field
     * @return HadithEnum[] sorted
     */
    public static HadithEnum[] getHadithEnumSorted(){
       // values() returns a fresh array, so sorting it leaves the enum's own order untouched.
       HadithEnum[] hadithList = HadithEnum.values();

        Comparator<HadithEnum> hadithComparator = new Comparator<HadithEnum>() {
            @Override
            public int compare(HadithEnum lhs, HadithEnum rhs) {
                // Subtraction cannot overflow with positions this small and non-negative.
                return  lhs.getPosition()-rhs.getPosition();
            }
        };
            Arrays.sort(hadithList, hadithComparator);
        return hadithList;
    }
}
