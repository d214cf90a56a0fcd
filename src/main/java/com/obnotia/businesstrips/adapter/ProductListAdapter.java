/*
 * Renders each ProductInfo as a list row and decides its prices, discount or commission label,
 * lease text and booking-button state from the product's cooperation, lease and validity fields.
 * Taps on a row hand a Bundle of stay dates, product and names to other screens through
 * ActivityJump. The constructor computes days once from startTime and endTime, and getView uses it
 * to show or hide the viewing button. Rows are recycled through a ViewHolder kept as the view's
 * tag. An invalid product that is not full calls showDialog, which derives a new checkout date
 * from the minimum stay and opens WritOrderActivity with state 2 instead of state 1.
 */
package com.obnotia.businesstrips.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.BookingroomActivity;
import com.obnotia.businesstrips.activity.PriceCalendarActivity;
import com.obnotia.businesstrips.activity.PriceTrendActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 * 产品列表页面的适配器
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * Every click handler casts this to Activity before calling ActivityJump, so the adapter must
     * be built with an Activity.
     */
    private Context context;
    private List<ProductInfo> prolist;
    /**
     * startTime and endTime are passed unchanged to the price calendar, viewing and order screens,
     * and they give the range used for days.
     */
    private String startTime;
    private String endTime;
    /**
     * Only showDialog sets checkintime and checkoutTime, and its confirm listener reads
     * checkoutTime from the field, so a click uses the values from the most recent dialog.
     */
    private String checkintime;
    private String checkoutTime;
    private String presname;
    private String housename;
    /**
     * Holds the most recently created dialog, and both dialog buttons dismiss whatever this field
     * holds when they are clicked.
     */
    private AlertDialog dialog;
    /**
     * Each short-price tap overwrites this with the tapped product's list just before putting it
     * in the Bundle.
     */
    private List<ShortPriceInfo> shortPriceList;
    /**
     * Stays 0 if the date strings fail to parse, which keeps the viewing button hidden.
     */
    private int days;

    /**
     * Caches each row's child views so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView protype, prozaocan, propricetype, rizhuprice, prolongprice, prozhengce, pro_discount, lianzhu, text_yuding, text_payment;
        RelativeLayout rl_yuding;
        RelativeLayout rl_shortprice;
        RelativeLayout rl_longprice;
        RelativeLayout rl_long;
        Button btn_yuyuekanfang;
    }

    /**
     * The list is kept by reference, so getCount and getView see later changes to it.
     */
    public ProductListAdapter(Context context, List<ProductInfo> prolist, String startTime, String endTime, String presname, String housename) {
        this.context = context;
        this.prolist = prolist;
        this.startTime = startTime;
        this.endTime = endTime;
        this.presname = presname;
        this.housename = housename;



        // days is computed once here, so the button visibility in getView does not follow later
        // changes to the dates.
        try {
            days=DateUtil.daysBetween(startTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return prolist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the ProductInfo, so a caller that needs the
        // product must index prolist itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and looked up only when no recycled view is offered; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_productlist, null);
            holder.rl_shortprice = (RelativeLayout) convertView.findViewById(R.id.rl_shortprice);
            holder.rl_longprice = (RelativeLayout) convertView.findViewById(R.id.rl_longprice);
            holder.text_yuding = (TextView) convertView.findViewById(R.id.text_yuding);
            holder.btn_yuyuekanfang = (Button) convertView.findViewById(R.id.btn_yuyuekanfang);
            holder.protype = (TextView) convertView.findViewById(R.id.protype);
            holder.prozaocan = (TextView) convertView.findViewById(R.id.prozaocan);
            holder.propricetype = (TextView) convertView.findViewById(R.id.propricetype);
            holder.rizhuprice = (TextView) convertView.findViewById(R.id.rizhuprice);
            holder.prolongprice = (TextView) convertView.findViewById(R.id.prolongprice);
            holder.prozhengce = (TextView) convertView.findViewById(R.id.prozhengce);
            holder.pro_discount = (TextView) convertView.findViewById(R.id.pro_discount);
            holder.lianzhu = (TextView) convertView.findViewById(R.id.lianzhu);
            holder.rl_long = (RelativeLayout) convertView.findViewById(R.id.rl_long);
            holder.text_payment = (TextView) convertView.findViewById(R.id.text_payment);
            holder.rl_yuding = (RelativeLayout) convertView.findViewById(R.id.rl_yuding);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tinted background is rebuilt on every bind, including for recycled rows.
        TintedBitmapDrawable drawable = new TintedBitmapDrawable(context,
                R.drawable.proqiding, R.color.c7);
        holder.lianzhu.setBackgroundDrawable(drawable);

        //判断入住天数是否不少于30
        if (days>=30){
            // INVISIBLE keeps the button's layout space, so rows line up whether or not it shows.
            // For example, a stay of 31 days shows it and one of 29 hides it.
            holder.btn_yuyuekanfang.setVisibility(View.VISIBLE);
        }else {
            holder.btn_yuyuekanfang.setVisibility(View.INVISIBLE);
        }
        // Declared final because the click listeners created below capture this product.
        final ProductInfo info = prolist.get(position);
        holder.protype.setText(info.getProductName());
        // The text is reset to empty when there is no tag, so a recycled row does not keep the
        // previous product's policy.
        if (info.getCancelPolicyTag() != null) {
            holder.prozhengce.setText(info.getCancelPolicyTag());
        } else {
            holder.prozhengce.setText("");
        }
        // Shows the breakfast text followed by 早餐 only when service and breakfast are both present
        // and non-empty; otherwise it shows 无早餐.
        if (info.getService() != null && info.getService().getBreakfast() != null && !TextUtils.isEmpty(info.getService().getBreakfast())) {
            holder.prozaocan.setText(info.getService().getBreakfast() + "早餐");
        } else {
            holder.prozaocan.setText("无早餐");
        }
        // A payment value of 1 gives the prepaid label 预付, and any other value gives 现付.
        if (info.getPayment() == 1) {
            holder.text_payment.setText("预付");
        } else {
            holder.text_payment.setText("现付");
        }
        // 判断cooperation，LOW_PRICE or RETURN_ON
        if (info.getCooperation().equals("LOW_PRICE")) {
            // LOW_PRICE rows take the channel prices and a red discount badge.
            holder.pro_discount.setBackground(context.getResources().getDrawable(R.drawable.pro_discount));
            holder.pro_discount.setTextColor(context.getResources().getColor(R.color.red));
            if (info.getChannelAvgPrice() != null) {
                // Converting through Double and intValue drops the fraction, so 299.9 displays as
                // ¥299.
                holder.rizhuprice.setText("¥" + new Double(info.getChannelAvgPrice()).intValue());
            }
            if (info.getChannelMonthPrice() != null) {
                holder.prolongprice.setText("¥" + new Double(info.getChannelMonthPrice()).intValue());
            }
            holder.pro_discount.setVisibility(View.VISIBLE);
            // The proportion is divided by 10.0, so a proportion of 85 displays as 8.5折.
            holder.pro_discount.setText((info.getProportion() / 10.0) + "折");
            // 判断是长租还是短租，LONG(长租) or SHORT（短租）
            if (info.getLease().equals("LONG")) {
                // LONG shows the long-price block, disables taps on the short-price area and
                // labels the minimum stay in months, e.g. conditions 3 gives 3月起订.
                holder.rl_long.setVisibility(View.VISIBLE);
                holder.rl_shortprice.setClickable(false);
                holder.propricetype.setText("日均价 约");
                holder.lianzhu.setVisibility(View.VISIBLE);
                holder.lianzhu.setText(info.getConditions() + "月起订");
                if (info.getChannelAvgPrice() != null) {
                    holder.rizhuprice.setText("¥" + new Double(info.getChannelAvgPrice()).intValue());
                }
                if (info.getPayment() == 1) {
                    holder.text_payment.setText("预付");
                } else {
                    holder.text_payment.setText("现付");
                }

            } else if (info.getLease().equals("SHORT")) {
                // SHORT makes the short-price area open PriceCalendarActivity with the stay dates
                // and this product's short price list.
                holder.rl_shortprice.setClickable(true);
                holder.rl_shortprice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shortPriceList = info.getShortPriceList();
                        Bundle bun = new Bundle();
                        bun.putString("startTime", startTime);
                        bun.putString("endTime", endTime);
                        bun.putSerializable("shortPriceList", (Serializable) shortPriceList);
                        ActivityJump.jumpActivity((Activity) context, PriceCalendarActivity.class, bun);
                    }
                });
                holder.propricetype.setText("日均价");
                holder.rl_long.setVisibility(View.GONE);
                // A minimum of null or 1 day hides the label. A minimum of 3 shows 3天起订.
                if (info.getConditions() == null || info.getConditions() == 1) {
                    holder.lianzhu.setVisibility(View.GONE);
                } else {
                    holder.lianzhu.setVisibility(View.VISIBLE);
                    holder.lianzhu.setText(info.getConditions() + "天起订");
                }


            }
        } else if (info.getCooperation().equals("RETURN_ON")) {
            // RETURN_ON rows use the product's own prices, remove the badge background and show a
            // commission instead of a discount.
            holder.pro_discount.setVisibility(View.VISIBLE);
            holder.pro_discount.setBackground(null);
            holder.pro_discount.setTextColor(context.getResources().getColor(R.color.c2));
            if (info.getAvgPrice() != null) {
                holder.rizhuprice.setText("¥" + new Double(info.getAvgPrice()).intValue());
            }
            if (info.getMonthPrice() != null) {
                holder.prolongprice.setText("¥" + new Double(info.getMonthPrice()).intValue());
            }
            if (info.getLease().equals("LONG")) {
                holder.rl_long.setVisibility(View.VISIBLE);
                holder.rl_shortprice.setClickable(false);
                holder.propricetype.setText("日均价 约");
                holder.lianzhu.setVisibility(View.VISIBLE);
                holder.lianzhu.setText(info.getConditions() + "月起订");
                // intValue truncates the proportion, so 12.5 displays as 返佣12%.
                holder.pro_discount.setText("返佣" + info.getProportion().intValue() + "%");
                if (info.getAvgPrice() != null) {
                    holder.rizhuprice.setText("¥" + new Double(info.getAvgPrice()).intValue());
                }
                if (info.getPayment() == 1) {
                    holder.text_payment.setText("预付");
                } else {
                    holder.text_payment.setText("现付");
                }

            } else if (info.getLease().equals("SHORT")) {
                holder.pro_discount.setText("返佣" + info.getProportion().intValue() + "%");
                holder.rl_shortprice.setClickable(true);
                holder.rl_shortprice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shortPriceList = info.getShortPriceList();
                        Bundle bun = new Bundle();
                        bun.putString("startTime", startTime);
                        bun.putString("endTime", endTime);
                        bun.putSerializable("shortPriceList", (Serializable) shortPriceList);
                        ActivityJump.jumpActivity((Activity) context, PriceCalendarActivity.class, bun);
                    }
                });
                holder.propricetype.setText("日均价");
                holder.rl_long.setVisibility(View.GONE);
                if (info.getConditions() == null || info.getConditions() == 1) {
                    holder.lianzhu.setVisibility(View.GONE);
                } else {
                    holder.lianzhu.setVisibility(View.VISIBLE);
                    holder.lianzhu.setText(info.getConditions() + "天起订");
                }
            }

        }
        // Attached for every row regardless of lease. The tap logs an analytics event, then opens
        // PriceTrendActivity with the long price list.
        holder.rl_longprice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DetailedpageViewpricedetail_id");
                Bundle bun = new Bundle();
                bun.putSerializable("longpricelist", (Serializable) info.getLongPriceList());
                ActivityJump.jumpActivity((Activity) context, PriceTrendActivity.class, bun);
            }
        });
        // Attached even when the button is invisible. The tap opens BookingroomActivity with the
        // dates, product and both names.
        holder.btn_yuyuekanfang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bun = new Bundle();
                bun.putString("startTime", startTime);
                bun.putString("endTime", endTime);
                bun.putSerializable("info", info);
                bun.putString("prename", presname);
                bun.putString("housename", housename);
                ActivityJump.jumpActivity((Activity) context, BookingroomActivity.class, bun);
            }
        });
        // A valid product books directly: state 1 with the original dates.
        if (info.isValid()) {
            holder.text_yuding.setTextSize(16);
            holder.text_yuding.setText("预订");
            holder.rl_yuding.setClickable(true);
            holder.rl_yuding.setBackground(context.getResources().getDrawable(R.drawable.pro_reseve));
            holder.rl_yuding.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bun = new Bundle();
                    bun.putString("startTime", startTime);
                    bun.putInt("state", 1);
                    bun.putInt("houseId", info.getHouseId());
                    bun.putString("endTime", endTime);
                    bun.putSerializable("info", info);
                    bun.putString("prename", presname);
                    bun.putString("housename", housename);
                    // The policy text is read from the TextView when the tap happens, not when the
                    // row is bound.
                    bun.putString("zhengce", holder.prozhengce.getText().toString());
                    ActivityJump.jumpActivity((Activity) context, WritOrderActivity.class, bun);
                }
            });
        } else {
            // For an invalid product the background switches to the not-reservable drawable, and
            // the branches below decide the label and clickability.
            holder.rl_yuding.setClickable(false);
            holder.rl_yuding.setBackground(context.getResources().getDrawable(R.drawable.pro_noyreserve));
            // INVENTORY means the product is shown as full (满房) and stays unclickable.
            if (info.getProductInvalidEnum().equals("INVENTORY")) {
                holder.text_yuding.setTextColor(context.getResources().getColor(R.color.white));
                holder.rl_yuding.setClickable(false);
                holder.text_yuding.setTextSize(16);
                holder.text_yuding.setText("满房");
            } else {
                // Any other reason is treated as a minimum stay that is not met, and conditions
                // holds that minimum. For example, LONG with 2 labels the button 2月起订.
                final int dayormonth = info.getConditions();
                final int finalMonthStyle;
                holder.rl_yuding.setClickable(true);
                holder.text_yuding.setTextSize(15);
                holder.rl_yuding.setBackground(context.getResources().getDrawable(R.drawable.pro_reseve));
                if (info.getLease().equals("LONG")) {
                    // 1 makes showDialog count the minimum in months, and 2 makes it count days.
                    finalMonthStyle = 1;
                    holder.text_yuding.setText(dayormonth + "月起订");
                } else {
                    finalMonthStyle = 2;
                    holder.text_yuding.setText(dayormonth + "天起订");
                }
                holder.rl_yuding.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	showDialog(finalMonthStyle,dayormonth,info,holder.prozhengce.getText().toString());
                    }

                });

            }
        }

        return convertView;

    }

    /**
     * Inflates dialog_writeorder, explains the minimum stay and sets checkoutTime by adding
     * dayormonth months or days to startTime. Confirming opens the order screen with those
     * adjusted dates. For example, a 3-day minimum makes the end date three days after startTime.
     */
    protected void showDialog(final int monthStyle, final int dayormonth, final ProductInfo info, final String zhengce) {
        checkintime = startTime;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_writeorder, null);
        TextView content = (TextView) view.findViewById(R.id.text_content);
        TextView view1 = (TextView) view.findViewById(R.id.context);
        if (monthStyle == 1) {
            content.setText("该产品至少入住" + dayormonth + "月，如需预订，请修改时间。");
            try {
                // If parsing throws, checkoutTime keeps its earlier value, which is null before
                // the first successful dialog.
                checkoutTime = DateUtil.getAftermonthday(checkintime, dayormonth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            content.setText("该产品至少入住" + dayormonth + "天，如需预订，请修改时间。");
            // Dates are handled in the yyyy-MM-dd pattern here.
            checkoutTime = DateUtil.getAfterday(checkintime, dayormonth,"yyyy-MM-dd");
        }
        AlertDialog.Builder bulider = new AlertDialog.Builder(context);
        view.findViewById(R.id.btn_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 marks an order opened from this dialog with adjusted dates, as opposed
                // to state 1 from a direct booking.
                dialog.dismiss();
                Bundle bun = new Bundle();
                bun.putInt("state", 2);
                bun.putInt("houseId", info.getHouseId());
                bun.putString("startTime", checkintime);
                bun.putString("endTime", checkoutTime);
                bun.putSerializable("info", info);
                bun.putString("prename", presname);
                bun.putString("housename", housename);
                bun.putString("zhengce", zhengce);
                ActivityJump.jumpActivity((Activity) context, WritOrderActivity.class, bun);
            }
        });
        view.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is stored in the field before it is shown, so the button listeners, which
        // read the field on click, dismiss this dialog.
        dialog = bulider.create();
        // Zero spacing makes the inflated view fill the dialog with no padding around it.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

    }
}
