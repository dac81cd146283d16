/*
 * Shows a swipeable onboarding intro whose page count and page images depend on FeatureFlags
 * intro-set checks. onCreate builds one dot per page and attaches SectionPagerAdapter, and a
 * page-change listener keeps the dots, the next buttons and the finish button matched to the shown
 * page. Next advances one page, skip just closes, and finish closes and records in FenneTiaPrefs
 * that onboarding was shown.
 */
package app.free.fun.lucky.game.sdk;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.free.fun.lucky.game.FeatureFlags;

import rewards.money.solitaire.game.us.R;

public class PagerActivity extends AppCompatActivity {

    private ViewPager viewPager;
	/**
	 * Number of intro pages; the adapter count, the indicator array and the last-page checks in
	 * onPageSelected all read it.
	 */
	private int pageCount;
	   
    SectionPagerAdapter pagerAdapter;
	
	/**
	 * Index of the page on screen. The next buttons increment it before scrolling, and
	 * onPageSelected overwrites it with the page actually selected, so swipes keep it in step.
	 */
	int currentPage = 0;

	private LinearLayout indicatorLayout;
    ImageButton nextButton;
    TextView nextTextButton;
	Button skipButton;
	Button finishButton;
	ImageView[] indicators;
	
	/**
	 * Builds an unstyled square dot; selectIndicator applies its drawable later.
	 */
	public ImageView createIndicator(boolean last) {

		float scale = getResources().getDisplayMetrics().density;
		// 8 dp in pixels, truncated: density 2.0 gives a 16 px square and a 16 px gap, and density
		// 1.5 gives 12 px.
		int indicatorSize = (int) (scale * 8.0f);

		ImageView imageView = new ImageView(this);
		
		// Every indicator but the last gets a right margin
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        if (!last) params.setMargins(0, 0, indicatorSize, 0);
		
		imageView.setLayoutParams(params);
		
		return imageView;
		
	}
			
