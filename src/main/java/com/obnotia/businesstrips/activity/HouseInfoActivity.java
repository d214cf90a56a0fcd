/*
 * Lays out one room type's details from a serializable HouseInfo extra: main image, area and
 * layout lines, tags, facilities, fees, cancellation rules and grouped photo strips. Text sections
 * are built in StringBuilders and hidden when empty. Every shown image is also appended to imglist
 * in display order, and each thumbnail captures its position there, so a tap opens the full-screen
 * pager at the matching page.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.HouseImgInfo;
import com.obnotia.businesstrips.model.premisesdetail.HouseInfo;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.model.premisesdetail.OnlineCancel;
import com.obnotia.businesstrips.model.premisesdetail.PolicyInfo;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUTil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型详情
 */
public class HouseInfoActivity extends BaseTitleActivity {
	private HouseInfo info;
	private LinearLayout ll_images;
	/** 放大查看的全部图片：主图在前，之后依次为室内、卧室、卫生间、厨房 */
	private ArrayList<HouseImgInfo> imglist = new ArrayList<HouseImgInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseinfo);
		// The extra must be present; its house intro becomes the title.
		info = (HouseInfo) getIntent().getExtras().getSerializable("info");
		setTitle(info.getHouseIntro());
		initView();
	}

	private void initView() {
		ImageView img_main = (ImageView) findViewById(R.id.img_main);
		// A non-null main image joins the list at index 0, because the addImages calls come later
		// in initView.
		if (info.getMainImage() != null) {
			ImageLoader.getInstance().displayImage(info.getMainImage(), img_main, BusinessTripApplication.options);
			HouseImgInfo main = new HouseImgInfo();
			main.setFilePath(info.getMainImage());
			main.setFileSort(5);// 主图
			imglist.add(main);
		}
		img_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the main image when one exists, otherwise the first gallery photo;
				// with no photos at all toViewPager does nothing.
				toViewPager(0);
			}
		});
		// 面积、户型、床型、楼层
		((TextView) findViewById(R.id.text_area)).setText("面积：" + str(info.getCoveredAreaChar()) + "㎡");
		((TextView) findViewById(R.id.text_room)).setText("户型：" + num(info.getHouse()) + "室"
				+ num(info.getHall()) + "厅" + num(info.getToilet()) + "卫");
		((TextView) findViewById(R.id.text_bed)).setText("床型：" + str(info.getBedTyep())
				+ (info.getBedCount() == null ? "" : " " + info.getBedCount() + "张"));
		((TextView) findViewById(R.id.text_floor)).setText("楼层：第" + str(info.getPlaceStorey()) + "层");
		// 标签
		TextView text_tags = (TextView) findViewById(R.id.text_tags);
		StringBuilder tags = new StringBuilder();
		if (info.getTagList() != null) {
			// Each tag is followed by three spaces, which trim removes from the end of the text.
			for (int i = 0; i < info.getTagList().size(); i++) {
				tags.append(str(info.getTagList().get(i).getTagName())).append("   ");
			}
		}
		text_tags.setText(tags.toString().trim());
		text_tags.setVisibility(tags.length() == 0 ? View.GONE : View.VISIBLE);
		// 设施
		StringBuilder devices = new StringBuilder();
		addDevices(devices, "卧室设施", info.getLivingDeviceList());
		addDevices(devices, "生活用品", info.getDailyDeviceList());
		setSection(R.id.ll_devices, R.id.text_devices, devices);
		// 费用说明
		StringBuilder fees = new StringBuilder();
		if (info.getPolicyInfoList() != null) {
			// Each policy adds a water line and an electricity line, so two policies give four
			// lines.
			for (PolicyInfo policy : info.getPolicyInfoList()) {
				fees.append("水费：").append(str(policy.getWater())).append("\n电费：")
						.append(str(policy.getElectricity())).append("\n");
			}
		}
		setSection(R.id.ll_fees, R.id.text_fees, fees);
		// 取消规则
		StringBuilder cancel = new StringBuilder();
		// Each of the four rules appears only when its object is non-null, as kind（title）：content.
		addCancel(cancel, "在线短租", info.getShortOnlineCancel());
		addCancel(cancel, "线下短租", info.getShortOfflineCancel());
		addCancel(cancel, "在线长租", info.getLongOnlineCancel());
		addCancel(cancel, "线下长租", info.getLongOfflineCancel());
		setSection(R.id.ll_cancel, R.id.text_cancel, cancel);
		// 房源图片
		ll_images = (LinearLayout) findViewById(R.id.ll_images);
		addImages("室内", info.getRoomImageList());
		addImages("卧室", info.getBedroomImageList());
		addImages("卫生间", info.getToiletImageList());
		addImages("厨房", info.getKitchenImageList());
		// The images block shows only if at least one category added its label.
		ll_images.setVisibility(ll_images.getChildCount() == 0 ? View.GONE : View.VISIBLE);
	}

	private void addCancel(StringBuilder sb, String kind, OnlineCancel cancel) {
		if (cancel != null) {
			sb.append(kind).append("（").append(str(cancel.getTitle())).append("）：")
					.append(str(cancel.getContent())).append("\n");
		}
	}

	private void addDevices(StringBuilder sb, String kind, List<LivingDeviceInfo> list) {
		if (list != null && list.size() != 0) {
			sb.append(kind).append("：");
			for (int i = 0; i < list.size(); i++) {
				// Names are separated by two spaces with none before the first, e.g. bed and desk
				// give "kind：bed  desk".
				sb.append(i == 0 ? "" : "  ").append(str(list.get(i).getDeviceName()));
			}
			sb.append("\n");
		}
	}

	/** 内容为空时隐藏整段 */
	private void setSection(int section, int text, StringBuilder sb) {
		((TextView) findViewById(text)).setText(sb.toString().trim());
		// Each builder ends its entries with a newline, which trim drops from the displayed last
		// line.
		findViewById(section).setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 添加一类图片的标题和缩略图，点击缩略图放大查看
	 */
	private void addImages(String name, List<HouseImgInfo> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		TextView label = new TextView(this);
		label.setText(name + "(" + list.size() + ")");
		label.setTextColor(getResources().getColor(R.color.c3));
		label.setPadding(0, DpToPxUTil.dip2px(this, 12), 0, DpToPxUTil.dip2px(this, 8));
		ll_images.addView(label);
		HorizontalScrollView scroll = new HorizontalScrollView(this);
		LinearLayout row = new LinearLayout(this);
		scroll.addView(row);
		ll_images.addView(scroll);
		for (int i = 0; i < list.size(); i++) {
			HouseImgInfo img = list.get(i);
			// Sets the value on the image object itself, the same object added to imglist below.
			if (img.getFileSort() == null) {
				img.setFileSort(2);// 室内，放大页需要分类
			}
			// Taken before add, so it equals this photo's slot in imglist; e.g. with a main image
			// and three indoor photos, the first bedroom photo gets 4.
			final int index = imglist.size();
			imglist.add(img);
			ImageView view = new ImageView(this);
			// Thumbnails are 100 by 75 dp with an 8 dp gap, converted to pixels for the current
			// screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DpToPxUTil.dip2px(this, 100), DpToPxUTil.dip2px(this, 75));
			params.rightMargin = DpToPxUTil.dip2px(this, 8);
			view.setLayoutParams(params);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(img.getFilePath(), view, BusinessTripApplication.options);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toViewPager(index);
				}
			});
			row.addView(view);
		}
	}

	/**
	 * 放大查看图片
	 */
	private void toViewPager(int select) {
		if (imglist.size() == 0) {
			return;
		}
		Bundle bun = new Bundle();
		bun.putInt("selectpage", select);
		// The whole list is sent so the pager can move across every category; selectpage picks the
		// starting page.
		bun.putSerializable("urlList", imglist);
		ActivityJump.jumpActivity(this, HouseViewPagerActivity.class, bun);
	}

	/**
	 * Turns null into an empty string so concatenation never shows the word "null".
	 */
	private String str(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Null counts show as 0, e.g. 2 rooms, null halls and 1 toilet give 2室0厅1卫.
	 */
	private String num(Integer n) {
		return n == null ? "0" : n.toString();
	}
}
