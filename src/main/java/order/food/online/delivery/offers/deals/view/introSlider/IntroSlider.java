/*
 * Runs a three-page intro pager with arrow buttons and a row of page dots, and hands off to
 * MainActivity once the user confirms on the last page. onCreate wires the adapter, the buttons
 * and a page-change listener. Each page selection rebuilds the dots through createDots and
 * switches which buttons show. The arrows move the pager through loadNextSlide and loadBackSlide.
 * slideLayouts sets the dot count and the last-page test, so its length must agree with the
 * adapter's getCount.
 */
package order.food.online.delivery.offers.deals.view.introSlider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;

public class IntroSlider extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout dotsContainer;
    public ViewPager viewPager;
    public ImageView rightArrow, leftArrow, thumbsUp;
    /**
     * Only the length of this array is read: it sets how many dots are drawn and which index
     * counts as the last page.
     */
    public int[] slideLayouts = {R.layout.fragment_first_slide, R.layout.fragment_second, R.layout.fragment_third};
    public ImageView[] dots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);
        // Initialized here so the thumbs-up handler set later can call Pref.getInstance().
        Pref.initializeInstance(this);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        rightArrow = findViewById(R.id.iv_right_arrow);
        leftArrow = findViewById(R.id.iv_left_arrow);
        thumbsUp = findViewById(R.id.iv_thumbs_up);

        rightArrow.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        thumbsUp.setOnClickListener(this);

        dotsContainer = findViewById(R.id.linear_layout);
        // Draws the dots for page 0 before any page change has been reported.
        createDots(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                createDots(i);
                // With 3 slides, index 2 is the last page: both arrows are removed from the layout
                // and the thumbs-up appears.
                if (i == slideLayouts.length - 1) {
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setVisibility(View.GONE);
                    thumbsUp.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    // The thumbs-up is set INVISIBLE rather than GONE, so it keeps its space in
                    // the layout.
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                    thumbsUp.setVisibility(View.INVISIBLE);
                } else if (i == 0) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                }

                // Replaces the activity's own thumbs-up listener on each page selection. From then
                // on a tap clears the Pref view-pager flag, opens MainActivity and finishes the
                // intro.
                thumbsUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Pref.getInstance().setViewPager(false);
                        startActivity(new Intent(IntroSlider.this, MainActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Clears the container and adds one dot per slide, lit only at current_position. For example,
     * 1 gives inactive, active, inactive. It does nothing while dotsContainer is null.
     */
    public void createDots(int current_position) {
        if (dotsContainer != null) {
            dotsContainer.removeAllViews();

            dots = new ImageView[slideLayouts.length];

            for (int i = 0; i < slideLayouts.length; i++) {
                dots[i] = new ImageView(this);

                if (i == current_position) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dots));
                } else {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.inactive_dots));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, not dp.
                params.setMargins(4, 0, 4, 0);

                dotsContainer.addView(dots[i], params);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two arrows act here. The thumbs-up case does nothing, because its working
        // handler is set in onPageSelected.
        switch (view.getId()) {
            case R.id.iv_right_arrow:
                loadNextSlide();
                break;
            case R.id.iv_left_arrow:
                loadBackSlide();
                break;
            case R.id.iv_thumbs_up:
                break;
        }
    }

    public void loadBackSlide() {
        int previous = viewPager.getCurrentItem() - 1;
        if (previous < slideLayouts.length) {
            viewPager.setCurrentItem(previous);
        }
    }

    public void loadNextSlide() {
        // From the last page (index 2), next is 3 and fails the bound, so the pager stays where it
        // is.
        int next = viewPager.getCurrentItem() + 1;
        if (next < slideLayouts.length) {
            viewPager.setCurrentItem(next);
        }
    }
}
