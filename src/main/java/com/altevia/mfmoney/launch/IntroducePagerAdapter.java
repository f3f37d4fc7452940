/*
 * Supplies one full-page image per resource id to a ViewPager. Each page is inflated from a
 * layout, center-cropped and added to the container. That page view is itself the item key that
 * isViewFromObject compares and destroyItem removes. Before adding a page, it checks the GL
 * maximum texture size against a fixed 1242x2208 size and switches the image to a software layer
 * when that size would not fit.
 */
package com.altevia.mfmoney.launch;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLES10;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altevia.mfmoney.R;

class IntroducePagerAdapter extends PagerAdapter {
    private Context context;
    private Intent intent;
    private int[] imageIds;

    public IntroducePagerAdapter(Context context, int[] imageIds, Intent intent) {
        this.context = context;
        this.imageIds = imageIds;
        this.intent = intent;
    }

    @Override
    public int getCount() {
        // One page per id; a null imageIds array makes this throw a NullPointerException.
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the right match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.introduce_activity_item, container, false);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.introduce_img);
        imageView.setImageResource(imageIds[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size tested is a fixed 1242x2208, not the decoded image's real dimensions.
        int maxHeight = 2208;
        // Fall back to software rendering when the image exceeds the GPU's maximum texture size
        if(isMaxTextureSmaller(1242, maxHeight)){
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        container.addView(contentView);
        return contentView;
    }


    public static boolean isMaxTextureSmaller(int width, int height) {
        int[] maxSize=new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // Example: with a limit of 4096 both sides fit and this returns false; with 2048, the
        // height 2208 exceeds it and it returns true.
        if(maxSize[0]<height||maxSize[0]<width){
            return true;
        }
        return false;
    }
}
