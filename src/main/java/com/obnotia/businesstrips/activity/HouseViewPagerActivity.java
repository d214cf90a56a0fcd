/*
 * Shows house photos full screen, one per page. onCreate reads the "selectpage" index and a
 * serialized HouseImgInfo list "urlList" from the extras. initView then inflates one page view per
 * image into vps and attaches ViewPagerAdapter. The adapter loads each image into its prebuilt
 * view with ImageLoader when the pager asks for that page. A page-change listener keeps the
 * counter, description and category label in step with the current image. The back image finishes
 * the activity.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.HouseImgInfo;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DpToPxUTil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 放大显示几张房源图片
 */
public class HouseViewPagerActivity extends BaseActivity {
	/**
	 * Zero-based page to open first. It is shown as select + 1, so 2 in a five-image list reads
	 * "3" beside "/5".
	 */
	private int select = 0;
	private TextView pagerNumber, text;// 现在是第几副图
	private ViewPager bigViewpager;
	/**
	 * One inflated view per image, at the same index as urlList. Views are created once and
	 * reused; nothing removes them from this list.
	 */
	private List<View> vps = new ArrayList<View>();
	private View view;
	private ImageView img_detai_back;
	private TextView text_miaoshu;
	private TextView text_desc;
	private ImageLoader loader;
	private List<HouseImgInfo> urlList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Transparent);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_viewpager);
		select = getIntent().getExtras().getInt("selectpage");
		urlList = (List<HouseImgInfo>) getIntent().getExtras().getSerializable(
				"urlList");
		loader = ImageLoader.getInstance();
		initView();

	}

	private void initView() {
		text_miaoshu = (TextView) findViewById(R.id.text_miaoshu);
		text_desc = (TextView) findViewById(R.id.text_desc);
		text = (TextView) findViewById(R.id.text);
		// The total is written once, since the list does not change while the activity runs.
		text.setText("/" + urlList.size());
		img_detai_back = (ImageView) findViewById(R.id.img_detai_back);
		pagerNumber = (TextView) findViewById(R.id.text_pagenumber);
		pagerNumber.setText((select + 1) + "");

		// The first image sets the starting labels, so the list needs at least one entry or get(0)
		// throws. fileSort values 1 to 5 pick a label, and any other value leaves text_desc as
		// laid out.
		if (urlList.get(0).getFileSort().shortValue() == 1) {
			text_desc.setText("周边");
		} else if (urlList.get(0).getFileSort().shortValue() == 2) {
			text_desc.setText("室内");
		} else if (urlList.get(0).getFileSort().shortValue() == 3) {
			text_desc.setText("小区");
		} else if (urlList.get(0).getFileSort().shortValue() == 4) {
			text_desc.setText("搜索用");
		} else if (urlList.get(0).getFileSort().shortValue() == 5) {
			text_desc.setText("主图");
		}
		text_miaoshu.setText(urlList.get(0).getFileDesc());
		// 给viewpager中添加几个view,便于显示
		for (int i = 0; i < urlList.size(); i++) {
			view = LayoutInflater.from(HouseViewPagerActivity.this).inflate(
					R.layout.item_videoviewpager, null);
			vps.add(view);
		}
		bigViewpager = (ViewPager) findViewById(R.id.bigviewpage);
		bigViewpager.setAdapter(new ViewPagerAdapter());
		bigViewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {// 参数arg0选中页面的位置
						// arg0 is zero-based, so page 0 shows "1". The same 1–5 mapping as in
						// initView then relabels the category.
						pagerNumber.setText((arg0 + 1) + "");
						text_miaoshu.setText(urlList.get(arg0).getFileDesc());
						if(urlList.get(arg0).getFileSort().shortValue()==1){
							text_desc.setText("周边");
						}else if(urlList.get(arg0).getFileSort().shortValue()==2){
							text_desc.setText("室内");
						}else if(urlList.get(arg0).getFileSort().shortValue()==3){
							text_desc.setText("小区");
						}else if(urlList.get(arg0).getFileSort().shortValue()==4){
							text_desc.setText("搜索用");
						}else if(urlList.get(arg0).getFileSort().shortValue()==5){
							text_desc.setText("主图");
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		// Runs after the adapter is set, so the pager has pages to jump to.
		bigViewpager.setCurrentItem(select);
		img_detai_back.setOnClickListener(new View.OnClickListener() {// 点击，finish

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return vps.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the views themselves, so identity matches the object that instantiateItem
			// returns.
			return arg0 == arg1;
		}

		/**
		 * Does nothing, so views stay attached to the pager after scrolling away. That is why
		 * instantiateItem checks getParent() before adding a view, since adding a view that
		 * already has a parent throws IllegalStateException.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = vps.get(position);
			String url = urlList.get(position).getFilePath();
			// Each call reloads the image into the cached view's ImageView, even when that view is
			// already attached.
			ImageView img = (ImageView) view.findViewById(R.id.image);
			// 获取手机窗口宽度
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			// The request URL gets "?imageView2/1/w/<width>/h/<height>" appended. Width is the
			// screen width in pixels, for example 1080, and height is 300dp converted by
			// DpToPxUTil.dip2px.
			int width = wm.getDefaultDisplay().getWidth();
			// 下载图片
			loader.displayImage(url +"?imageView2/1/w/"+width+"/h/"+DpToPxUTil.dip2px(HouseViewPagerActivity.this, 300), img,
					BusinessTripApplication.options);

			// 添加view
			if (view.getParent() == null) {
				((ViewPager) container).addView(view);
			}
			// Returns the same list entry it may have just added, which isViewFromObject depends
			// on.
			return vps.get(position);
		}
	}
}
