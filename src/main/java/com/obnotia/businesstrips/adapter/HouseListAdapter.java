/*
 * Binds a list of houses to list rows, each showing the house name, area, a main thumbnail, a
 * video marker, the lowest day and month prices, up to five device icons and a nested list of
 * products that can be expanded. getView fills a recycled row through its ViewHolder. It splits
 * the house's products by lease, sorts each group by price fields picked from the first product's
 * cooperation value, and merges living and daily devices, dropping repeated file URLs. State
 * shared across binds is the per-position expanded flags, the toggled flag, and view tags that
 * record which URL or house a recycled view last showed. Tapping the arrow flips a flag and
 * rebinds every visible row, and tapping the thumbnail opens the detail screen for that house.
 */
package com.obnotia.businesstrips.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.HouseInfoActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.HouseInfo;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUTil;
import com.obnotia.mmh.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each row stands for the HouseInfo at the same index of houseinfolist, and getItem and getItemId
 * both return that index.
 */
public class HouseListAdapter extends BaseAdapter {

	private List<HouseInfo> houseinfolist;
	/**
	 * This is held as an Activity rather than a plain Context because device icons are set through
	 * runOnUiThread and the detail screen is started from it.
	 */
	private Activity context;
	// expanded state of each house item
	private boolean[] isZhanKai;
	private String startTime, endTime;// 当前展示的时间段
	/**
	 * This is the ImageLoader singleton. Device icons load and are cancelled through this field,
	 * while the main thumbnail goes through getInstance, which returns the same object.
	 */
	private ImageLoader loader;
	/**
	 * Passed unchanged to every nested ProductListAdapter.
	 */
	private String prename;
	// set once an item has been expanded or collapsed; device icons then load only into a row that
	// showed another house
	private boolean toggled;

	public HouseListAdapter(Context context, String startTime, String endTime,
							List<HouseInfo> houseinfolist, String prename
	) {

		this.startTime = startTime;
		this.endTime = endTime;
		// The cast throws ClassCastException unless the caller passes an Activity, so this adapter
		// can only be built from one.
		this.context = (Activity) context;
		this.houseinfolist = houseinfolist;
		// The flags array is sized once, to the list's size at this point, and positions index it
		// directly. With a non-empty list the first house starts expanded and the rest collapsed.
		// A null or empty list leaves the array unset.
		if (houseinfolist != null && houseinfolist.size() != 0) {

			isZhanKai = new boolean[houseinfolist.size()];

			isZhanKai[0] = true;
		}
		loader = ImageLoader.getInstance();
		this.prename = prename;
	}

	@Override
	public int getCount() {
		return houseinfolist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the HouseInfo, so a caller reading an item gets
		// an index and must look it up in houseinfolist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A new view is inflated and its children are looked up once, then the
		// holder rides on the view's tag so later binds skip findViewById.
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_houseplanlist, null);

			holder.img_downorup = (ImageView) convertView
					.findViewById(R.id.img_downorup);
			holder.prolist = (NoScrollListView) convertView
					.findViewById(R.id.prolist);

			holder.img_houeurl = (ImageView) convertView
					.findViewById(R.id.img_houeurl);
			holder.img_smallvideo = (ImageView) convertView
					.findViewById(R.id.img_smallvideo);

			holder.houseName = (TextView) convertView
					.findViewById(R.id.houseName);

			holder.text_space = (TextView) convertView
					.findViewById(R.id.text_space);

			holder.ll_housedev = (LinearLayout) convertView
					.findViewById(R.id.ll_housedev);

			holder.text_paydayprice = (TextView) convertView
					.findViewById(R.id.text_dayprice);

			holder.text_paymonthprice = (TextView) convertView
					.findViewById(R.id.text_monthprice);

