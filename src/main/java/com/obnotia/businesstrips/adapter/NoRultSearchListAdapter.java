/*
 * Builds the list shown when a search finds nothing. Position 0 is a header that sums up the
 * search conditions and offers a submit-demand button. Every later position is a recommended
 * listing drawn by a SearchListAdapter over the same list, shifted by one, and its click opens
 * DetailActivity with the search's check-in and check-out times. Submitting sends the model's
 * dates and explain text, with the company's mobile and contact name, through
 * SearchFeedBackService. On success the submitted flag is set and the list is redrawn so the
 * header button shows the done text.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.NoSearchResultModel;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.SearchFeedBackService;
import com.obnotia.mmh.util.ActivityJump;

import java.util.List;

/**
 * 筛选无结果时的Adapter：第一行是“没有找到符合条件的房源”和提交需求，后面是推荐房源
 * （与选房列表同样显示），每行自己处理点击
 */
public class NoRultSearchListAdapter extends BaseAdapter {

	private Activity activity;
	private List<SearchInfos> list;
	private NoSearchResultModel model;
	/**
	 * Company details used to fill in the demand; when null, submit only shows a wait message.
	 */
	private BaseInfo baseinfo;
	/** 推荐房源的行交给选房列表的Adapter显示 */
	private SearchListAdapter searchAdapter;
	/** 需求已提交 */
	private boolean submitted;

	public NoRultSearchListAdapter(Activity activity, List<SearchInfos> list,
			NoSearchResultModel model, BaseInfo baseinfo) {
		this.activity = activity;
		this.list = list;
		this.model = model;
		this.baseinfo = baseinfo;
		if (list != null) {
			// Created only for a non-null list. getCount is 1 when list is null, so getView never
			// reaches the recommendation branch without this adapter.
			searchAdapter = new SearchListAdapter(activity, list, false);
		}
	}

	@Override
	public int getCount() {
		// One header row plus one row per recommendation: 5 recommendations give 6 rows, and a
		// null or empty list gives just the header.
		return 1 + (list == null ? 0 : list.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the ListView from handing the header view to SearchListAdapter, or a
		// listing view to getHeadView, when it recycles rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return getHeadView(convertView, parent);
		}
		// The recommendation index is position - 1 because the header takes position 0, and the
		// same offset is passed to SearchListAdapter.
		final SearchInfos info = list.get(position - 1);
		convertView = searchAdapter.getView(position - 1, convertView, parent);
		// The listener is set on every bind, so a recycled view always opens the listing it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bun = new Bundle();
				bun.putString("startTime", model.getCheckInTime());
				bun.putString("endTime", model.getCheckOutTime());
				bun.putInt("preId", info.getPermisesId());
				bun.putString("URL", info.getImgUrl());
				ActivityJump.jumpActivity(activity, DetailActivity.class, bun);
			}
		});
		return convertView;
	}

	private View getHeadView(View convertView, ViewGroup parent) {
		HeadHolder holder;
		if (convertView == null) {
			holder = new HeadHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_norult_head, parent, false);
			holder.norult_info = (TextView) convertView
					.findViewById(R.id.norult_info);
			holder.norult_submit = (TextView) convertView
					.findViewById(R.id.norult_submit);
			holder.norult_tuijian = convertView.findViewById(R.id.norult_tuijian);
			// 这一行自己消费点击，不触发列表的点击
			convertView.setClickable(true);
			convertView.setTag(holder);
		} else {
			holder = (HeadHolder) convertView.getTag();
		}

		holder.norult_info.setText(getSummary());
		// The recommendation label shows only when at least one listing follows it.
		holder.norult_tuijian.setVisibility(list == null || list.size() == 0
				? View.GONE : View.VISIBLE);
		// Read from the flag on every bind, which is why submit calls notifyDataSetChanged after
		// success; the button stays clickable either way.
		holder.norult_submit.setText(submitted ? "需求已提交" : "提交需求");
		holder.norult_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		return convertView;
	}

	/**
	 * 搜索条件摘要，如“城市：上海\n日期：2017-05-03 至 2017-05-05\n价格：¥0 - 不限\n位置：陆家嘴”
	 */
	private String getSummary() {
		// Lines are joined with a newline: the city line only when a city is set, the date line
		// always, the price line when either bound is set, and the location line only when explain
		// is non-empty. For example, min 200 with max 9999 gives 价格：¥200 - 不限, and min null with
		// max 500 gives 价格：¥0 - ¥500.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(model.getCityName())) {
			sb.append("城市：").append(model.getCityName()).append("\n");
		}
		sb.append("日期：").append(model.getCheckInTime()).append(" 至 ")
				.append(model.getCheckOutTime());
		// 价格只有筛选过才有，9999表示不限
		if (model.getMinprice() != null || model.getMaxprice() != null) {
			Integer max = model.getMaxprice();
			sb.append("\n价格：¥")
					.append(model.getMinprice() == null ? 0 : model.getMinprice())
					.append(" - ")
					.append(max == null || max >= 9999 ? "不限" : "¥" + max);
		}
		if (!TextUtils.isEmpty(model.getExplain())) {
			sb.append("\n位置：").append(model.getExplain());
		}
		return sb.toString();
	}

	/**
	 * 提交找房需求
	 */
	private void submit() {
		if (baseinfo == null) {
			Toast.makeText(activity, "正在获取企业信息，请稍后再试", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Long mobile = null;
		try {
			mobile = Long.valueOf(baseinfo.getRegisteredMobile());
		} catch (NumberFormatException e) {
			// 没有或不是数字的手机号不传
		}
		// Uses the contact person as the name, and falls back to the company name when no contact
		// is set.
		String name = TextUtils.isEmpty(baseinfo.getContacts()) ? baseinfo
				.getEnterpriseName() : baseinfo.getContacts();
		SearchFeedBackService.Feedback(activity, model.getCheckInTime(),
				model.getCheckOutTime(), model.getExplain(), mobile, name, 1,
				new NetRequestCallBack() {

					@Override
					public void onResult(final int status, final Object t) {
						// The result is moved onto the UI thread before the flag is set, the toast
						// is shown and the list is redrawn, since all of these touch views.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (status == ResponseStatus.SUCCESS) {
									submitted = true;
									Toast.makeText(activity, "需求已提交",
											Toast.LENGTH_SHORT).show();
									notifyDataSetChanged();
								} else {
									// On failure the returned object's text is shown, or a generic
									// failure message when it is null; submitted stays false, so
									// the button still reads 提交需求.
									Toast.makeText(activity,
											t == null ? "提交失败" : t.toString(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}

	class HeadHolder {
		TextView norult_info;
		TextView norult_submit;
		View norult_tuijian;
	}
}
