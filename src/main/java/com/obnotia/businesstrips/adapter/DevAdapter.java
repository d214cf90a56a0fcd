/*
 * Binds facility rows, each an icon and a name, from a LivingDeviceInfo list into item_dev views.
 * Views are reused through a ViewHolder kept in the view tag. In preview mode getCount caps the
 * rows, so getView is only asked for the first few items. When the image loader delivers an icon,
 * the listener swaps it for a tinted copy.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 房源设施的Adapter：图标（着c7色）和名称
 */
public class DevAdapter extends BaseAdapter {

	/** 预览模式只显示前几个 */
	private static final int PREVIEW_COUNT = 4;

	private Activity context;
	private List<LivingDeviceInfo> list;
	private boolean preview;
	private ImageLoader loader;

	/**
	 * @param preview
	 *            true：概览，只显示前4个；false：全部显示
	 */
	public DevAdapter(Activity context, List<LivingDeviceInfo> list,
			boolean preview) {
		this.context = context;
		this.list = list;
		this.preview = preview;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		// With preview on, a list of 10 shows 4 rows and a list of 2 shows 2; with it off, every
		// item is shown.
		return preview ? Math.min(PREVIEW_COUNT, list.size()) : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated once and its child lookups are cached in the tag; a recycled view
		// reuses the holder and only its contents are rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dev, parent, false);
			holder.dev_img = (ImageView) convertView.findViewById(R.id.dev_img);
			holder.dev_name = (TextView) convertView.findViewById(R.id.dev_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LivingDeviceInfo info = list.get(position);
		holder.dev_name.setText(info.getDeviceName());
		// 图标加载完成后换成着色的图
		loader.displayImage(info.getFileUrl(), holder.dev_img,
				BusinessTripApplication.options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						((ImageView) view).setImageDrawable(new TintedBitmapDrawable(
								context, loadedImage, R.color.c7));
					}
				});
		return convertView;
	}

	class ViewHolder {
		ImageView dev_img;
		TextView dev_name;
	}
}