			holder.img_man = (ImageView) convertView
					.findViewById(R.id.img_man);
			holder.ll_day = (LinearLayout) convertView.findViewById(R.id.ll_day);
			holder.ll_month = (LinearLayout) convertView.findViewById(R.id.ll_month);

			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);

			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);

			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);

			holder.img4 = (ImageView) convertView.findViewById((R.id.img4));

			holder.img5 = (ImageView) convertView.findViewById(R.id.img5);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The video marker drawable is rebuilt and tinted with c7 on every bind. Whether it shows
		// is decided further down from the house's video value.
		TintedBitmapDrawable drawable = new TintedBitmapDrawable(context, R.drawable.icon_videosmall, R.color.c7);
		holder.img_smallvideo.setImageDrawable(drawable);

		final HouseInfo info = houseinfolist.get(position);

		holder.houseName.setText(info.getHouseIntro());

		// A fresh nested adapter is made on every bind, so a recycled row shows this house's
		// products. It gets the shared time range, prename and this house's intro.
		ProductListAdapter proAdapter = new ProductListAdapter(context,
				info.getProductList(), startTime, endTime, prename, info.getHouseIntro());
		holder.prolist.setAdapter(proAdapter);

		// The area is shown with a fixed unit suffix after it.
		holder.text_space.setText(info.getCoveredAreaChar() + "平米  ");

		String mianurl = info.getMainImage();

		List<ProductInfo> shortlist = new ArrayList<ProductInfo>();
		List<ProductInfo> longtlist = new ArrayList<ProductInfo>();

		// isManFang becomes true as soon as one product has a null invalid value or one other than
		// INVENTORY, and img_man is then hidden. img_man shows only when every product reports
		// INVENTORY, or when there are no products. For example, [INVENTORY, INVENTORY] shows it
		// and [INVENTORY, null] hides it.
		boolean isManFang = false;

		if (info.getProductList() != null && info.getProductList().size() != 0) {
			for (int i = 0; i < info.getProductList().size(); i++) {
				if (info.getProductList().get(i).getProductInvalidEnum() != null) {
					if (!(info.getProductList().get(i).getProductInvalidEnum().equals("INVENTORY"))) {
						isManFang = true;
						break;
					}
				} else {
					isManFang = true;
					break;
				}
			}

		}
		if (isManFang) {
			holder.img_man.setVisibility(View.GONE);
		} else {
			holder.img_man.setVisibility(View.VISIBLE);
		}

		// Products with lease LONG feed the month price, and every other lease value feeds the day
		// price. Each group keeps the products' original order until it is sorted.
		if (info.getProductList() != null
				&& info.getProductList().size() != 0) {
			for (int i = 0; i < info.getProductList().size(); i++) {
				if (info.getProductList().get(i).getLease().equals("LONG")) {

					longtlist.add(info.getProductList().get(i));

				} else {

					shortlist.add(info.getProductList().get(i));

				}

			}
		}
		if (info.getProductList() != null
				&& info.getProductList().size() != 0) {

			// The first product's cooperation value picks the price fields for the whole house:
			// LOW_PRICE uses the channel fields, anything else uses the plain ones. Both groups
			// are sorted ascending, and Collections.sort is stable, so products with equal keys
			// keep their order.
			if (info.getProductList().get(0).getCooperation().equals("LOW_PRICE")) {


				sortlistTo(shortlist);
				sortLonglistTo(longtlist);

				// The day price shown is the average price of the product with the smallest total,
				// not the smallest average, and intValue drops the fraction. Channel totals 300
				// and 500 with channel averages 100.5 and 125 show ¥100.
				if (shortlist != null && shortlist.size() != 0) {

					holder.text_paydayprice.setText("¥"
							+ new Double(shortlist.get(0).getChannelAvgPrice())
							.intValue());
				}

				if (longtlist != null && longtlist.size() != 0) {

					// The month price is the channel month price of the first entry after sorting
					// by that same field, so it is the lowest one, truncated.
					holder.text_paymonthprice.setText("¥"
							+ new Double(longtlist.get(0).getChannelMonthPrice()).intValue());
				}

				// A price text is rewritten only when its group has entries, so a recycled row can
				// still hold the previous house's price. Setting INVISIBLE here hides it, and
				// unlike GONE it keeps the block's space in the layout.
				if (shortlist.size() == 0) {
					holder.ll_day.setVisibility(View.INVISIBLE);
				} else {
					holder.ll_day.setVisibility(View.VISIBLE);
				}

				if (longtlist.size() == 0) {
					holder.ll_month.setVisibility(View.INVISIBLE);
				} else {
					holder.ll_month.setVisibility(View.VISIBLE);
				}

			} else {
				// Same display rules as the branch above, using total money, month price and
				// average price instead of their channel forms.
				sortlist(shortlist);
				sortLonglist(longtlist);

				if (shortlist != null && shortlist.size() != 0) {

					holder.text_paydayprice.setText("¥"
							+ new Double(shortlist.get(0).getAvgPrice()).intValue());
				}

				if (longtlist != null && longtlist.size() != 0) {

					holder.text_paymonthprice.setText("¥"
							+ new Double(longtlist.get(0).getMonthPrice()).intValue());
				}

				if (shortlist.size() == 0) {
					holder.ll_day.setVisibility(View.INVISIBLE);
				} else {
					holder.ll_day.setVisibility(View.VISIBLE);
				}
				if (longtlist.size() == 0) {
					holder.ll_month.setVisibility(View.INVISIBLE);
				} else {
					holder.ll_month.setVisibility(View.VISIBLE);
				}
			}


		} else {
			// A house without products shows neither price block.
			holder.ll_day.setVisibility(View.INVISIBLE);
			holder.ll_month.setVisibility(View.INVISIBLE);
		}

		// The tag holds the URL this ImageView last loaded. A later bind of the same house starts
		// no other load, and a recycled view bound to another house loads that house's image.
		if (mianurl != null && !mianurl.equals(holder.img_houeurl.getTag())) {

			// The tag is set before the load starts, so a rebind during the load already sees this
			// URL as requested. Width and height query values of 60dp converted to pixels are
			// appended; if dip2px returns 180, the URL ends in /w/180/h/180.
			holder.img_houeurl.setTag(mianurl);
			ImageLoader
					.getInstance()
					.displayImage(mianurl + "?imageView2/1/w/"
							+ DpToPxUTil.dip2px(context, 60.0f) + "/h/"
							+ DpToPxUTil.dip2px(context, 60.0f), holder.img_houeurl,
							BusinessTripApplication.options);
		}

		// The marker shows only when the video value is non-null and non-empty.
		if (info.getVideo() == null || TextUtils.isEmpty(info.getVideo())) {

			holder.img_smallvideo.setVisibility(View.GONE);

		} else {

			holder.img_smallvideo.setVisibility(View.VISIBLE);
		}

		// Living devices come first and daily ones after, so living icons take the earlier slots.
		// removeDuplicate then drops any later entry whose file URL repeats an earlier one.
		final List<LivingDeviceInfo> listdev = new ArrayList<LivingDeviceInfo>();

		listdev.clear();

		if (info.getLivingDeviceList() != null
				&& info.getLivingDeviceList().size() != 0) {

			for (int i = 0; i < info.getLivingDeviceList().size(); i++) {

				listdev.add(info.getLivingDeviceList().get(i));
			}
		}

		if (info.getDailyDeviceList() != null
				&& info.getDailyDeviceList().size() != 0) {

			for (int i = 0; i < info.getDailyDeviceList().size(); i++) {
				listdev.add(info.getDailyDeviceList().get(i));
			}
		}
		removeDuplicate(listdev);
		// Tapping the main thumbnail logs an analytics event and opens the detail screen with the
		// whole HouseInfo under the key info. putSerializable requires HouseInfo to be
		// Serializable.
		holder.img_houeurl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "Viewhousedetail_id");
				Bundle bun = new Bundle();
				bun.putSerializable("info", info);
				ActivityJump.jumpActivity(context, HouseInfoActivity.class, bun);

			}
		});

		// The field comment covers when loading stops. The tag holds the house whose icons the
		// row shows, so after a toggle a row rebound to another house still loads its own.
		if (!toggled || holder.ll_housedev.getTag() != info) {

			// Recording the house here lets the check above recognise this row as already showing
			// it on the next pass.
			holder.ll_housedev.setTag(info);
			// Every slot is emptied first, and a load still pending for it is cancelled.
			for (ImageView img : new ImageView[]{holder.img1, holder.img2, holder.img3, holder.img4, holder.img5}) {
				loader.cancelDisplayTask(img);
				img.setImageDrawable(null);
			}

			if (listdev != null && listdev.size() != 0) {

				// The slots filled are min(size, 5). Devices from the sixth onward are never
				// shown, and slots beyond the device count stay empty.
				if (listdev.size() == 1) {

					// holder is assigned on two paths, so the anonymous listeners cannot capture
					// it directly. This final copy is what they close over.
					final ViewHolder holder1 = holder;

					// displayImage sets the loaded bitmap on the slot. onLoadingComplete then
					// wraps that bitmap in a c7-tinted drawable and sets it on the same slot. The
					// cancel, fail and start callbacks do nothing.
					loader.displayImage(listdev.get(0).getFileUrl(), holder.img1, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							// runOnUiThread runs the runnable at once when already on the UI
							// thread and posts it otherwise, so the tinted icon is always set from
							// the UI thread.
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img1.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

				} else if (listdev.size() == 2) {

					// Each size branch repeats the single-slot load for slots one up to its count.
					// The listeners differ only in which holder field they set.
					final ViewHolder holder1 = holder;

					loader.displayImage(listdev.get(0).getFileUrl(), holder.img1, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img1.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(1).getFileUrl(), holder.img2, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img2.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

				} else if (listdev.size() == 3) {

					final ViewHolder holder1 = holder;

					loader.displayImage(listdev.get(0).getFileUrl(), holder.img1, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img1.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(1).getFileUrl(), holder.img2, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img2.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});


					loader.displayImage(listdev.get(2).getFileUrl(), holder.img3, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img3.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

				} else if (listdev.size() == 4) {

					final ViewHolder holder1 = holder;

					loader.displayImage(listdev.get(0).getFileUrl(), holder.img1, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img1.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(1).getFileUrl(), holder.img2, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img2.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(2).getFileUrl(), holder.img3, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img3.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});


					loader.displayImage(listdev.get(3).getFileUrl(), holder.img4, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img4.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

				} else {

					// Reached for any count of five or more. Entries 0 to 4 fill img1 to img5.
					final ViewHolder holder1 = holder;

					loader.displayImage(listdev.get(0).getFileUrl(), holder.img1, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img1.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(1).getFileUrl(), holder.img2, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img2.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(2).getFileUrl(), holder.img3, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img3.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					loader.displayImage(listdev.get(3).getFileUrl(), holder.img4, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img4.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

					// The fifth slot is loaded only here, so img5 stays empty for houses with
					// fewer than five distinct device URLs.
					loader.displayImage(listdev.get(4).getFileUrl(), holder.img5, BusinessTripApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, final Bitmap loadedImage) {

							final TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, loadedImage, R.color.c7);

							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									holder1.img5.setImageDrawable(drawable1);

								}
							});
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

				}

			}
		}

		// Only the pass where i equals position changes anything, so the outcome matches reading
		// isZhanKai[position]. Expanded rows get an up arrow and a visible product list, and
		// collapsed rows get a down arrow and a gone one.
		for (int i = 0; i < isZhanKai.length; i++) {
			if (isZhanKai[i]) {
				if (position == i) {
					TintedBitmapDrawable drawable2 = new TintedBitmapDrawable(context, R.drawable.arrow_up, R.color.c7);
					holder.img_downorup.setImageDrawable(drawable2);

					holder.prolist.setVisibility(View.VISIBLE);
				}
			} else {

				if (position == i) {
					TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(context, R.drawable.arrow_down, R.color.c7);
					holder.img_downorup.setImageDrawable(drawable1);
					holder.prolist.setVisibility(View.GONE);

				}
			}

		}
		// A new listener is set on each bind, so the captured position always matches the house
		// the row now shows.
		holder.img_downorup.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The flag is flipped in the shared array, so the state outlives view recycling
				// and every later bind of this position reads it.
				if (isZhanKai[position]) {

					isZhanKai[position] = false;

				} else {

					isZhanKai[position] = true;
				}

				// notifyDataSetChanged rebinds every visible row so arrows and product lists
				// follow the new state. The rebind runs in a later layout pass, after toggled has been
				// set below.
				notifyDataSetChanged();

				// From here on, device icons reload only in rows whose ll_housedev tag names a
				// different house.
				toggled = true;
			}
		});

		return convertView;
	}

	/**
	 * For each entry, later entries with an equal file URL are removed, walking from the end so
	 * removals do not shift indexes still to visit. The first entry for each URL survives, in
	 * order, so URLs [a, b, a, c, b] become [a, b, c]. The list is changed in place, which is what
	 * the caller relies on; the return value is the same list.
	 */
	private List<LivingDeviceInfo> removeDuplicate(List<LivingDeviceInfo> list) {

		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {

				if (list.get(i).getFileUrl().equals(list.get(j).getFileUrl())) {

					list.remove(j);
				}
			}
		}
		return list;
	}


	/**
	 * Holds the child views of one row and is stored as the row view's tag. The tags of
	 * img_houeurl and ll_housedev are used separately, to remember the last URL and house.
	 */
	class ViewHolder {

		ImageView img_downorup;
		NoScrollListView prolist;
		ImageView img_houeurl;
		ImageView img_man;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		ImageView img5;
		ImageView img_smallvideo;
		TextView houseName;
		TextView text_space;

		LinearLayout ll_housedev;
		TextView text_paydayprice;
		TextView text_paymonthprice;
		LinearLayout ll_day;
		LinearLayout ll_month;
	}
	/**
	 * Sorts in place, ascending by total money, and leaves a null or empty list as it is. Used for
	 * the day price outside LOW_PRICE.
	 */
	public void sortlist(List<ProductInfo> list) {

		if (list == null || list.size() == 0) {
			return;
		}
		Collections.sort(list, new Comparator<ProductInfo>() {
			@Override
			public int compare(ProductInfo t1, ProductInfo t2) {

				return t1.getTotolMoney().compareTo(t2.getTotolMoney());
			}

		});
	}

	/**
	 * Sorts in place, ascending by month price. Used for the LONG lease group outside LOW_PRICE.
	 */
	public void sortLonglist(List<ProductInfo> list) {

		if (list == null || list.size() == 0) {
			return;
		}
		Collections.sort(list, new Comparator<ProductInfo>() {
			@Override
			public int compare(ProductInfo t1, ProductInfo t2) {

				return t1.getMonthPrice().compareTo(t2.getMonthPrice());
			}

		});
	}

	/**
	 * Channel counterpart of sortlist: sorts ascending by channel total money, used under
	 * LOW_PRICE.
	 */
	public void sortlistTo(List<ProductInfo> list) {

		if (list == null || list.size() == 0) {
			return;
		}

		Collections.sort(list, new Comparator<ProductInfo>() {
			@Override
			public int compare(ProductInfo t1, ProductInfo t2) {

				return t1.getChannelTotolMoney().compareTo(t2.getChannelTotolMoney());
			}

		});
	}

	/**
	 * Channel counterpart of sortLonglist: sorts ascending by channel month price, used under
	 * LOW_PRICE.
	 */
	public void sortLonglistTo(List<ProductInfo> list) {

		if (list == null || list.size() == 0) {
			return;
		}
		Collections.sort(list, new Comparator<ProductInfo>() {
			@Override
			public int compare(ProductInfo t1, ProductInfo t2) {

				return t1.getChannelMonthPrice().compareTo(t2.getChannelMonthPrice());
			}

		});
	}
}
