/*
 * Supplies three ViewPager pages: profile at 0, home at 1 and inbox at 2. getItem only builds new
 * fragments.
 */
package batteries;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenroro.titanicapp.fragment.HomeFragment;
import com.zenroro.titanicapp.fragment.InboxChatContainerFragment;
import com.zenroro.titanicapp.fragment.ProfileFragment;

/**
 * Pager adapter for the profile, home and inbox pages.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    // Instantiated fragments, indexed by page position
    public Fragment[] fragments = new Fragment[3];

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ProfileFragment.newInstance();
            case 1:
                return HomeFragment.newInstance();
            case 2:
                return InboxChatContainerFragment.newInstance();
            default:
                return null;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment restored from saved state instead of one from
        // getItem, so the live page is recorded here for callers to reach.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
