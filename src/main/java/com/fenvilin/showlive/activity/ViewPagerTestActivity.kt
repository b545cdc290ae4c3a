/*
 * A test screen that sets one UltraViewPager to scroll vertically, gives it the cube transformer
 * with its default factor of 20, and then attaches an UltraPagerAdapter.
 */
package com.fenvilin.showlive.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvilin.showlive.R
import com.tmall.ultraviewpager.UltraViewPager

class ViewPagerTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager_test)
        // The view is looked up again for each call, and every lookup returns the same pager.
        findViewById<UltraViewPager>(com.fenvilin.R.id.ultra_viewpager).setScrollMode(UltraViewPager.ScrollMode.VERTICAL)
        findViewById<UltraViewPager>(com.fenvilin.R.id.ultra_viewpager).setPageTransformer(false, CubeOutTransformerEx())
        val ultraPagerAdapter = UltraPagerAdapter(false)
        findViewById<UltraViewPager>(com.fenvilin.R.id.ultra_viewpager).setAdapter(ultraPagerAdapter)
    }
}
