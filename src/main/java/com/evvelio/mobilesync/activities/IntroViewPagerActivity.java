package com.evvelio.mobilesync.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.databinding.ActivityIntroBinding;
import com.evvelio.mobilesync.databinding.IntroWelcomePageBinding;

/**
 * First-launch intro pages. RESULT_OK means the intro is done.
 */
public class IntroViewPagerActivity extends AppCompatActivity {
    private ActivityIntroBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Every page is an intro_welcome_page with the title and content of its index.
        final String[] titles = getResources().getStringArray(R.array.intro_page_titles);
        final String[] contents = getResources().getStringArray(R.array.intro_page_contents);
        binding.introViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                IntroWelcomePageBinding page = IntroWelcomePageBinding.inflate(getLayoutInflater(), container, true);
                page.introWelcomePageTitle.setText(titles[position]);
                page.introWelcomePageContent.setText(contents[position]);
                return page.getRoot();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // One dot per page; the TabLayout marks the dot of the page that shows.
        binding.tabDots.setupWithViewPager(binding.introViewPager);
        for (int i = 0; i < binding.tabDots.getTabCount(); i++) {
            binding.tabDots.getTabAt(i).setIcon(R.drawable.intro_dot);
        }

        // Next shows on every page but the last, which shows Done instead.
        binding.introViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                boolean last = position == titles.length - 1;
                binding.appIntroNext.setVisibility(last ? View.GONE : View.VISIBLE);
                binding.introDone.setVisibility(last ? View.VISIBLE : View.GONE);
            }
        });
        binding.appIntroNext.setOnClickListener(view ->
                binding.introViewPager.setCurrentItem(binding.introViewPager.getCurrentItem() + 1));
        binding.introDone.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Back does not skip the intro; only Done on the last page ends it.
     */
    @Override
    public void onBackPressed() {
    }
}
