/*
 * Shows one business-trip order. It requests the order detail and the user's base info in
 * parallel. When the order arrives it parses the product JSON embedded in it and binds every
 * section of the screen. The order's status string picks the header label and whether the bottom
 * button cancels the order, starts payment, or is hidden. Payment goes through a popup: the chosen
 * method, kept in payselect, routes to Alipay, WeChat or a credit dialog that also needs the
 * credit from base info. A price-detail panel opens and closes with height and rotation
 * animations, and back closes it before the screen finishes.
 */
package com.obnotia.businesstrips.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.OrderDetailInfoService;
import com.obnotia.businesstrips.view.CancleOrderDialog;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.businesstrips.view.PayDialog;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.alipay.aliPay;
import com.obnotia.mmh.third.wxpaycode.GetAccessTokenTask;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Keeps the last method picked in the payment popup across popups; showPayDialog branches on
     * it, so each option listener sets it before calling that method.
     */
    private int payselect = 1;// 1 支付宝 2 微信 3 信用额度
    /**
     * 居住状态
     */
    private RelativeLayout rl_state, rl_zhankai;
    private LinearLayout ll_state, ll_fugai, title;
    private TextView text_intime, text_inyear, text_inweek, text_outtime,
            text_outweek, text_outyear;
    /**
     * Twelve check-in person rows and their name labels, filled in parallel by index in initView.
     */
    private LinearLayout[] peoples;
    private TextView[] textpeoples;
    /**
     * Derived in initView from the order's payment mode: 2 when it is "ONLINE", 1 for any other
     * value; style 1 shows rl_state and hides ll_state, style 2 does the reverse.
     */
    private int PayStyle;
    private Long orderId;
    /**
     * True while the price-detail panel is open; showPopu flips it and onBackPressed reads it so
     * that back closes the panel before leaving.
     */
    private boolean isdetail;
    private LinearLayout mHiddenLayout, ll_pricedetail;
    /**
     * Pixel height the detail panel opens to, recomputed in showPopu from the screen density
     * before every toggle.
     */
    private int mHiddenViewMeasuredHeight;
    private float mDensity;
    private ImageView img_dimispopu;
    /**
     * Set only from a successful order response; initView, showPopu and every click handler read
     * it, so none of them can run before it arrives.
     */
    private OrderDetailInfo info;
    private Button btn_pay;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static OrderDetailActivity instance = null;
    /**
     * Scroll offset recorded each time a touch on the scroll view ends.
     */
    private int scroy;
    private ScrollView scroll;
    /**
     * Product parsed from the order's JSON string; holds the premises name, lease type, cancel
     * policy and short-term price list.
     */
    private ProductInfo proInfo;
    /** Until base info arrives (or if it fails) this has no credit, which PayDialog shows as 0. */
    private BaseInfo baseinfo = new BaseInfo();
    private View bgView;
    private LinearLayout ll_bottom;
    /**
     * Payment popup built by showPayPopu. It is assigned after its option listeners are attached,
     * which works because no tap can reach those listeners before the popup exists.
     */
    private PopupWindow popu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_orderdetail);
        // The launching intent must carry extras with the key "orderId"; getLong gives 0 when that
        // key is absent.
        orderId = getIntent().getExtras().getLong("orderId");
        // No views are bound yet; the order response binds them later through initView.
        getData();
    }

    private void getData() {
        // Both requests start together and may finish in either order. Only the order response
        // builds the screen. Base info only replaces the default credit holder, so paying before
        // it arrives uses the default.
        OrderDetailInfoService.getOrderDetail(OrderDetailActivity.this, orderId,
                new NetRequestCallBack() {

                    @Override
                    public void onResult(int status, final Object obj) {
                        if (status == ResponseStatus.SUCCESS) {
                            // Results are applied on the UI thread because initView touches views
                            // and sets the fields that click handlers read later.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    info = (OrderDetailInfo) obj;
                                    // The product comes as a JSON string inside the order and is
                                    // parsed with fastjson; it must be set before initView runs,
                                    // since the view code reads proInfo.
                                    proInfo = JSON.parseObject(
                                            info.getProduct(),
                                            ProductInfo.class);
                                    initView();
                                }
                            });
                        }
                    }
                });
        BaseInfoService.getBaseInfo(OrderDetailActivity.this,
                new NetRequestCallBack() {

                    @Override
                    public void onResult(int status, final Object obj) {
                        if (status == ResponseStatus.SUCCESS) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Replaces the default BaseInfo, so later payment taps pass
                                    // the real credit to showPayDialog.
                                    baseinfo = (BaseInfo) obj;
                                }
                            });
                        }
                    }
                });
    }

    private void initView() {
        bgView = findViewById(R.id.view_bg);
        mHiddenLayout = (LinearLayout) findViewById(R.id.ll_detail);
        scroll = (ScrollView) findViewById(R.id.scroll);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Only the exact string "ONLINE" selects style 2; every other mode falls to style 1.
        if (info.getModePayment().equals("ONLINE")) {
            PayStyle = 2;
        } else {
            PayStyle = 1;
        }
        peoples = new LinearLayout[]{
                (LinearLayout) findViewById(R.id.ll_ruzhu1),
                (LinearLayout) findViewById(R.id.ll_ruzhu2),
                (LinearLayout) findViewById(R.id.ll_ruzhu3),
                (LinearLayout) findViewById(R.id.ll_ruzhu4),
                (LinearLayout) findViewById(R.id.ll_ruzhu5),
                (LinearLayout) findViewById(R.id.ll_ruzhu6),
                (LinearLayout) findViewById(R.id.ll_ruzhu7),
                (LinearLayout) findViewById(R.id.ll_ruzhu8),
                (LinearLayout) findViewById(R.id.ll_ruzhu9),
                (LinearLayout) findViewById(R.id.ll_ruzhu10),
                (LinearLayout) findViewById(R.id.ll_ruzhu11),
                (LinearLayout) findViewById(R.id.ll_ruzhu12),};
        textpeoples = new TextView[]{
                (TextView) findViewById(R.id.text_ruzhu1),
                (TextView) findViewById(R.id.text_ruzhu2),
                (TextView) findViewById(R.id.text_ruzhu3),
                (TextView) findViewById(R.id.text_ruzhu4),
                (TextView) findViewById(R.id.text_ruzhu5),
                (TextView) findViewById(R.id.text_ruzhu6),
                (TextView) findViewById(R.id.text_ruzhu7),
                (TextView) findViewById(R.id.text_ruzhu8),
                (TextView) findViewById(R.id.text_ruzhu9),
                (TextView) findViewById(R.id.text_ruzhu10),
                (TextView) findViewById(R.id.text_ruzhu11),
                (TextView) findViewById(R.id.text_ruzhu12),};
        // The layout offers twelve person rows, so the loop needs at most twelve check-in persons.
        // Rows past the list size keep their layout visibility; for example, three persons reveal
        // rows 1 to 3 only.
        for (int i = 0; i < info.getCheckPersonList().size(); i++) {
            peoples[i].setVisibility(View.VISIBLE);
            textpeoples[i].setText(info.getCheckPersonList().get(i).getName());
        }
        TextView text_prenaem = (TextView) findViewById(R.id.text_prename);
        text_prenaem.setText(proInfo.getPermisesName());
        LinearLayout ll_fapiao = (LinearLayout) findViewById(R.id.ll_fapiao);
        LinearLayout ll_teshuxuqiu = (LinearLayout) findViewById(R.id.ll_teshuxuqiu);
        final TextView text_paymoney = (TextView) findViewById(R.id.text_paymoney);
        TextView text_money = (TextView) findViewById(R.id.text_money);
        // The same total appears here plainly and in the price panel with a "¥" prefix.
        text_money.setText(info.getTotal() + "");
        text_paymoney.setText(info.getTotal() + "");
        TextView text_roomnum = (TextView) findViewById(R.id.text_roomnum);
        text_roomnum.setText(info.getRommNum() + "套");
        TextView text_xuqiu = (TextView) findViewById(R.id.text_xuqiu);
        // The special-requirements row appears only when the text is non-empty.
        if (info.getRequirements() != null
                && !TextUtils.isEmpty(info.getRequirements())) {
            text_xuqiu.setText(info.getRequirements());
            ll_teshuxuqiu.setVisibility(View.VISIBLE);
        } else {
            ll_teshuxuqiu.setVisibility(View.GONE);
        }
        TextView text_fapiaotaitou = (TextView) findViewById(R.id.text_fapiaotaitou);
        TextView text_fapiaodizhi = (TextView) findViewById(R.id.text_fapiaodizhi);
        TextView text_contactname = (TextView) findViewById(R.id.text_contactname);
        TextView text_contactphone = (TextView) findViewById(R.id.text_contactphone);
        text_fapiaotaitou.setText(info.getInvoiceTitle());
        text_fapiaodizhi.setText(info.getInvoiceAddress());
        text_contactname.setText(info.getOrderAnName());
        text_contactphone.setText(info.getOrderAnMobile());
        // The invoice section shows only when both the title and the address are non-empty; either
        // one missing hides the whole section, even though both texts were already set above.
        if (info.getInvoiceTitle() == null
                || TextUtils.isEmpty(info.getInvoiceTitle())
                || info.getInvoiceAddress() == null
                || TextUtils.isEmpty(info.getInvoiceAddress())) {
            ll_fapiao.setVisibility(View.GONE);
        } else {
            ll_fapiao.setVisibility(View.VISIBLE);
        }
        text_intime = (TextView) findViewById(R.id.text_intime);
        text_inyear = (TextView) findViewById(R.id.text_inyear);
        text_inweek = (TextView) findViewById(R.id.text_inweek);
        text_outtime = (TextView) findViewById(R.id.text_outtime);
        text_outyear = (TextView) findViewById(R.id.text_outyear);
        text_outweek = (TextView) findViewById(R.id.text_outweek);

        ll_state = (LinearLayout) findViewById(R.id.ll_state);
        rl_state = (RelativeLayout) findViewById(R.id.rl_state);
        rl_zhankai = (RelativeLayout) findViewById(R.id.rl_zhankai);
        ll_fugai = (LinearLayout) findViewById(R.id.ll_fugai);
        title = (LinearLayout) findViewById(R.id.ll_t);
        img_dimispopu = (ImageView) findViewById(R.id.img_dimispopu);
        // The down arrow is tinted with c7; the rotate animations later turn this same view.
        TintedBitmapDrawable drawable = new TintedBitmapDrawable(this,
                R.drawable.arrowdown, R.color.c7);
        img_dimispopu.setImageDrawable(drawable);
        TextView righttext = (TextView) findViewById(R.id.righttext);
        righttext.setVisibility(View.VISIBLE);
        // Default label, kept when the status matches none of the branches below; in that case the
        // button also keeps its layout visibility.
        righttext.setText("审核中");
        righttext.setTextColor(getResources().getColor(R.color.c9));
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Tapping the arrow logs a Umeng analytics event and toggles the price panel.
        img_dimispopu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(OrderDetailActivity.this,
                        "MyorderVieworderpricedetail_id");
                showPopu();
            }
        });
        btn_pay = (Button) findViewById(R.id.btn_pay);
        if (PayStyle == 1) {
            ll_state.setVisibility(View.GONE);
            rl_state.setVisibility(View.VISIBLE);
        } else {
            ll_state.setVisibility(View.VISIBLE);
            rl_state.setVisibility(View.GONE);
        }
        // Only DEAL_WITH and WAIT_PAY keep the bottom button. Each of the other listed statuses
        // hides both the button and the whole bottom bar. The status must be non-null for these
        // equals calls.
        if (info.getStatus().equals("DEAL_WITH")) {
            righttext.setText("处理中");
            btn_pay.setVisibility(View.VISIBLE);
            btn_pay.setText("取消订单");
            btn_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Cancelling is handed to CancleOrderDialog together with the order id.
                    new CancleOrderDialog(OrderDetailActivity.this, info
                            .getOrderId()).Showdialog();
                }
            });
        } else if (info.getStatus().equals("WAIT_PAY")) {
            righttext.setText("等待付款");
            btn_pay.setVisibility(View.VISIBLE);
            btn_pay.setText("立即支付");
            btn_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The button opens the method popup rather than paying directly, so a method
                    // is chosen first.
                    showPayPopu();
                }
            });
        } else if (info.getStatus().equals("CANCEL")) {
            btn_pay.setVisibility(View.GONE);
            righttext.setText("已取消");
            ll_bottom.setVisibility(View.GONE);
        } else if (info.getStatus().equals("SUCCESS")) {
            btn_pay.setVisibility(View.GONE);
            righttext.setText("预定成功");
            ll_bottom.setVisibility(View.GONE);
        } else if (info.getStatus().equals("CLICK_IN")) {
            btn_pay.setVisibility(View.GONE);
            righttext.setText("已入住");
            ll_bottom.setVisibility(View.GONE);
        } else if (info.getStatus().equals("CLICK_OUT")) {
            btn_pay.setVisibility(View.GONE);
            righttext.setText("已退房");
            ll_bottom.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else if (info.getStatus().equals("ENTERPRISE_CHECK")) {
            btn_pay.setVisibility(View.GONE);
            righttext.setText("企业审核中");
            ll_bottom.setVisibility(View.GONE);
        } else if (info.getStatus().equals("COMPLETE")) {
            btn_pay.setVisibility(View.GONE);
            righttext.setText("交易完成");
            ll_bottom.setVisibility(View.GONE);
        }
        // setTime writes into the date views bound above, so it must come after them.
        setTime();
        scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Only ACTION_UP is recorded; returning false leaves the event to the ScrollView
                // so scrolling still works.
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    scroy = scroll.getScrollY();
                }
                return false;
            }
        });
    }

    private void setTime() {
        // Check-in and check-out are integers that DateUtil.DataToData turns into date strings.
        // Each label pulls one piece from that string with a pattern: month "M" 3 and day "d" 15
        // give 3月15号, and "yyyy" gives the year followed by 年.
        int intime = info.getCheckInTime();
        int outtime = info.getCheckOutTime();
        String ruzhuday = DateUtil.DataToData(intime);
        String lidianday = DateUtil.DataToData(outtime);
        text_intime.setText(DateUtil.getyearmonthday(ruzhuday, "M") + "月"
                + DateUtil.getyearmonthday(ruzhuday, "d") + "号");
        text_outtime.setText(DateUtil.getyearmonthday(lidianday, "M") + "月"
                + DateUtil.getyearmonthday(lidianday, "d") + "号");
        text_inweek.setText(DateUtil.getWeek(ruzhuday));
        text_outweek.setText(DateUtil.getWeek(lidianday));
        text_inyear.setText(DateUtil.getyearmonthday(ruzhuday, "yyyy") + "年");
        text_outyear.setText(DateUtil.getyearmonthday(lidianday, "yyyy") + "年");
    }

    /**
     * 弹出支付方式pop
     */
    protected void showPayPopu() {
        // The popup view is inflated afresh on every call, so its rows are found and wired again
        // each time and the previous popu reference is replaced.
        View popupView = LayoutInflater.from(OrderDetailActivity.this)
                .inflate(R.layout.popu_pay, null);
        TextView text_cancle = (TextView) popupView
                .findViewById(R.id.pay_canle);
        TextView pay_config = (TextView) popupView.findViewById(R.id.pay_config);
        final TextView order_1 = (TextView) popupView
                .findViewById(R.id.order_1);
        final TextView order_2 = (TextView) popupView.findViewById(R.id.order_2);
        final TextView order_3 = (TextView) popupView.findViewById(R.id.order_3);
        final ImageView order_img1 = (ImageView) popupView
                .findViewById(R.id.order_img1);
        final ImageView order_img2 = (ImageView) popupView
                .findViewById(R.id.order_img2);
        final ImageView order_img3 = (ImageView) popupView
                .findViewById(R.id.order_img3);
        final RelativeLayout rl_alipay = (RelativeLayout) popupView
                .findViewById(R.id.rl_alipay);
        final RelativeLayout rl_winxpay = (RelativeLayout) popupView
                .findViewById(R.id.rl_winxpay);
        final RelativeLayout rl_xinyongpay = (RelativeLayout) popupView
                .findViewById(R.id.rl_xinyongpay);
        // The initial styling branches on the method kept in payselect from an earlier popup.
        if (payselect == 1) {
            order_1.setTextColor(getResources().getColor(R.color.c2));
            order_img1.setVisibility(View.GONE);
            order_2.setTextColor(getResources().getColor(R.color.c2));
            order_img2.setVisibility(View.GONE);
            order_3.setTextColor(getResources().getColor(R.color.c2));
            order_img3.setVisibility(View.GONE);
        } else if (payselect == 2) {
            order_2.setTextColor(getResources().getColor(R.color.c2));
            order_img2.setVisibility(View.GONE);
            order_1.setTextColor(getResources().getColor(R.color.c2));
            order_img1.setVisibility(View.GONE);
            order_3.setTextColor(getResources().getColor(R.color.c2));
            order_img3.setVisibility(View.GONE);
        } else if (payselect == 3) {
            order_3.setTextColor(getResources().getColor(R.color.c2));
            order_img3.setVisibility(View.GONE);
            order_2.setTextColor(getResources().getColor(R.color.c2));
            order_img2.setVisibility(View.GONE);
            order_1.setTextColor(getResources().getColor(R.color.c2));
            order_img1.setVisibility(View.GONE);
        }
        // Each option row records its method, dismisses the popup and then calls showPayDialog;
        // that order matters because showPayDialog reads payselect.
        rl_alipay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                payselect = 1;
                order_1.setTextColor(getResources().getColor(R.color.c2));
                order_img1.setVisibility(View.GONE);
                order_2.setTextColor(getResources().getColor(R.color.c2));
                order_img2.setVisibility(View.GONE);
                order_3.setTextColor(getResources().getColor(R.color.c2));
                order_img3.setVisibility(View.GONE);
                popu.dismiss();
                // The order total and the current credit are passed along; before base info
                // arrives the credit comes from the default BaseInfo.
                showPayDialog(info.getTotal(), baseinfo.getCredit());
            }
        });
        rl_winxpay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                payselect = 2;
                order_2.setTextColor(getResources().getColor(R.color.c2));
                order_img2.setVisibility(View.GONE);
                order_1.setTextColor(getResources().getColor(R.color.c2));
                order_img1.setVisibility(View.GONE);
                order_3.setTextColor(getResources().getColor(R.color.c2));
                order_img3.setVisibility(View.GONE);
                popu.dismiss();
                showPayDialog(info.getTotal(), baseinfo.getCredit());
            }
        });
        rl_xinyongpay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                payselect = 3;
                order_3.setTextColor(getResources().getColor(R.color.c2));
                order_img3.setVisibility(View.GONE);
                order_2.setTextColor(getResources().getColor(R.color.c2));
                order_img2.setVisibility(View.GONE);
                order_1.setTextColor(getResources().getColor(R.color.c2));
                order_img1.setVisibility(View.GONE);
                popu.dismiss();
                showPayDialog(info.getTotal(), baseinfo.getCredit());
            }
        });
        // Cancel only dismisses the popup; payselect keeps its last value.
        text_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popu.dismiss();
            }
        });
        // MyPopupWindow builds the popup from the inflated view, positioned using ll_fugai and the
        // title bar.
        popu = MyPopupWindow.createPopupWindowup(OrderDetailActivity.this,
                ll_fugai, title, popupView, false);
    }

    /**
     * 按所选的支付方式付款
     */
    protected void showPayDialog(BigDecimal all, BigDecimal have) {
        // Only the credit branch uses all and have. Alipay receives the order and the product, and
        // the WeChat path gets the order through the GetAccessTokenTask constructor.
        if (payselect == 1) {
            aliPay pay = new aliPay(OrderDetailActivity.this);
            pay.paymoney(info, proInfo);
        } else if (payselect == 2) {
            new GetAccessTokenTask(OrderDetailActivity.this, info);
        } else if (payselect == 3) {
            PayDialog dialog = new PayDialog(OrderDetailActivity.this);
            dialog.ShowDialog(all, have, info.getOrderId());
        }
    }

    private void animateOpen(View v) {
        // The view is made visible before its height grows, so the animation from 0 to the target
        // is seen; for example, 0 to 340 px over 250 ms.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0,
                mHiddenViewMeasuredHeight);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * 箭头的动画效果
     */
    private void animationIvOpen() {
        RotateAnimation animation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Fill-after keeps the arrow turned 180 degrees once the animation ends, so the close
        // animation starts from the turned position.
        animation.setFillAfter(true);
        animation.setDuration(250);
        img_dimispopu.startAnimation(animation);
    }

    private void animationIvClose() {
        // Mirrors the open rotation, turning 180 back to 0 around the arrow's centre.
        RotateAnimation animation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setFillAfter(true);
        animation.setDuration(250);
        img_dimispopu.startAnimation(animation);
    }

    private void animateClose(final View view) {
        // Shrinks from the current height, so a panel opened to 340 px goes from 340 to 0.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.setDuration(250);
        // GONE is set only when the animation ends. Until then the panel still reports VISIBLE, so
        // showPopu treats a tap during closing as another close.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 展开/收起详情的高度动画
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Each frame writes the animated integer into the view's layout height and reapplies the
        // params so the layout reflows. The view must already have LayoutParams, which holds once
        // it sits in the inflated layout.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (Integer) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer detail screen may already have replaced this one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it instead of finishing the screen.
        if (isdetail) {
            showPopu();
        } else {
            finish();
        }
    }

    protected void showPopu() {
        TextView text_yuemoney = (TextView) findViewById(R.id.text_yuemoney);
        TextView text_yuejunjia = (TextView) findViewById(R.id.text_yuejunjia);
        // Panel heights are given in dp and converted to pixels with rounding. 170 dp at density
        // 2.0 gives 340.5, cast to 340; 195 dp at density 3.0 gives 585.5, cast to 585. SHORT
        // leases get the shorter panel.
        mDensity = OrderDetailActivity.this.getResources().getDisplayMetrics().density;
        if (proInfo.getLease().equals("SHORT")) {
            mHiddenViewMeasuredHeight = (int) ((170 * mDensity) + 0.5);
        } else {
            mHiddenViewMeasuredHeight = (int) ((195 * mDensity) + 0.5);
        }
        // The panel's own visibility is the toggle state: GONE opens it, and anything else closes
        // it.
        if (mHiddenLayout.getVisibility() == View.GONE) {
            animateOpen(mHiddenLayout);
            animationIvOpen();
            rl_zhankai.setVisibility(View.INVISIBLE);
            bgView.setVisibility(View.VISIBLE);
            Animation myAnimation = AnimationUtils.loadAnimation(
                    OrderDetailActivity.this, R.anim.alpha_in);
            bgView.startAnimation(myAnimation);
            bgView.setFocusable(true);
            bgView.setClickable(true);
            // The dimmed background closes the panel when tapped, by calling this same toggle.
            bgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showPopu();
                }
            });
            isdetail = true;
            text_yuemoney.setVisibility(View.VISIBLE);
            text_yuejunjia.setVisibility(View.VISIBLE);
        } else {
            text_yuemoney.setVisibility(View.GONE);
            text_yuejunjia.setVisibility(View.GONE);
            isdetail = false;
            rl_zhankai.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.GONE);
            Animation myAnimation = AnimationUtils.loadAnimation(
                    OrderDetailActivity.this, R.anim.alpha_out);
            bgView.startAnimation(myAnimation);
            animateClose(mHiddenLayout);
            animationIvClose();
        }
        // Everything below runs on both opening and closing, rebinding the panel's texts from info
        // and proInfo each time.
        ll_pricedetail = (LinearLayout) findViewById(R.id.ll_pricedetail);
        TextView texthousname = (TextView) findViewById(R.id.text_housename);
        texthousname.setText(proInfo.getHouseIntro());
        TextView text_proname = (TextView) findViewById(R.id.text_proname);
        LinearLayout ll_payrule = (LinearLayout) findViewById(R.id.ll_payrule);
        text_proname.setText(proInfo.getProductName());
        TextView text_payment = (TextView) findViewById(R.id.text_payment);
        TextView text_canclestyle = (TextView) findViewById(R.id.text_canclestyle);
        TextView text_paystyle = (TextView) findViewById(R.id.text_paystyle);
        TextView text_hezuomoshi = (TextView) findViewById(R.id.text_hezuomoshi);
        TextView text_jianjixiaoshoujia = (TextView) findViewById(R.id.text_jianjixiaoshoujia);
        TextView text_orderday = (TextView) findViewById(R.id.text_orderday);
        TextView text_allmoney = (TextView) findViewById(R.id.text_allmoney);
        TextView text_money = (TextView) findViewById(R.id.text_money1);
        TextView text_jianyixiaoshoujia = (TextView) findViewById(R.id.text_jianyixiaoshoujia);
        // The same "ONLINE" test as in initView picks the payment wording.
        if (info.getModePayment().equals("ONLINE")) {
            text_payment.setText("在线支付");
        } else {
            text_payment.setText("前台现付");
        }
        // With 2 rooms and tenancy 3, a null or zero preferential gives "2套*3", and a preferential
        // of 50 gives "2套*3-优惠50元".
        if (info.getPreferential() == null || info.getPreferential().intValue() == 0) {
            text_orderday.setText(info.getRommNum() + "套*"
                    + info.getTenancy());
        } else {
            text_orderday.setText(info.getRommNum() + "套*"
                    + info.getTenancy() + "-优惠"
                    + info.getPreferential() + "元");
        }
        text_allmoney.setText("¥" + info.getTotal());
        text_money.setText("¥" + info.getTotal());
        // With no cooperation mode the label reads "未设置"; a mode other than the two listed leaves
        // these texts unchanged.
        if (info.getCooperation() != null) {
            if (info.getCooperation().equals("LOW_PRICE")) {
                text_jianyixiaoshoujia.setText("建议销售价：");
                // The proportion is shown as a discount by dividing by 10: a proportion of 85
                // gives "底价(8.5折)".
                text_hezuomoshi.setText("底价("
                        + info.getProportion().doubleValue() / 10 + "折)");
                text_jianjixiaoshoujia.setText("¥" + proInfo.getTotolMoney());
                text_jianjixiaoshoujia.setVisibility(View.VISIBLE);
            } else if (info.getCooperation().equals("RETURN_ON")) {
                text_hezuomoshi.setText("返佣("
                        + info.getProportion() + "%" + ")");
                // The enterprise money is cut down to whole yuan, not rounded: 123.9 gives
                // "返佣约¥123".
                text_jianyixiaoshoujia.setText("返佣约¥"
                        + new Double(info.getEnterpriseMoney().doubleValue())
                        .intValue());
                text_jianjixiaoshoujia.setVisibility(View.GONE);
            }
        } else {
            text_hezuomoshi.setText("未设置");
        }

        // The lease type picks the price layout. LONG shows the monthly price and the pay rule and
        // hides the short-term link. SHORT shows the link and hides the monthly texts, even if the
        // open branch just showed them, so these lines must come after the toggle.
        if (proInfo.getLease().equals("LONG")) {
            text_yuemoney.setText(
                    "¥" + info.getPrice() + "/月");
            ll_pricedetail.setVisibility(View.GONE);
            ll_payrule.setVisibility(View.VISIBLE);
            String s = "";
            // The pay rule joins the month counts: paymentMonth 1 and pledgeMonth 3 give "付1押3",
            // only a pledge of 3 gives "押3", and both null or zero give an empty string.
            if (info.getPaymentMonth() != null
                    && info.getPaymentMonth() != 0) {
                s = "付" + info.getPaymentMonth();
            }
            if (info.getPledgeMonth() != null
                    && info.getPledgeMonth() != 0) {
                s = s + "押" + info.getPledgeMonth();
            }
            text_paystyle.setText(s);
        } else if (proInfo.getLease().equals("SHORT")) {
            ll_pricedetail.setVisibility(View.VISIBLE);
            text_yuejunjia.setVisibility(View.GONE);
            text_yuemoney.setVisibility(View.GONE);
            ll_payrule.setVisibility(View.GONE);
        }
        // Without a cancel policy the text keeps whatever it already shows.
        if (proInfo.getCancelPolicy() != null) {
            text_canclestyle.setText(
                    proInfo.getCancelPolicy().getTitle());
        }
        ll_pricedetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(OrderDetailActivity.this,
                        "MyorderViewpricedetail_id");
                Bundle bun = new Bundle();
                // The short-term price list travels to PriceDetailActivity in a Bundle; the cast
                // needs the list's actual type to be Serializable, or it throws
                // ClassCastException.
                bun.putSerializable("shortPriceList", (Serializable) proInfo
                        .getShortPriceList());
                ActivityJump.jumpActivity(OrderDetailActivity.this,
                        PriceDetailActivity.class, bun);
            }
        });
    }
}
