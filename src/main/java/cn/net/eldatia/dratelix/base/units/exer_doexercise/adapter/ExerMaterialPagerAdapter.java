package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The material tabs (label, text) above questions that share a material. */
public class ExerMaterialPagerAdapter extends PagerAdapter {
    /**
     * One view per tab. titles must have at least as many entries as views, because getPageTitle
     * indexes it by page position.
     */
    private final List<View> views;
    private final String[] titles;

    public ExerMaterialPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page key, and isViewFromObject matches it by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
