/*
 * Binds each search result to a recycled row of item_searchlist, using a ViewHolder kept in the
 * row's tag so that lookups happen only once per inflated view. getView sizes the main photo to
 * the screen width and fills the price lines according to the longRent mode fixed at construction.
 * It starts an asynchronous load for up to five device icons and wires a tap on the video strip to
 * open VideoListActivity. Rows are reused, so every bind resets the fields and visibilities it
 * controls, and a per-bind tag stops late icon loads from landing in a row that now shows another
 * item.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.VideoListActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUTil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 选房列表的Adapter
 *
 */
public class SearchListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read directly by getCount and getView, so it must be non-null; setDate replaces it as a
	 * whole.
	 */
	private List<SearchInfos> list;
	private ImageLoader loader;

	/**
	 * Fixed for the adapter's lifetime; getView uses it to decide whether the monthly or the daily
	 * price leads each row.
	 */
	private boolean longRent;

	public SearchListAdapter(Context context, List<SearchInfos> list,
			boolean longRent) {
		this.context = context;
		this.list = list;
		this.longRent = longRent;
		// The image loader's shared singleton; it serves both the main photo and the device icons.
		loader = ImageLoader.getInstance();
	}

	/**
	 * Swaps in a new list and redraws the visible rows; the list passed in is kept, not copied.
	 */
	public void setDate(List<SearchInfos> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the SearchInfos, so a caller wanting the item must read it
		// from the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A null convertView means a fresh row: it is inflated once, its views are found and
		// stored in a holder, and the holder is kept in the tag for later reuse.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_searchlist, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.ll_shipin = (LinearLayout) convertView
					.findViewById(R.id.ll_shipin);
			holder.main_image = (ImageView) convertView
					.findViewById(R.id.main_image);
			holder.premisesName = (TextView) convertView
					.findViewById(R.id.premisesName);
			holder.text_price = (TextView) convertView
					.findViewById(R.id.text_price);
			holder.videonum = (TextView) convertView
					.findViewById(R.id.videonum);
			holder.text_address = (TextView) convertView
					.findViewById(R.id.text_address);
			holder.ll_dev = (LinearLayout) convertView
					.findViewById(R.id.ll_dev);
			holder.img_full = (ImageView) convertView
					.findViewById(R.id.img_full);
			holder.ll_changzu = (LinearLayout) convertView
					.findViewById(R.id.ll_changzu);
			holder.pingfen = (TextView) convertView.findViewById(R.id.pingfen);
			holder.img_logoto = (ImageView) convertView
					.findViewById(R.id.img_logoto);

			holder.ll_housedev = (LinearLayout) convertView
					.findViewById(R.id.ll_dev);
			holder.img_video = (ImageView) convertView
					.findViewById(R.id.img_video);
			holder.img0 = (ImageView) convertView.findViewById(R.id.img0);
			holder.dianpingshu = (TextView) convertView
					.findViewById(R.id.dianpingshu);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new tinted drawable is built on every bind, recycled rows included.
		TintedBitmapDrawable tintedImg1 = new TintedBitmapDrawable(context,
				R.drawable.icon_videosmall, R.color.c7);
		holder.img_video.setImageDrawable(tintedImg1);
		final SearchInfos info = list.get(position);

		String url = info.getImgUrl();

		// The screen width in pixels is needed for the image request below.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// With no URL, main_image shows the options' empty-URI image.
		if (url != null) {
			// Resize parameters are appended to the URL so the server sends a picture as wide as
			// the screen and 200dp tall; on a 1080-px-wide screen the request carries w/1080.
			loader.displayImage(url + "?imageView2/1/w/" + width + "/h/"
					+ DpToPxUTil.dip2px(context, 200),
					holder.main_image, BusinessTripApplication.options);
		} else {
			loader.displayImage(null, holder.main_image, BusinessTripApplication.options);
		}

		// Only the presence of a brand path is checked; the logo view's image is not set here.
		if (info.getBrandFilePath() != null) {
			holder.img_logoto.setVisibility(View.VISIBLE);
		} else {
			holder.img_logoto.setVisibility(View.GONE);
		}
		
		holder.premisesName.setText(info.getPermisesName());

		// In long-rent mode the monthly price leads; the saving line appears only when thirty days
		// at the daily rate cost more than the monthly rate.
		if (longRent == true) {
			if (info.getDayPrice() != null && info.getMonthPrice() != null) {

				holder.text_price.setText("¥" + info.getMonthPrice());

				holder.pingfen.setText("/月起");

				// With a day price of 100 and a month price of 2500, 100*30-2500 = 500, so the
				// line shows a saving of 500; with a month price of 3200 the result is -200 and
				// the line is cleared.
				if (info.getDayPrice() * 30 - info.getMonthPrice() > 0) {
					holder.dianpingshu.setText("比市场价省¥"
							+ (info.getDayPrice() * 30 - info.getMonthPrice())
							+ "/月起");
				} else {
					holder.dianpingshu.setText("");
				}
			} else {
				holder.text_price.setText("¥" + info.getMonthPrice());
				holder.dianpingshu.setText("");
				holder.pingfen.setText("/月起");
			}

		} else {
			// In short-rent mode the daily price leads and the month price becomes a secondary
			// line; with no day price the row falls back to the month price plus a monthly-only
			// notice.
			if (info.getDayPrice() != null) {
				holder.text_price.setText("¥" + info.getDayPrice());

				if (info.getMonthPrice() != null) {
					holder.dianpingshu.setText("月租更省¥"
							+ info.getMonthPrice() + "/月起");
				} else {
					holder.dianpingshu.setText("");
				}
				holder.pingfen.setText("/天起");
			} else {
				holder.text_price.setText("¥" + info.getMonthPrice());
				holder.pingfen.setText("/月起");
				holder.dianpingshu.setText("只支持月租");
			}
		}

		List<String> listdev = info.getDevicesUrl();

		// Rows are recycled, so icons from the previous item are cleared before new ones are
		// added. The tag marks this bind, and a load from an earlier bind adds nothing.
		final Object bind = new Object();
		if (holder.ll_housedev != null) {
			holder.ll_housedev.removeAllViews();
			holder.ll_housedev.setTag(bind);
		}

		if (listdev != null && listdev.size() != 0) {
			// At most the first five URLs are shown; null entries are skipped, so fewer icons can
			// appear.
			if (listdev.size() > 5) {

				for (int i = 0; i < 5; i++) {

					String devUrl = listdev.get(i);

					if (devUrl != null) {
						// Each icon is 20dp square with 5dp of right padding; it is attached only
						// once its image has arrived.
						final ImageView img = new ImageView(context);
						img.setPadding(0, 0, DpToPxUTil.dip2px(context, 5), 0);

						img.setLayoutParams(new ViewGroup.LayoutParams(DpToPxUTil
								.dip2px(context, 20), DpToPxUTil.dip2px(
								context, 20)));

						final ViewHolder itemHolder = holder;

						loader.loadImage(devUrl,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {

										TintedBitmapDrawable tintedImg = new TintedBitmapDrawable(
												context, loadedImage, R.color.c7);

										img.setImageDrawable(tintedImg);
										// The icon is added only if the container still carries
										// this bind's tag, so a load finishing after the row was
										// rebound is dropped; icons appear in the order their
										// loads finish.
										if (itemHolder.ll_housedev.getTag() == bind) {
											itemHolder.ll_housedev.addView(img);
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
									}
								});

					}
				}

			} else {
				for (int i = 0; i < listdev.size(); i++) {
					String devUrl = listdev.get(i);

					if (devUrl != null) {
						final ImageView img = new ImageView(context);
						img.setPadding(0, 0, DpToPxUTil.dip2px(context, 5), 0);
						img.setLayoutParams(new ViewGroup.LayoutParams(DpToPxUTil
								.dip2px(context, 20), DpToPxUTil.dip2px(
								context, 20)));

						final ViewHolder itemHolder = holder;

						loader.loadImage(devUrl,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										TintedBitmapDrawable tintedImg = new TintedBitmapDrawable(
												context, loadedImage, R.color.c7);
										img.setImageDrawable(tintedImg);
										// Same stale-bind check as in the capped branch above.
										if (itemHolder.ll_housedev.getTag() == bind) {
											itemHolder.ll_housedev.addView(img);
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
									}
								});
					}
				}
			}
		}

		holder.text_address.setText(info.getCityName() + "  "
				+ info.getAreaName() + "  " + info.getBusinessDistrictName());

		// img_full is hidden only for status 1 and shown for every other value.
		if (info.getStatus() == 1) {
			holder.img_full.setVisibility(View.GONE);
		} else {
			holder.img_full.setVisibility(View.VISIBLE);
		}

		// 设置视频
		if (info.getVideos() == null || info.getVideos().size() == 0) {
			// INVISIBLE rather than GONE, so the strip keeps its space and the row layout does not
			// shift between items.
			holder.ll_shipin.setVisibility(View.INVISIBLE);
		} else {
			holder.ll_shipin.setVisibility(View.VISIBLE);
			holder.videonum.setText(info.getVideos().size() + "个实拍视频");
			// Set only when videos exist; the info captured here is this row's item, so each
			// rebind installs a fresh listener.
			holder.ll_shipin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context,"ListpageViewvideo_id");
					Bundle bun = new Bundle();
					bun.putSerializable("videolist",(Serializable) info.getVideos());
					bun.putString("prename",info.getPermisesName());
					// The context must be an Activity, or this cast fails on tap.
					ActivityJump.jumpActivity((Activity)context, VideoListActivity.class,
							bun);
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds views found once at inflation; ll_dev and ll_housedev are both looked up from
	 * R.id.ll_dev.
	 */
	class ViewHolder {
		ImageView main_image;
		TextView premisesName;
		TextView text_price;

		TextView text;
		LinearLayout ll_shipin;
		TextView videonum;

		TextView text_address;
		TextView dianpingshu;
		LinearLayout ll_dev;
		LinearLayout ll_housedev;
		ImageView img_full;

		LinearLayout ll_changzu;
		TextView pingfen;

		ImageView img_logoto;

		ImageView img_video;
		ImageView img0;
	}

}
