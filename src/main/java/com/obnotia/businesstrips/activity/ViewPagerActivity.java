/*
 * Full-screen image gallery for a list of PremisesImage records passed in the intent, opened at
 * the page index given as "selectpage". initView fills the page counter, the caption and the
 * category label from the first record, inflates one page view per record, installs
 * ViewPagerAdapter, and then moves to the requested page. On each page change the listener
 * rewrites the page number, caption and label from the record at that index. The adapter keeps
 * every page view alive and loads each image sized to the screen width and a 300dp height.
 */
package com.obnotia.businesstrips.activity;

import android.content.Context;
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
import com.obnotia.businesstrips.model.premisesdetail.PremisesImage;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DpToPxUTil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends BaseActivity{

	private ViewPager bigViewpager;
	private ImageLoader loader;
	private List<PremisesImage> urlList;
	/**
	 * One view per record, index-aligned with urlList; the adapter reuses them and never detaches
	 * them.
	 */
	private List<View> vps=new ArrayList<View>();
	private View view;
	private TextView text;
	private TextView text_miaoshu;
	private TextView text_desc;
	private TextView pagerNumber;
	private ImageView img_detai_back;
	/**
	 * Initial page index. Bundle.getInt gives 0 when the extra is absent, which opens the first
	 * page.
	 */
	private int select=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme and fullscreen flags are applied before setContentView, so the layout is inflated
		// under them.
		setTheme(R.style.Transparent);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_viewpager);
		select=getIntent().getExtras().getInt("selectpage");
		urlList=(List<PremisesImage>) getIntent().getExtras().getSerializable("urlList");
		loader=ImageLoader.getInstance();
		initView();
	}

	private void initView() {
		text_miaoshu=(TextView) findViewById(R.id.text_miaoshu);
		text_desc=(TextView) findViewById(R.id.text_desc);
		text=(TextView) findViewById(R.id.text);
		text.setText("/"+urlList.size());
		img_detai_back=(ImageView) findViewById(R.id.img_detai_back);
		pagerNumber=(TextView) findViewById(R.id.text_pagenumber);
		// The counter is 1-based: select 2 shows "3", next to the "/total" text set above.
		pagerNumber.setText((select+1)+"");
		// Captions are first filled from record 0, so the list must not be empty. When select is
		// later than 0, setCurrentItem below replaces them through onPageSelected.
		if (urlList.get(0).getFileSort()!=null) {
			// Sort values 1 to 5 each map to a fixed label. A null sort clears the label, and any
			// other non-null value leaves text_desc as it was.
			if (urlList.get(0).getFileSort()==1) {
				text_desc.setText("周边");
			}else if (urlList.get(0).getFileSort()==2) {
				text_desc.setText("室内");
			}else if (urlList.get(0).getFileSort()==3) {
				text_desc.setText("小区");
			}else if (urlList.get(0).getFileSort()==4) {
				text_desc.setText("搜索用");
			}else if (urlList.get(0).getFileSort()==5) {
				text_desc.setText("主图");
			}
		}else {
			text_desc.setText("");
		}
		if (urlList.get(0).getFileDesc()!=null) {
			text_miaoshu.setText(urlList.get(0).getFileDesc());
		}else {
			text_miaoshu.setText("");
		}
		
		for (int i = 0; i < urlList.size(); i++) {
			view=LayoutInflater.from(ViewPagerActivity.this).inflate(R.layout.item_videoviewpager, null);
			vps.add(view);
		}
		
		bigViewpager=(ViewPager) findViewById(R.id.bigviewpage);
		bigViewpager.setAdapter(new ViewPagerAdapter());
		bigViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				pagerNumber.setText((position+1)+"");
				// The same rules as in initView apply here: a null description or sort clears its
				// text, and an unmapped sort keeps the label from the previous page.
				if (urlList.get(position).getFileDesc()!=null) {
					text_miaoshu.setText(urlList.get(position).getFileDesc());
				}else {
					text_miaoshu.setText("");
				}
				if (urlList.get(position).getFileSort()!=null) {
					if (urlList.get(position).getFileSort()==1) {
						text_desc.setText("周边");
					}else if (urlList.get(position).getFileSort()==2) {
						text_desc.setText("室内");
					}else if (urlList.get(position).getFileSort()==3) {
						text_desc.setText("小区");
					}else if (urlList.get(position).getFileSort()==4) {
						text_desc.setText("搜索用");
					}else if (urlList.get(position).getFileSort()==5) {
						text_desc.setText("主图");
					}
				}else {
					text_desc.setText("");
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Must follow setAdapter, as the pager has no pages before it, and the listener, so that
		// opening at a later page shows that page's captions through onPageSelected.
		bigViewpager.setCurrentItem(select);
		img_detai_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	
	class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return vps.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}
		
		@Override
		public Object instantiateItem(View container, final int position) {
			View view=vps.get(position);
			// Each record's own file path is the image source, so urlList and vps must stay
			// index-aligned.
			final String url=urlList.get(position).getFilePath();
			final ImageView img=(ImageView) view.findViewById(R.id.image);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
			int width = wm.getDefaultDisplay().getWidth();
			// A query sized to the display is appended to the path, using the screen width in
			// pixels and 300dp converted to pixels. For example, on a 1080px-wide screen the width
			// part reads /w/1080.
			loader.displayImage(url+"?imageView2/1/w/"+width+"/h/"+DpToPxUTil.dip2px(ViewPagerActivity.this, 300), img, BusinessTripApplication.options);
			// destroyItem never detaches views, so a revisited page may still be attached. Adding
			// only parentless views avoids adding the same child twice.
			if (view.getParent()==null) {
				((ViewPager) container).addView(view);
			}
			
			return vps.get(position);
		}
		
	}
	
	
}