	/**
	 * Sets exactly one dot to the selected drawable and every other dot to unselected, so no
	 * previous position is needed. An item outside the array range leaves all dots unselected.
	 */
	void selectIndicator(int item) {		
		for (int i = 0; i < indicators.length; i++) {
			if (i == item) {
				indicators[i].setBackgroundResource(R.drawable.circle_selected);
			} else {
				indicators[i].setBackgroundResource(R.drawable.circle_unselected);
			}
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.error_stroke_color));
		}
		
        setContentView(R.layout.activity_pager);

        // Create the adapter that will return a fragment for each page.
        pagerAdapter = new SectionPagerAdapter(getSupportFragmentManager());
				
		indicatorLayout = (LinearLayout) findViewById(R.id.uiIndicator_ll);

		nextButton = findViewById(R.id.intro_btn_next);
		nextTextButton = findViewById(R.id.intro_text_next);
		// The image-button flag is checked first and wins; if neither flag holds, both buttons
		// keep the visibility the layout gives them.
		if (FeatureFlags.isImageNextButtonGame()) {
			nextTextButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (FeatureFlags.isNonUsGame()) {
			nextTextButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		}
		skipButton = findViewById(R.id.intro_btn_skip);
		finishButton = findViewById(R.id.intro_btn_finish);

		CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);

		// Each of the three intro sets uses two pages. If none of the flags holds, pageCount stays
		// 0, giving no dots and an empty pager.
		if (FeatureFlags.usesFirstIntroSet()) {
			pageCount = 2;
		} else if (FeatureFlags.usesThirdIntroSet()) {
			pageCount = 2;
		} else if (FeatureFlags.usesSecondIntroSet()) {
			pageCount = 2;
		}

		indicators = new ImageView[pageCount];

		for (int i = 0; i < indicators.length; i++) {			

			// Only the last dot is created without a right margin, so gaps appear between dots but
			// not after the final one.
			if (i == indicators.length - 1) {
				indicators[i] = createIndicator(true);
			} else {
				indicators[i] = createIndicator(false);
			}
			
			indicatorLayout.addView(indicators[i]);
		}				
		
        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
		// The page-change listener is added below, after this call, so the first page's button
		// visibility comes from the layout and the flag checks above, not from onPageSelected.
		viewPager.setCurrentItem(currentPage);
			
		selectIndicator(currentPage);
	
		final int color1_1 = Color.rgb(255, 152, 0); // orange
		final int color1_2 = Color.rgb(76, 175, 80); // green
	
		final int color2_1 = Color.rgb(0, 188, 212); // cyan
		final int color2_2 = Color.rgb(0, 110, 144); // blue
	
		final int color3_1 = Color.rgb(162, 59, 114); // dark pink
		final int color3_2 = Color.rgb(0, 104, 127); // dark blue

		final int color4_1 = Color.rgb(242, 197, 167); // light pink
		final int color4_2 = Color.rgb(212, 191, 239); // light purple
		final int color4_3 = Color.rgb(242, 197, 167); // light pink

		final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {				
				FenneTiaPrefs.isQuizJp(PagerActivity.this);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {

			}
			
			@Override
			public void onPageSelected(int position) {
                currentPage = position;
				selectIndicator(position);

				FenneTiaPrefs.isQuizJp(PagerActivity.this);

				// Non-US games toggle the text next button and others toggle the image one. With
				// pageCount 2, position 0 shows it and position 1 hides it.
				if (FeatureFlags.isNonUsGame()) {
					nextTextButton.setVisibility((position == pageCount - 1) ? View.GONE : View.VISIBLE);
				} else {
					nextButton.setVisibility((position == pageCount - 1) ? View.GONE : View.VISIBLE);
				}
				// A single page has nothing to advance to, so both next buttons hide whatever the
				// flags say.
				if (pageCount == 1) {
					nextButton.setVisibility(View.GONE);
					nextTextButton.setVisibility(View.GONE);
				}

				// Finish shows only on the last page, for example position 1 when pageCount is 2.
				finishButton.setVisibility((position == pageCount - 1) ? View.VISIBLE : View.GONE);		
				
			}
		});
		
        nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advances one page; the smooth scroll then fires onPageSelected, which stores
                    // the settled position back into currentPage.
                    currentPage++;
                    viewPager.setCurrentItem(currentPage, true);
                }
        });

		nextTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage++;
				viewPager.setCurrentItem(currentPage, true);
			}
		});

		skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// Skip closes without recording that onboarding was shown, unlike finish.
					finish();
                }
        });

		finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					// finish() only schedules the activity's teardown, so this write still runs;
					// this is the only path that marks onboarding as shown.
					FenneTiaPrefs.setHasShownOnboarding(PagerActivity.this, true);
				}
			});				
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);			
        }

        /**
         * Positions start at 0 and section numbers at 1, so position 0 becomes section 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return SectionFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Reads the activity's pageCount, so that value must be set before setAdapter, as
            // onCreate does.
            return pageCount;
        }

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class SectionFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        ImageView sectionImage;

        public SectionFragment() {
        }
		
		int[] backgroundsFirst = new int[0];

		int[] backgroundsSecond = new int[0];
		
		int[] backgroundsThird = new int[0];
			
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static SectionFragment newInstance(int sectionNumber) {
            SectionFragment fragment = new SectionFragment();
            Bundle args = new Bundle();
            // The section number is stored in the arguments rather than a field, so it survives
            // when the framework recreates the fragment through the empty constructor.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

			return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_pager, container, false);

            sectionImage = rootView.findViewById(R.id.section_img);

			// The first matching intro-set flag picks the array, and the section number minus one
			// is the index, so section 1 reads element 0.
			if (FeatureFlags.usesFirstIntroSet()) {
				sectionImage.setBackgroundResource(backgroundsFirst[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
			} else if (FeatureFlags.usesSecondIntroSet()) {
				sectionImage.setBackgroundResource(backgroundsSecond[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
			} else if(FeatureFlags.usesThirdIntroSet()) {
				sectionImage.setBackgroundResource(backgroundsThird[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
			}

			return rootView;
        }
    }
}
