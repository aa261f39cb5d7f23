/*
 * Builds one MyDownFragment page per entry of a JSON array parsed from the constructor's string.
 * Each entry supplies a "type", which is passed to the fragment, and a "label", which becomes the
 * tab title. destroyItem has an empty body, so fragments that scroll off screen stay attached and
 * are kept.
 */
package cn.net.eldatia.dratelix.base.units.download_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.download_my.page.MyDownFragment;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

public class MyDownPagerAdapter extends FragmentPagerAdapter {

  JSONArray array;

  public MyDownPagerAdapter(FragmentManager fm, final String list) {
    super(fm);
    // Parsed once; the page count, types and titles stay fixed for the adapter's lifetime.
    array = JsonUtil.toJSONArray(list);
  }

  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
    return MyDownFragment.newInstance(array.getJSONObject(position).getString("type"));
  }

  @Override
  public int getCount() {
    return array.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return array.getJSONObject(position).getString("label");
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Pages are never destroyed.
  }
}
