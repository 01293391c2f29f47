/*
 * Shows a size chart chosen by the int extra size_readme, which defaults to 1. The title comes
 * from the string array, and the picture is loaded from the asset file whose name carries the same
 * number.
 */
package com.miremex.ui.buying.commodity_select;

import android.os.Bundle;
import android.widget.ImageView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

/**
 * 尺码参考：size_readme 为 1..3，对应 size_readme_list 的第 1..3 项，显示对应的尺码对照图
 */
public class ImageSizeReadmeActivity extends BackBnBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_image_size_readme);
        int sizeReadme = getIntent().getIntExtra("size_readme", 1);
        String[] titles = getResources().getStringArray(R.array.size_readme_list);
        // Index is sizeReadme minus one, so 2 picks titles[1]; 0 or a value past the array length
        // falls back to the fixed title.
        setTitle(sizeReadme >= 1 && sizeReadme <= titles.length ? titles[sizeReadme - 1] : "尺码参考");
        ImageView image_iv = (ImageView) findViewById(R.id.image_iv_image_size_readme);
        ImageLoader.getImageLoader(this).loadImage("file:///android_asset/size_readme_" + sizeReadme + ".png", image_iv);
    }
}
