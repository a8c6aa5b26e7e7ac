/*
 * Supplies the intro pager with one new fragment per position through FragmentPagerAdapter.
 * getCount fixes the page count at 3, which must match the length of IntroSlider's slideLayouts.
 */
package order.food.online.delivery.offers.deals.view.introSlider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import order.food.online.delivery.offers.deals.view.introSlider.fragments.FirstSlide;
import order.food.online.delivery.offers.deals.view.introSlider.fragments.SecondFragment;
import order.food.online.delivery.offers.deals.view.introSlider.fragments.ThirdFragment;

public class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // The string goes into the fragment's arguments under the "msg" key.
                return FirstSlide.newInstance("FirstFragment, Instance 1");
            case 1:
                return SecondFragment.newInstance("SecondFragment, Instance 1");
            case 2:
                return ThirdFragment.newInstance("ThirdFragment, Instance 1");
            // This branch is reached only for a position outside 0..2, which the pager does not
            // request while getCount returns 3.
            default:
                return ThirdFragment.newInstance("ThirdFragment, Default");
        }
    }

}
