/*
 * Builds a ViewPager of the drawables listed in R.array.tutorial_images, with one indicator dot
 * for each picture. The resource ids are read once into images, which sets both the number of dots
 * and the pages TutorialPagerAdapter serves. showPage runs on every page change to mark the
 * current dot and to hide the previous button on the first page and the next button on the last.
 */
package com.peltezo.cms.controller.tutorial;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.databinding.FragmentTutorialBinding;
import com.peltezo.cms.databinding.FragmentTutorialPageBinding;

/**
 * The help pages: the pictures of tutorial_images in a pager, with previous, next and finish and a
 * dot for each page.
 */
public class TutorialActivity extends BaseActivity {

    private FragmentTutorialBinding binding;
    private int[] images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.tutorial__title);

        TypedArray array = getResources().obtainTypedArray(R.array.tutorial_images);
        images = new int[array.length()];
        for (int i = 0; i < images.length; i++) {
            // Gives 0 for an entry that is not a resource.
            images[i] = array.getResourceId(i, 0);
        }
        // A TypedArray must be recycled after use.
        array.recycle();

        // Each dot is a square of this size in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.tutorial_page_indicator_width);
        for (int i = 0; i < images.length; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.tutorial_indicator);
            binding.pageIndicatorContainer.addView(dot, new ViewGroup.LayoutParams(size, size));
        }

        binding.pager.setAdapter(new TutorialPagerAdapter());
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager keeps setCurrentItem between the first and the last page, so stepping past
        // either end stays put.
        UtilFunc.ApplyOnClickHandler(binding.prevBtn, v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1));
        UtilFunc.ApplyOnClickHandler(binding.nextBtn, v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1));
        UtilFunc.ApplyOnClickHandler(binding.finishBtn, v -> finish());
        // The page listener is not called for the first page, so that page's state is set here.
        showPage(0);
    }

    private void showPage(int position) {
        for (int i = 0; i < binding.pageIndicatorContainer.getChildCount(); i++) {
            binding.pageIndicatorContainer.getChildAt(i).setSelected(i == position);
        }
        // INVISIBLE rather than GONE keeps the buttons' space so the layout does not shift; with
        // four pictures, page 0 hides previous and page 3 hides next.
        binding.prevBtn.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.nextBtn.setVisibility(position < images.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated straight into the container, and the root is returned as the page's key for
            // isViewFromObject and destroyItem.
            FragmentTutorialPageBinding page = FragmentTutorialPageBinding.inflate(getLayoutInflater(), container, true);
            page.image.setImageResource(images[position]);
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
