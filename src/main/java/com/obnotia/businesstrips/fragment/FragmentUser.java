/*
 * Shows the logged-in enterprise's name and credit on the screen titled 我的, and opens the
 * settlement, coupon and settings screens from three rows. Each resume first paints the enterprise
 * info already stored in BTPreferences, then requests fresh base info. On success the callback
 * copies name, credit and total credit into the stored user, saves it and paints again. The text
 * views are looked up in onActivityCreated, which the fragment lifecycle runs before onResume.
 */
package com.obnotia.businesstrips.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.MycouponActivity;
import com.obnotia.businesstrips.activity.SettingActivity;
import com.obnotia.businesstrips.activity.SettlementActivity;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.mmh.util.ActivityJump;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的界面：企业名称和信用额度，进入结算单、优惠券和设置
 */
public class FragmentUser extends Fragment implements View.OnClickListener {
    /**
     * Null until onActivityCreated looks them up; only setInfo writes to them.
     */
    private TextView text_username, text_credit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getView().findViewById(R.id.head_title)).setText("我的");
        text_username = (TextView) getView().findViewById(R.id.text_username);
        text_credit = (TextView) getView().findViewById(R.id.text_credit);
        // The fragment handles all three row clicks itself and tells them apart by view id in
        // onClick.
        getView().findViewById(R.id.rl_settlement).setOnClickListener(this);
        getView().findViewById(R.id.rl_mycoupon).setOnClickListener(this);
        getView().findViewById(R.id.rl_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_settlement:
                ActivityJump.jumpActivity(getActivity(), SettlementActivity.class);
                break;
            case R.id.rl_mycoupon:
                ActivityJump.jumpActivity(getActivity(), MycouponActivity.class);
                break;
            case R.id.rl_setting:
                ActivityJump.jumpActivity(getActivity(), SettingActivity.class);
                break;

            default:
                break;
        }
    }

    /** 取最新的企业名称和额度，存入用户信息后显示 */
    private void getBaseInfo() {
        BaseInfoService.getBaseInfo(getActivity(), new NetRequestCallBack() {
            @Override
            public void onResult(int status, Object obj) {
                // The reply may arrive after the fragment has left its activity; then
                // getActivity() is null and the update is skipped.
                if (status == ResponseStatus.SUCCESS && getActivity() != null) {
                    BaseInfo baseinfo = (BaseInfo) obj;
                    // Only name, credit and total credit are replaced; the rest of the stored user
                    // is written back unchanged.
                    User user = BTPreferences.getInstance(getActivity()).getmUser();
                    EnterpriseInfo info = user.getEnterpriseInfo();
                    info.setEnterpriseName(baseinfo.getEnterpriseName());
                    info.setCredit(baseinfo.getCredit());
                    info.setCreditTotal(baseinfo.getCreditTotal());
                    BTPreferences.getInstance(getActivity()).setmUser(user);
                    // setInfo reads BTPreferences again rather than baseinfo, so the save above
                    // must come first.
                    setInfo();
                }
            }
        });
    }

    /** 显示保存的企业信息 */
    private void setInfo() {
        EnterpriseInfo info = BTPreferences.getInstance(getActivity()).getmUser().getEnterpriseInfo();
        // With no enterprise info stored, the views keep their current text.
        if (info == null) {
            return;
        }
        text_username.setText(info.getEnterpriseName());
        // A null amount prints as 0, so credit 500 with no total stored reads 可用额度：¥500   总额度：¥0.
        text_credit.setText("可用额度：¥" + (info.getCredit() == null ? 0 : info.getCredit())
                + "   总额度：¥" + (info.getCreditTotal() == null ? 0 : info.getCreditTotal()));
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cached values fill the screen while the network request is pending.
        setInfo();
        getBaseInfo();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same class name as onPageStart so the two events pair up.
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
