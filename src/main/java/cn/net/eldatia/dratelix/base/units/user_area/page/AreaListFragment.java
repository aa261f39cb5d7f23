/*
 * Shows a list of area groups in a recycler view. The host passes the groups through
 * setArealistBean before the view is created. onCreateView then binds the views, builds the
 * adapter in initView and fills it in initData. Each row holder gets the activity's top-bar right
 * text view and the adapter itself.
 */
package cn.net.eldatia.dratelix.base.units.user_area.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_area.model.GroupsBean;
import cn.net.eldatia.dratelix.base.units.user_area.viewholder.AreaViewHolder2;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {


    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private List<GroupsBean> arealistBean;
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TextView titleRight;

    /**
     * Must be called before onCreateView, because initData hands this list straight to the
     * adapter.
     */
    public void setArealistBean(List<GroupsBean> arealistBean) {
        this.arealistBean = arealistBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        ButterKnife.bind(this, view);
        // initView has to run first, since it creates the adapter that initData fills.
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // Looked up in the activity's layout rather than the fragment's, so the host activity must
        // already contain this view; otherwise every holder receives null.
        titleRight = getActivity().findViewById(R.id.tv_topbar_right);
        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);//最后一条是否绘制
        rvArea2.addItemDecoration(itemDecoration);
        // Reading the adapter field inside this override is safe from null only because holders
        // are created after the assignment has finished.
        adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        };
        rvArea2.setAdapterWithProgress(adapter);
    }
}
