/*
 * Hosts the app's four bottom tabs (main, order, form and user), swapping one fragment at a time
 * into the R.id.fragment container and restyling the tab bar to match. initView must run first: it
 * binds the tab layouts to onClick and fills the static image and text arrays that changbottom
 * reads, then shows the tab held in the static position. A tab tap goes through onClick, which
 * calls changFragment and then changbottom with the same index. getBaseData chains login, base
 * info and settlement info requests, merges the last two into the stored user's EnterpriseInfo and
 * builds the tabs only if they are not built yet. Back must be pressed twice within two seconds to
 * end the process.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.fragment.FragmentForm;
import com.obnotia.businesstrips.fragment.FragmentMain;
import com.obnotia.businesstrips.fragment.FragmentOrder;
import com.obnotia.businesstrips.fragment.FragmentUser;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.model.SettlementInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.SettlementService;
import com.obnotia.businesstrips.service.UserService;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.umeng.analytics.MobclickAgent;

public class MianActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Only the main fragment is kept across switches; changFragment builds a fresh order, form or
     * user fragment on every switch to that tab, so these three fields hold just the latest
     * instance.
     */
    public FragmentMain mFragmentMain;
    public FragmentForm mFragmentForm;
    public FragmentOrder mFragmentOrder;
    public FragmentUser mFragmentUser;

    /**
     * Static and assigned in initView; changFragment uses it, so it is null until initView has
     * run.
     */
    public static FragmentManager fm;
    private FragmentTransaction trans;

    /**
     * Static so the static changbottom can reach them; both are filled in initView in tab order
     * main, order, form, user, which matches the indices 0 to 3 used by onClick and changFragment.
     * Being static, they point at the views of the most recent instance that ran initView.
     */
    private static ImageView[] bottom_images;
    private static TextView[] bottom_texts;

    /**
     * Current tab index: 0 main, 1 order, 2 form, 3 user. It is static, so it outlives the
     * activity instance, and a new instance reopens on the last tab chosen unless it arrives from
     * login.
     */
    private static int position = 0;
    /**
     * Read from the isFromlogin intent extra; stays false when the intent carries no extras.
     */
    private boolean isFromlogin;
    private boolean needInitView;
    /**
     * Filled in turn by the base info and settlement callbacks in getBaseData; both must be set
     * before the merge on the UI thread reads them.
     */
    private SettlementInfo settleinfo;
    private BaseInfo baseinfo;
    private User mUser;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // getExtras returns null when the launching intent put no extras, so the flag keeps its
        // default false.
        if (this.getIntent().getExtras() != null) {
            isFromlogin = this.getIntent().getExtras().getBoolean("isFromlogin");
        }
        needInitView = true;
        // initView clears needInitView again, so a later getBaseData result only stores data and
        // does not rebuild the tabs.
        initView();
    }

    /**
     * Logs in again with the account and password kept in BTPreferences, then on success requests
     * base info and, after that succeeds, settlement info. Each request starts only from the
     * previous one's success callback, so a failure at any step shows obj as a toast and stops the
     * chain. A user must already be stored in preferences, as its account is read at once.
     */
    private void getBaseData() {
        mUser = BTPreferences.getInstance(this).getmUser();
        UserService.Login(MianActivity.this, mUser.getAccount(),
                mUser.getPassword(), new NetRequestCallBack() {

                    @Override
                    public void onResult(int status, final Object obj) {
                        if (status == ResponseStatus.SUCCESS) {
                            BaseInfoService.getBaseInfo(MianActivity.this,
                                    new NetRequestCallBack() {
                                        @Override
                                        public void onResult(int status,
                                                             Object obj) {

                                            if (status == ResponseStatus.SUCCESS) {
                                                // Stored before the settlement request so the final
                                                // merge can read both results.
                                                baseinfo = (BaseInfo) obj;
                                                SettlementService.getSettlementInfo(MianActivity.this, new NetRequestCallBack() {

                                                    @Override
                                                    public void onResult(
                                                            int status, Object obj) {
                                                        if (status == ResponseStatus.SUCCESS) {
                                                            settleinfo = (SettlementInfo) obj;
                                                            // The merge and preference write are posted to the
                                                            // UI thread because they can end in initView, which
                                                            // touches views.
                                                            MianActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Builds a new EnterpriseInfo from both responses:
                                                                    // bank, cooperation and proportion fields come from
                                                                    // settlement info, company, contact, credit and
                                                                    // registration fields from base info. It replaces
                                                                    // the user's enterprise info, and the user is then
                                                                    // saved back to preferences.
                                                                    EnterpriseInfo enterinfo = new EnterpriseInfo();
                                                                    enterinfo.setBankName(settleinfo.getBankName());
                                                                    enterinfo.setBankNumber(settleinfo.getBankNumber());
                                                                    enterinfo.setCooperation(settleinfo.getCooperation());
                                                                    enterinfo.setHolderName(settleinfo.getHolderName());
                                                                    enterinfo.setProportion(settleinfo.getProportion());
                                                                    enterinfo.setCompanyAddress(baseinfo
                                                                            .getCompanyAddress());
                                                                    enterinfo
                                                                            .setContacts(baseinfo
                                                                                    .getContacts());
                                                                    enterinfo.setCredit(baseinfo
                                                                            .getCredit());
                                                                    enterinfo
                                                                            .setCreditTotal(baseinfo
                                                                                    .getCreditTotal());
                                                                    enterinfo
                                                                            .setEnterpriseInfoId(baseinfo
                                                                                    .getEnterpriseInfoId());
                                                                    enterinfo
                                                                            .setEnterpriseName(baseinfo
                                                                                    .getEnterpriseName());
                                                                    enterinfo.setPhone(baseinfo
                                                                            .getPhone());
                                                                    enterinfo
                                                                            .setRegisteredMobile(baseinfo
                                                                                    .getRegisteredMobile());
                                                                    enterinfo
                                                                            .setRegisteredMail(baseinfo
                                                                                    .getRegisteredMail());
                                                                    mUser.setEnterpriseInfo(enterinfo);
                                                                    BTPreferences.getInstance(MianActivity.this).setmUser(mUser);
                                                                    // Builds the tabs only if initView has not run since
                                                                    // needInitView was last set.
                                                                    if (needInitView) {
                                                                        initView();
                                                                    }
                                                                }
                                                            });

                                                        } else {
                                                            // On failure obj is read as the error message
                                                            // string.
                                                            Toast.makeText(MianActivity.this,
                                                                    (String) obj, Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                });
                                            } else {
                                                Toast.makeText(MianActivity.this, (String) obj,
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                        } else {
                            MianActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MianActivity.this, (String) obj,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });

    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long backTime;

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms of the last hinted press: a press at 10000
        // ms stores backTime, a press at 11500 ms gives 1500 < 2000 and ends the process, while a
        // press at 12500 ms instead gives 2500, shows the hint again and restarts the window.
        long time = System.currentTimeMillis();
        if (time - backTime < 2000) {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            backTime = time;
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the four tab layouts to onClick and fills the static arrays that changbottom indexes,
     * then shows the tab in position. The arrays must hold exactly four entries because
     * changbottom addresses indices 0 to 3 directly.
     */
    @SuppressLint("NewApi")
    private void initView() {
        needInitView = false;
        fm = getSupportFragmentManager();
        LinearLayout main = (LinearLayout) findViewById(R.id.bottom_ll_main);
        LinearLayout form = (LinearLayout) findViewById(R.id.bottom_ll_reportform);
        LinearLayout order = (LinearLayout) findViewById(R.id.bottom_ll_order);
        LinearLayout user = (LinearLayout) findViewById(R.id.bottom_ll_user);
        main.setOnClickListener(this);
        form.setOnClickListener(this);
        order.setOnClickListener(this);
        user.setOnClickListener(this);
        // Images and texts are stored in the order main, order, form, user, not in the order the
        // layouts were looked up above, so index 1 is order and index 2 is form.
        bottom_images = new ImageView[4];
        bottom_images[0] = (ImageView) findViewById(R.id.bottom_image_main);
        bottom_images[1] = (ImageView) findViewById(R.id.bottom_image_order);
        bottom_images[2] = (ImageView) findViewById(R.id.bottom_image_form);
        bottom_images[3] = (ImageView) findViewById(R.id.bottom_image_user);

        bottom_texts = new TextView[4];
        bottom_texts[0] = (TextView) findViewById(R.id.bottom_text_main);
        bottom_texts[1] = (TextView) findViewById(R.id.bottom_text_order);
        bottom_texts[2] = (TextView) findViewById(R.id.bottom_text_form);
        bottom_texts[3] = (TextView) findViewById(R.id.bottom_text_user);

        // Restores the tab held in the static position, which is 0 in a fresh process or the last
        // tab chosen by an earlier instance.
        changFragment(position);
        changbottom(position, this);

        // Coming from login always lands on the main tab. changbottom also resets position to 0.
        // Replacing the main fragment with itself in one pass would leave it without a container.
        if (isFromlogin && position != 0) {
            changFragment(0);
            changbottom(0, this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab switches only when it is not already current, so tapping the open tab keeps its
        // fragment. position is set before changFragment and changbottom, which both take the same
        // index.
        switch (v.getId()) {
            case R.id.bottom_ll_main:
                if (position != 0) {
                    position = 0;
                    changFragment(0);
                    changbottom(0, this);
                }
                break;
            case R.id.bottom_ll_order:
                if (position != 1) {
                    position = 1;
                    changFragment(1);
                    changbottom(1, this);
                }
                break;
            case R.id.bottom_ll_reportform:
                if (position != 2) {
                    position = 2;
                    changFragment(2);
                    changbottom(2, this);
                }
                break;
            case R.id.bottom_ll_user:
                if (position != 3) {
                    position = 3;
                    changFragment(3);
                    changbottom(3, this);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Replaces whatever is in R.id.fragment with the tab's fragment in one transaction. The main
     * fragment is created once per activity and reused; the other three are new objects on each
     * call, so their state is not kept between visits. An index outside 0 to 3 commits an empty
     * transaction and changes nothing. The parameter hides the static position field.
     */
    private void changFragment(int position) {
        trans = fm.beginTransaction();
        if (position == 0) {
            if (mFragmentMain == null) {
                mFragmentMain = new FragmentMain();
            }
            trans.replace(R.id.fragment, mFragmentMain);
        } else if (position == 1) {
            mFragmentOrder = new FragmentOrder();
            trans.replace(R.id.fragment, mFragmentOrder);
        } else if (position == 2) {
            mFragmentForm = new FragmentForm();
            trans.replace(R.id.fragment, mFragmentForm);
        } else if (position == 3) {
            mFragmentUser = new FragmentUser();
            trans.replace(R.id.fragment, mFragmentUser);
        }
        trans.commit();
    }

    /**
     * Marks tab index as selected: its text gets the selected state, position is set to index, and
     * its icon becomes a TintedBitmapDrawable built from that icon and color c7, while the other
     * three get their plain icons. Example: index 2 selects the form text and tints menu_form,
     * leaving main, order and user plain. It needs initView to have filled the static arrays
     * first.
     */
    @SuppressLint("NewApi")
    public static void changbottom(int index, Context context) {
        for (int j = 0; j < bottom_images.length; j++) {
            if (j == index) {
                bottom_texts[j].setSelected(true);
                position = index;
            } else {
                bottom_texts[j].setSelected(false);
            }
        }
        // The icon branches read position, not index, so they rely on the loop above; an index
        // outside 0 to 3 selects no text, leaves position unchanged and redraws the icons for the
        // old tab.
        if (position == 0) {
            TintedBitmapDrawable drawable = new TintedBitmapDrawable(context, R.drawable.menu_mainselect, R.color.c7);
            bottom_images[0].setImageDrawable(drawable);
            bottom_images[1].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_order));
            bottom_images[2].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_form));
            bottom_images[3].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_user));
        } else if (position == 1) {
            TintedBitmapDrawable drawable = new TintedBitmapDrawable(context, R.drawable.menu_order, R.color.c7);
            bottom_images[0].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_main));
            bottom_images[1].setImageDrawable(drawable);
            bottom_images[2].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_form));
            bottom_images[3].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_user));
        }
        if (position == 2) {
            TintedBitmapDrawable drawable = new TintedBitmapDrawable(context, R.drawable.menu_form, R.color.c7);
            bottom_images[0].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_main));
            bottom_images[1].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_order));
            bottom_images[2].setImageDrawable(drawable);
            bottom_images[3].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_user));
        }
        if (position == 3) {
            TintedBitmapDrawable drawable = new TintedBitmapDrawable(context, R.drawable.menu_user, R.color.c7);
            bottom_images[0].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_main));
            bottom_images[1].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_order));
            bottom_images[2].setImageDrawable(context.getResources().getDrawable(R.drawable.menu_form));
            bottom_images[3].setImageDrawable(drawable);
        }
    }

    /**
     * Umeng analytics session tracking is paired: onPause here and onResume below report the
     * activity leaving and returning to the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
