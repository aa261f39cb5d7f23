/*
 * Builds the tabs of a course video page from a list of label beans and serves them to a ViewPager
 * through FragmentPagerAdapter. The constructor creates all fragments up front: "list" gives a
 * course list fragment, "handouts" gives a web view fragment built from the label's wv JSON, and
 * "chatroom" gives a chat fragment. The list and handouts fragments are also kept in fields so the
 * host can reach them through the getters.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.dratelix.base.model.UserCourseVideoLabelBean;
import cn.net.eldatia.dratelix.base.ui.fragment.ChatRoomFragment;
import cn.net.eldatia.dratelix.base.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.dratelix.base.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {
	private List<UserCourseVideoLabelBean> labelBeanList;
	private List<Fragment> fragments;

	/**
	 * If several labels have type "list", only the fragment created last is kept here.
	 */
	private UserCourseVodListDetailFragment listDetailFragment;
	private ShoppingGuideWebviewFragment handoutsWebviewFragment;

	public UserCourseVodListDetailFragment getListDetailFragment() {
		return listDetailFragment;
	}

	public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
		return handoutsWebviewFragment;
	}

	public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String ivc_id, String ivc_platform) {
		super(fm);

		this.labelBeanList = labelBeanList;
		
		fragments = new ArrayList<>();
		// labelBeanList is iterated without a null check here, even though getCount allows null.
		for (int i = 0; i < labelBeanList.size(); i++) {
			UserCourseVideoLabelBean labelBean = labelBeanList.get(i);
			// Labels of any other type add no fragment. A position in fragments then matches the
			// same position in labelBeanList only when every label has one of these three types.
			switch (labelBean.type) {
            case "list": //课程列表
                listDetailFragment = UserCourseVodListDetailFragment.newInstance(labelBean.data, ivc_id, ivc_platform);
                fragments.add(listDetailFragment);
                break;
            case "handouts": //讲义
                // The wv JSON is parsed once for each key. The url, html and model values are then
                // passed to the fragment in the order html, url, model.
                String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(labelBean.wv), "url");
                String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(labelBean.wv), "html");
                String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(labelBean.wv), "model");
                handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(html, data, model);
                fragments.add(handoutsWebviewFragment);
                break;
            case "chatroom": //讨论
                fragments.add(ChatRoomFragment.newInstance(labelBean.data));
                break;
        }
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count follows the labels, not the fragments that were built.
		return labelBeanList == null ? 0 : labelBeanList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return labelBeanList.get(position).name;
	}

}
