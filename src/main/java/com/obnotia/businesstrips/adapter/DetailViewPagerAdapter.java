/*
 * Pages through a listing's images. instantiateItem inflates a page per position, loads that
 * image's path into it with the app-wide display options, and adds a click that opens
 * ViewPagerActivity at that page with the whole image list. destroyItem removes the page again.
 * isViewFromObject can compare by identity because the page view itself is returned as the key
 * object.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.ViewPagerActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.PremisesImage;
import com.obnotia.mmh.util.ActivityJump;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情顶部图片的Adapter，点击图片打开大图浏览
 */
public class DetailViewPagerAdapter extends PagerAdapter {

	private Activity activity;
	private List<PremisesImage> list;
	private ImageLoader loader;

	public DetailViewPagerAdapter(Activity activity, List<PremisesImage> list) {
		this.activity = activity;
		this.list = list;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list gives no pages, so the pager never calls instantiateItem and list.get is
		// never reached.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.item_videoviewpager, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		loader.displayImage(list.get(position).getFilePath(), image,
				BusinessTripApplication.options);
		// position is captured as final, so each page's click opens the viewer at its own index.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bun = new Bundle();
				bun.putInt("selectpage", position);
				// The list travels through the Bundle as Serializable, so its runtime type has to
				// implement Serializable for this cast to succeed.
				bun.putSerializable("urlList", (Serializable) list);
				ActivityJump.jumpActivity(activity, ViewPagerActivity.class, bun);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
