/*
 * Opens the me tab after login and checks the enterprise name and the credit line. It then clicks
 * the settlement, coupon and settings rows one after another on the same main activity, checking
 * that each opens its screen.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.MycouponActivity;
import com.obnotia.businesstrips.activity.SettingActivity;
import com.obnotia.businesstrips.activity.SettlementActivity;
import com.obnotia.bsahzql.R;

import org.junit.Test;

/** The me tab (FragmentUser). */
public class UserTabTest extends AppTestBase {

    @Test
    public void showsTheEnterpriseAndCreditAndOpensItsRows() {
        MianActivity main = login();
        click(main, R.id.bottom_ll_user);
        String shown = texts(main);
        assertTrue(shown, shown.contains("示例商旅企业\n"));
        // The credit label shows the available amount first and the total second.
        assertEquals("可用额度：¥50000   总额度：¥100000",
                main.<android.widget.TextView>findViewById(R.id.text_credit).getText().toString());

        click(main, R.id.rl_settlement);
        assertTrue(texts(next(main, SettlementActivity.class)).contains("我的结算单"));
        click(main, R.id.rl_mycoupon);
        next(main, MycouponActivity.class);
        click(main, R.id.rl_setting);
        next(main, SettingActivity.class);
    }
}
