/*
 * Turns a JSON array of tags into pager pages, one ShopProductListFragment per element. Each
 * fragment is built from the shared unit data string plus that element's p_arrange array, passed
 * as JSON text, and its id. The element's name serves as the tab title.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.shop_productlist.page.ShopProductListFragment;

import com.alibaba.fastjson.JSONArray;

public class ShopProductPageAdapter extends FragmentPagerAdapter {
    JSONArray tagsArray;
    String pb_unitData;
    public ShopProductPageAdapter(FragmentManager fm,JSONArray jsonArray,String unitData) {
        super(fm);
        this.tagsArray = jsonArray;
        pb_unitData = unitData;
    }


    @Override
    public Fragment getItem(int position) {
          String p_arrange = tagsArray.getJSONObject(position).getJSONArray("p_arrange").toJSONString();
          String id = tagsArray.getJSONObject(position).getString("id");
          return ShopProductListFragment.newInstance(pb_unitData,p_arrange,id);
    }

    @Override
    public int getCount() {
        if(tagsArray!=null){
            return tagsArray.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tagsArray.getJSONObject(position).getString("name");
    }

    /**
     * Because the superclass call is skipped, a fragment is never detached when its page scrolls
     * away, so its views and state stay in memory.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept instead of being destroyed
    }

}
