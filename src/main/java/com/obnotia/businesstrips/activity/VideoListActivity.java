/*
 * Shows a swipeable pager with one thumbnail page per video URL from the launching intent, and
 * plays the selected video when the play image is tapped. onCreate reads the "prename" title and
 * the "videolist" URL list, inflates one page view per URL into vps, and hands them to
 * VideoListAdapter, which loads each page's image and attaches it when the pager asks for it. The
 * page-change listener keeps select in step with the visible page, and the play handler reads
 * select to pick the URL, so urllist, vps and the pages must stay index-aligned.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.view.NetStateDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.videoplay.Videoplay;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.GetNetStateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity{

	private ViewPager videoviewpager;
	private ImageLoader loader;
	private List<String> urllist;
	/**
	 * Page views, one per URL and index-aligned with urllist; the adapter reuses these same views
	 * and never removes them.
	 */
	private List<View> vps=new ArrayList<View>();
	private View view;
	private ImageView img_videoplay;
	/**
	 * Index of the visible page. It starts at 0 because the pager opens on its first page, and
	 * only onPageSelected changes it.
	 */
	private int select=0;
	private String VideoUrl;
	
	private String prename;
	private TextView text_prename;
	private GetNetStateUtil util=new GetNetStateUtil(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader=ImageLoader.getInstance();
		setContentView(R.layout.activity_videolist);
		prename=getIntent().getExtras().getString("prename");
		text_prename=(TextView) findViewById(R.id.text_prename);
		text_prename.setText(prename);
		// The loop below makes exactly urllist.size() pages, so getCount and the urllist indices
		// used by the adapter and the play handler agree.
		urllist=(List<String>) getIntent().getExtras().getSerializable("videolist");
		for (int i = 0; i < urllist.size(); i++) {
			view=LayoutInflater.from(VideoListActivity.this).inflate(R.layout.item_videoviewpager, null);
			vps.add(view);
		}
		videoviewpager=(ViewPager) findViewById(R.id.videoviewpage);
		videoviewpager.setAdapter(new VideoListAdapter());
		
		img_videoplay=(ImageView) findViewById(R.id.img_videoplay);
		img_videoplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A type of 1 opens Videoplay directly with the URL under "videourl". Any other
				// type passes the same URL to NetStateDialog. With no network, only a short toast
				// is shown.
				if (util.IsNetWork()) {
					if (util.getNetworkType()==1) {
						Bundle bun=new Bundle();
						bun.putString("videourl", urllist.get(select));
						ActivityJump.jumpActivity(VideoListActivity.this, Videoplay.class,bun);
					}else {
						new NetStateDialog(VideoListActivity.this, urllist.get(select)).Showdialog();
					}
				}else {
					Toast.makeText(VideoListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		videoviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				select=position;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	
	
	class VideoListAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return vps.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		/**
		 * Left empty, so a page view stays a child of the pager once added; instantiateItem
		 * depends on this through its getParent check.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}
		
		@Override
		public Object instantiateItem(View container, final int position) {
			View view=vps.get(position);
			// The image is loaded from the video URL with this fixed query suffix appended, using
			// the application's shared display options.
			final String url=urllist.get(position)+"?vframe/jpg/offset/5/w/400/h/300";
			final ImageView img=(ImageView) view.findViewById(R.id.image);
			loader.displayImage(url, img, BusinessTripApplication.options);
			// A page can be instantiated again while its view is still attached, and adding a view
			// that already has a parent throws, so the view is added only when it has none.
			if (view.getParent()==null) {
				((ViewPager) container).addView(view);
			}
			
			return vps.get(position);
		}
		
	}
}
