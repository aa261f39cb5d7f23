/*
 * Stacks three full-size child views in one frame (a loading view, an error view with a reload
 * button, and a success view the subclass supplies) and shows one of them according to mState.
 * Construction inflates and adds all three, shows the loading view, then starts
 * loadDataAndRefreshPage. That method calls the subclass's loadData on a background thread. A null
 * result selects the error view and any other result selects the success view. Pressing reload
 * resets the state to loading and repeats that cycle.
 */
package cn.net.eldatia.dratelix.base.ui.fragment;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

/***
 * 
 * 功能描述：管理界面状态(三种状态的ui, 根据LoadingPager状态确定显示哪个ui。)
 */
public abstract class LoadingPager extends FrameLayout {

	/**
	 * Starts as loading, so the first showPager call, made during construction, shows the loading
	 * view.
	 */
	private PageState mState = PageState.STATE_LOADDING;
	private View loaddingView;
	private View errorView;
	private View successView;

	public LoadingPager(Context context) {
		super(context);
		initLoaddingPager();
	}

	public LoadingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoaddingPager();
	}

	public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLoaddingPager();
	}


	enum PageState {
		STATE_LOADDING, STATE_ERROR, STATE_SUCCECC
	}
	
	/**
	 * Runs from each constructor. All three views are added with MATCH_PARENT params so they
	 * overlap, and visibility alone decides which one is seen.
	 */
	private void initLoaddingPager() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//初始化"加载页面"
		if(loaddingView==null) {
			loaddingView = View.inflate(getContext(), R.layout.page_loading, null);
		}					
		addView(loaddingView, params);
		
		//初始化"失败页面"
		if(errorView ==null) {
			errorView = View.inflate(getContext(),R.layout.page_error, null);
			Button btn = (Button) errorView.findViewById(R.id.btn_reload);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					mState = PageState.STATE_LOADDING;
					showPager();
					loadDataAndRefreshPage();
				}
			});
		}
		addView(errorView, params);
			
		// 初始化成功页面
		if (successView == null) {
			successView = createSuccessView();
		}
		// A null success view is rejected here because showPager calls setVisibility on it
		// unconditionally.
		if (successView == null) {
			throw new IllegalArgumentException("This method createSuccessView can not return null!");
		}
		addView(successView, params);

		//显示正确的布局
		showPager();

		//加载数据，然后更新页面
		loadDataAndRefreshPage();
	}
	/**
	* 功能描述: 加载数据, 更新界面
	*/ 
	public void loadDataAndRefreshPage() {
		new Thread() {
			public void run() {
				// Waits 1.5 seconds before loading, so the loading view stays up at least that
				// long on every load, including reloads.
				SystemClock.sleep(1500);
				Object obj = loadData();
				
				if (obj == null) {
					mState = PageState.STATE_ERROR;
				} else {
					mState = PageState.STATE_SUCCECC;
				}
				// showPager changes view visibility, which Android allows only on the UI thread,
				// so it is handed to CommonUtil.runOnUIThread instead of being called on this
				// worker thread.
				CommonUtil.runOnUIThread(new Runnable() {
					// 2.更新ui
					@Override
					public void run() {
						showPager();
					}
				});
			}
		}.start();
	}
	/**
	* 功能描述: 显示正确的ui
	*/ 
	private void showPager() {
		// Hides all three first so that whichever view was shown before does not stay visible next
		// to the newly chosen one.
		loaddingView.setVisibility(View.INVISIBLE);
		errorView.setVisibility(View.INVISIBLE);
		successView.setVisibility(View.INVISIBLE);
		switch (mState) {
		case STATE_LOADDING:
			loaddingView.setVisibility(View.VISIBLE);
			break;
		case STATE_ERROR:
			errorView.setVisibility(View.VISIBLE);
			break;
		case STATE_SUCCECC:
			successView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	* 功能描述: 子类去实现初始化成功页面的姿势
	*/ 
	public abstract View createSuccessView();
	
	/**
	* 功能描述: 子类去实现加载数据的姿势
	*/ 
	protected abstract Object loadData();
	
	
	

}
