/*
 * Hosts two paged lists, orders and viewing plans, and switches between them with two tabs.
 * changeTab updates the tab styling, shows one list and reloads its first page. Pull-to-refresh
 * resets that tab's page counter to 0, and load-more increments it, before calling getOrders or
 * getPlans. Each request asks for limit rows at offset page*limit. Its callback runs on the UI
 * thread, clears the backing list when the page is 0, appends the result, updates the footer, and
 * updates the empty hint only for the visible tab.
 */
package com.obnotia.businesstrips.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.adapter.HousePlanListAdapter;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.HousePalnListService;
import com.obnotia.businesstrips.service.OrderListService;
import com.obnotia.mmh.third.pullrefresh.XListView;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面：订单和看房单两个标签，都是分页列表（每页10条）
 */
public class FragmentOrder extends Fragment {
    /**
     * Page size: page n is requested at offset n*10, so page 2 starts at row 20. setFoot also
     * compares each result with it to decide whether more pages may exist.
     */
    private final int limit = 10;
    /** 0 订单，1 看房单 */
    private int tab = 0;
    private TextView text_taborder, text_tabplan, text_noorder;
    private View line_taborder, line_tabplan;
    private XListView order_list, plan_list;
    /**
     * Owned by this fragment and changed in place: OrderAdapter reads orders directly, and plans
     * is given to HousePlanListAdapter and passed again through setDate after each load.
     */
    private final List<OrderListInfo> orders = new ArrayList<OrderListInfo>();
    private final List<HousePlanList> plans = new ArrayList<HousePlanList>();
    private OrderAdapter orderAdapter;
    private HousePlanListAdapter planAdapter;
    /**
     * Zero-based page counters. The callbacks read them when the response arrives, so their value
     * then decides whether a page replaces the list or extends it.
     */
    private int orderPage, planPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up here because getView() returns the layout inflated in onCreateView,
        // which has already run by this point.
        super.onActivityCreated(savedInstanceState);
        ((TextView) getView().findViewById(R.id.head_title)).setText("订单");
        text_taborder = (TextView) getView().findViewById(R.id.text_taborder);
        text_tabplan = (TextView) getView().findViewById(R.id.text_tabplan);
        line_taborder = getView().findViewById(R.id.line_taborder);
        line_tabplan = getView().findViewById(R.id.line_tabplan);
        text_noorder = (TextView) getView().findViewById(R.id.text_noorder);
        getView().findViewById(R.id.ll_taborder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab(0);
            }
        });
        getView().findViewById(R.id.ll_tabplan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab(1);
            }
        });

        order_list = (XListView) getView().findViewById(R.id.order_list);
        orderAdapter = new OrderAdapter();
        order_list.setAdapter(orderAdapter);
        // Load-more starts enabled; setFoot turns it off once a short page arrives.
        order_list.setPullLoadEnable(true);
        // The refresh time label is set once here, to the current hour and minute.
        order_list.setRefreshTime("" + DateFormat.format("HH:mm", System.currentTimeMillis()));
        order_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 makes the callback clear the list before adding the new
                // first page.
                orderPage = 0;
                getOrders();
            }

            @Override
            public void onLoadMore() {
                // The counter is moved forward before the request, so the offset sent is the one
                // for the next page.
                orderPage++;
                getOrders();
            }
        });

        plan_list = (XListView) getView().findViewById(R.id.plan_list);
        planAdapter = new HousePlanListAdapter(getActivity(), plans);
        plan_list.setAdapter(planAdapter);
        plan_list.setPullLoadEnable(true);
        plan_list.setRefreshTime("" + DateFormat.format("HH:mm", System.currentTimeMillis()));
        plan_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                planPage = 0;
                getPlans();
            }

            @Override
            public void onLoadMore() {
                planPage++;
                getPlans();
            }
        });
    }

    /** 切换标签，显示对应列表并从第一页加载 */
    private void changeTab(int index) {
        // Index 0 styles and shows the order tab, and 1 the plan tab. The other tab's underline
        // becomes INVISIBLE and keeps its space, while its list becomes GONE.
        tab = index;
        text_taborder.setTextColor(getResources().getColor(index == 0 ? R.color.c7 : R.color.user_text_2));
        text_tabplan.setTextColor(getResources().getColor(index == 1 ? R.color.c7 : R.color.user_text_2));
        line_taborder.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        line_tabplan.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        order_list.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        plan_list.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // The shared empty hint is hidden until the new first page answers, so the other tab's
        // message does not stay on screen.
        text_noorder.setVisibility(View.GONE);
        // Switching always reloads page 0, even when the same tab is tapped again.
        if (index == 0) {
            orderPage = 0;
            getOrders();
        } else {
            planPage = 0;
            getPlans();
        }
    }

    /** 少于一页时隐藏加载更多 */
    private void setFoot(XListView list, List<?> page) {
        // A null page or fewer than 10 rows means the last page: 7 rows hide the footer and
        // disable load-more. A full page of exactly 10 keeps it on, so one more request may return
        // an empty page before it turns off.
        if (page == null || page.size() < limit) {
            list.sethidefoot();
            list.setPullLoadEnable(false);
        } else {
            list.setshowfoot();
            list.setPullLoadEnable(true);
        }
    }

    /**
     * The text is set each time because both tabs share this one TextView.
     */
    private void showEmpty(boolean empty, String text) {
        text_noorder.setText(text);
        text_noorder.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void getOrders() {
        // The offset is orderPage*limit, so page 3 requests rows 30 to 39.
        OrderListService.getOrderList(getActivity(), orderPage * limit, limit, new NetRequestCallBack() {
            @Override
            public void onResult(final int status, final Object obj) {
                // The response can arrive after the fragment has left its activity. With no
                // activity there is no UI thread to post to and no view to update, so the response
                // is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // Both indicators are stopped whatever the outcome, so a failed request
                        // does not leave the list stuck refreshing or loading.
                        order_list.stopRefresh();
                        order_list.stopLoadMore();
                        if (status == ResponseStatus.SUCCESS) {
                            List<OrderListInfo> page = (List<OrderListInfo>) obj;
                            // 第一页替换列表，之后的页追加
                            if (orderPage == 0) {
                                orders.clear();
                            }
                            if (page != null) {
                                orders.addAll(page);
                            }
                            setFoot(order_list, page);
                            orderAdapter.notifyDataSetChanged();
                            // Only the visible tab touches the shared empty hint, so a late order
                            // response does not show 暂无订单 over the plan list.
                            if (tab == 0) {
                                showEmpty(orders.isEmpty(), "暂无订单");
                            }
                        } else if (obj != null) {
                            // A failure that carries an object shows its text as a toast; a
                            // failure with a null object shows nothing.
                            Toast.makeText(getActivity(), obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void getPlans() {
        HousePalnListService.getLookHouseOrderList(getActivity(), planPage * limit, limit, new NetRequestCallBack() {
            @Override
            public void onResult(final int status, final Object obj) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        plan_list.stopRefresh();
                        plan_list.stopLoadMore();
                        if (status == ResponseStatus.SUCCESS) {
                            List<HousePlanList> page = (List<HousePlanList>) obj;
                            // Same page rule as for orders: page 0 replaces the list and later
                            // pages append to it.
                            if (planPage == 0) {
                                plans.clear();
                            }
                            if (page != null) {
                                plans.addAll(page);
                            }
                            setFoot(plan_list, page);
                            // The plan adapter is refreshed by passing the same list it was built
                            // with to setDate, instead of calling notifyDataSetChanged here.
                            planAdapter.setDate(plans);
                            if (tab == 1) {
                                showEmpty(plans.isEmpty(), "暂无看房单");
                            }
                        } else if (obj != null) {
                            Toast.makeText(getActivity(), obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /** 订单状态，与订单详情的文字一致 */
    private String getStatusText(String status) {
        // Maps the status strings to the labels shown in each row. The literal is on the left of
        // equals, so a null status is safe to compare and, like any unknown value, falls back to
        // 审核中.
        if ("DEAL_WITH".equals(status)) {
            return "处理中";
        } else if ("WAIT_PAY".equals(status)) {
            return "等待付款";
        } else if ("CANCEL".equals(status)) {
            return "已取消";
        } else if ("SUCCESS".equals(status)) {
            return "预定成功";
        } else if ("CLICK_IN".equals(status)) {
            return "已入住";
        } else if ("CLICK_OUT".equals(status)) {
            return "已退房";
        } else if ("ENTERPRISE_CHECK".equals(status)) {
            return "企业审核中";
        } else if ("COMPLETE".equals(status)) {
            return "交易完成";
        }
        return "审核中";
    }

    /** yyyyMMdd转为yyyy-MM-dd */
    private String toDate(Integer day) {
        // A null day becomes an empty string, so a row can show one side of the range blank around
        // 至.
        return day == null ? "" : DateUtil.DataToData(day);
    }

    /**
     * 订单列表，点击一行打开订单详情
     */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the fragment's orders list directly, so after notifyDataSetChanged it reflects
            // every clear and addAll made in getOrders.
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_orderlist, null);
                holder.text_ordername = (TextView) convertView.findViewById(R.id.text_ordername);
                holder.text_orderstatus = (TextView) convertView.findViewById(R.id.text_orderstatus);
                holder.text_orderdate = (TextView) convertView.findViewById(R.id.text_orderdate);
                holder.text_ordertotal = (TextView) convertView.findViewById(R.id.text_ordertotal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OrderListInfo info = orders.get(position);
            holder.text_ordername.setText(info.getPermisesName() + "-" + info.getHouseIntro());
            holder.text_orderstatus.setText(getStatusText(info.getStatus()));
            // A null room count is shown as 1套.
            holder.text_orderdate.setText(toDate(info.getCheckInTime()) + " 至 " + toDate(info.getCheckOutTime())
                    + "  " + (info.getRommNum() == null ? 1 : info.getRommNum()) + "套");
            holder.text_ordertotal.setText("¥" + info.getTotal());
            // The listener is replaced on each bind, so a recycled row opens the order it
            // currently shows. The id is passed to OrderDetailActivity as a long under orderId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bun = new Bundle();
                    bun.putLong("orderId", info.getOrderId());
                    ActivityJump.jumpActivity(getActivity(), OrderDetailActivity.class, bun);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds an order row's four text views; it is stored in the row's tag so a recycled row skips
     * the findViewById calls.
     */
    class ViewHolder {
        TextView text_ordername, text_orderstatus, text_orderdate, text_ordertotal;
    }

    /**
     * 每次显示本页时加载当前标签的第一页；友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Because changeTab also restyles the tabs, the tab chosen before leaving comes back with
        // its styling and a fresh first page. The analytics page timer started here is ended in
        // onPause.
        changeTab(tab);
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
