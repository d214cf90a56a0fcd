/*
 * Lists the user's settlement records in a pull-to-refresh list, paged by offset and limit.
 * onRefresh and onLoadMore set the page and call getdata. Its callback checks offset: offset 0
 * replaces the list (or shows the empty placeholder), and anything else appends the page. A page
 * shorter than the limit turns load-more off. The dialog callback onRefreshView reloads from the
 * first page.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.SettlementAdapter;
import com.obnotia.businesstrips.model.SettlementListInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.JieSuanXinxiRecordService;
import com.obnotia.businesstrips.view.SureMoneyDialog;
import com.obnotia.mmh.third.pullrefresh.XListView;

import java.util.List;

/**
 * 我的结算单
 */
public class SettlementActivity extends BaseTitleActivity implements
		XListView.IXListViewListener, SureMoneyDialog.OnRefreshJIesuanListener {
	private XListView jiesuandan_list;
	private List<SettlementListInfo> crelist;
	private SettlementAdapter jiesuanAdapter;
	/**
	 * The offset is always limit times pageIndex. For example, pageIndex 2 gives offset 20.
	 */
	private int offset = 0;
	private int limit = 10;
	private int pageIndex;
	private User mUser;
	private LinearLayout ll_nojiesuandan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);
		mUser = BTPreferences.getInstance(this).getmUser();
		setTitle("我的结算单");
		initView();
	}

	private void getdata() {
		// Needs the stored user to have enterprise info, whose id selects the records.
		JieSuanXinxiRecordService.getJieSuanList(this, mUser
				.getEnterpriseInfo().getEnterpriseInfoId(), offset, limit,
				new NetRequestCallBack() {

					@Override
					public void onResult(int status, final Object obj) {
						if (status == ResponseStatus.SUCCESS) {
							// Reads the current offset field, set by onRefresh or onLoadMore
							// before the request.
							if (SettlementActivity.this.offset == 0) {
								jiesuandan_list.stopRefresh();
								runOnUiThread(new Runnable() {

									@SuppressWarnings("unchecked")
									@Override
									public void run() {
										// The previous list is emptied before the page from the
										// result replaces it.
										if (crelist != null) {
											crelist.clear();
										}

										crelist = (List<SettlementListInfo>) obj;

										if (crelist != null
												&& crelist.size() != 0) {

											// A page shorter than the limit is taken as the
											// last one, so the load-more footer is hidden and
											// disabled.
											if (crelist.size() < limit) {
												jiesuandan_list.sethidefoot();
												jiesuandan_list
														.setPullLoadEnable(false);

											} else {
												jiesuandan_list.setshowfoot();
												jiesuandan_list
														.setPullLoadEnable(true);

											}
											// The adapter is created on the first non-empty page,
											// and later pages go to it through setData.
											if (jiesuanAdapter == null) {
												jiesuanAdapter = new SettlementAdapter(
														SettlementActivity.this,
														crelist);
												jiesuandan_list
														.setAdapter(jiesuanAdapter);

											} else {
												jiesuanAdapter.setData(crelist);
											}
										} else {
											ll_nojiesuandan
													.setVisibility(View.VISIBLE);
											jiesuandan_list
													.setVisibility(View.GONE);

										}

									}
								});
							} else {
								runOnUiThread(new Runnable() {

									@SuppressWarnings("unchecked")
									@Override
									public void run() {
										jiesuandan_list.stopLoadMore();
										// A null page leaves the list and the footer state as they
										// were. A page shorter than the limit disables further
										// loading.
										List<SettlementListInfo> add = (List<SettlementListInfo>) obj;
										if (add != null) {
											crelist.addAll(add);
											if (add.size() < limit) {

												jiesuandan_list.sethidefoot();
												jiesuandan_list
														.setPullLoadEnable(false);
											} else {
												jiesuandan_list.setshowfoot();
												jiesuandan_list
														.setPullLoadEnable(true);
											}
										}

										// Runs even when the page was null, so the adapter gets
										// the current list back unchanged.
										jiesuanAdapter.setData(crelist);

									}
								});
							}
						} else {
							// A failed load stops its spinner and gives its page back, so the next
							// load-more asks for the same page.
							if (offset == 0) {
								jiesuandan_list.stopRefresh();
							} else {
								jiesuandan_list.stopLoadMore();
								offset = limit * --pageIndex;
							}
							Toast.makeText(SettlementActivity.this, (String) obj, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void initView() {
		jiesuandan_list = (XListView) findViewById(R.id.jiesuandan_list);
		// Load-more starts on. The refresh label shows the current time as HH:mm.
		jiesuandan_list.setPullLoadEnable(true);
		jiesuandan_list.setRefreshTime(""
				+ DateFormat.format("HH:mm", System.currentTimeMillis()));
		jiesuandan_list.setXListViewListener(this);
		ll_nojiesuandan = (LinearLayout) findViewById(R.id.ll_nojiesuandan);
		// The first load runs with offset 0 and pageIndex 0.
		getdata();
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		offset = 0;
		getdata();
	}

	@Override
	public void onLoadMore() {

		// Moves to the next page. For example, pageIndex 0 becomes 1 and offset becomes 10.
		pageIndex++;
		offset = limit * pageIndex;
		getdata();
	}

	@Override
	public void onRefreshView(boolean isNotify) {
		// Reloads from the first page, as a pull-down does.
		if (isNotify) {
			onRefresh();
		}
	}
}
