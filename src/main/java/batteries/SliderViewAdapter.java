/*
 * Pager adapter over a list of ViewPagerModels, whose page count is the list size. Pages are
 * matched to their views by identity, with each key object cast to LinearLayout, and destroying a
 * page only invalidates the container.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import models.ViewPagerModels;

public class SliderViewAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Kept by reference; getCount reads its current size on every call.
     */
    List<ViewPagerModels> pagerModelsList;
    public SliderViewAdapter(List<ViewPagerModels> pagerModelsList, Context context){
       this.pagerModelsList=pagerModelsList;
       this.context=context;

    }
    @Override
    public int getCount() {
        return pagerModelsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison; the cast requires every page key to be a LinearLayout.
        return view == ((LinearLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.invalidate();
    }

}
