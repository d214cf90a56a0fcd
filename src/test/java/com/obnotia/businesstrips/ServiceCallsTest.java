/*
 * Calls service methods that have no screen of their own: credit pay records, the enterprise
 * billing info (fetched by two services), and password change. `call` runs each method with a
 * listener and returns its answer as an array: the status at index 0 and the parsed result or
 * server message at index 1. Each test first logs in, then reads back what the fake server stored
 * in `server.state()`. Each also sets an unknown token to check that the expiry message is passed
 * through.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.BillingInfo;
import com.obnotia.businesstrips.model.CreditRecords;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.CreditPayRecordService;
import com.obnotia.businesstrips.service.UserService;
import com.obnotia.businesstrips.service.XinYongfuService;
import com.obnotia.businesstrips.service.getVerificationCodeService;
import com.obnotia.mmh.util.MD5;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

/** Service calls with no screen of their own, with their parsed results and the server's messages. */
public class ServiceCallsTest extends AppTestBase {

    /**
     * The server's message for a rejected token, passed through unchanged as the answer's second
     * element.
     */
    private static final String EXPIRED = "登录已失效，请重新登录";

    @Test
    public void creditRecordsListACreditPayment() {
        MianActivity main = login();
        long orderId = placeOrder(main, 200111, 20011, day(1), day(3), 1);
        BigDecimal total = server.state().getJSONArray("orders").getJSONObject(0).getBigDecimal("total");
        // The order is paid by credit with its exact stored total, so a credit record exists to
        // list.
        assertEquals(ResponseStatus.SUCCESS, call(l -> XinYongfuService.pay(main, orderId, total, l))[0]);

        // Page 0 with up to 10 records.
        Object[] answer = call(l -> CreditPayRecordService.getCridetList(main, 0, 10, l));
        assertEquals(ResponseStatus.SUCCESS, answer[0]);
        @SuppressWarnings("unchecked")
        List<CreditRecords> records = (List<CreditRecords>) answer[1];
        assertEquals(1, records.size());
        assertEquals(orderId, (long) records.get(0).getOrderId());
        // The record holds the payment as the negated total; `compareTo` ignores scale, so 100.00
        // and 100.0 compare equal.
        assertEquals(0, total.negate().compareTo(records.get(0).getMoney()));

        // An unknown token makes the next call fail with the server's expiry message rather than a
        // parse error.
        BusinessTripApplication.setToken("expired");
        answer = call(l -> CreditPayRecordService.getCridetList(main, 0, 10, l));
        assertEquals(ResponseStatus.OTHERSERROR, answer[0]);
        assertEquals(EXPIRED, answer[1]);
    }

    @Test
    public void bothBillingInfoCallsParseTheEnterprisesBilling() {
        MianActivity main = login();
        JSONObject e = server.state().getJSONObject("enterprise");
        // The two services fetch the same enterprise billing, and both answers must parse to the
        // same fields.
        for (Object[] answer : new Object[][]{
                call(l -> BaseInfoService.getBillingInfo(main, l)),
                call(l -> getVerificationCodeService.getBillingInfo(main, l))}) {
            assertEquals(ResponseStatus.SUCCESS, answer[0]);
            BillingInfo billing = (BillingInfo) answer[1];
            assertEquals(e.getString("bankName"), billing.getBankName());
            assertEquals(e.getString("holderName"), billing.getHolderName());
            assertEquals(e.getString("bankNumber"), billing.getBankNumber());
            assertEquals(e.getString("cooperation"), billing.getCooperation());
            // Proportion and credit total come from the seed as numbers, not from the strings
            // compared above.
            assertEquals(5, billing.getProportion());
            assertEquals(100000, billing.getCreditTotal());
        }

        BusinessTripApplication.setToken("expired");
        assertEquals(EXPIRED, call(l -> BaseInfoService.getBillingInfo(main, l))[1]);
        assertEquals(EXPIRED, call(l -> getVerificationCodeService.getBillingInfo(main, l))[1]);
    }

    @Test
    public void modifyChangesThePasswordAndAWrongOldOneGetsTheServersMessage() throws Exception {
        MianActivity main = login();
        // A wrong old password returns OTHERSERROR, with the server's own message as the answer.
        Object[] wrong = call(l -> UserService.modify(main, "000000", "654321", l));
        assertEquals(ResponseStatus.OTHERSERROR, wrong[0]);
        assertEquals("原密码错误", wrong[1]);

        Object[] done = call(l -> UserService.modify(main, PASSWORD, "654321", l));
        assertEquals(ResponseStatus.SUCCESS, done[0]);
        // A successful change carries no payload.
        assertNull(done[1]);
        // The server stores the MD5 of the new password, so the change is checked at its source.
        assertEquals(MD5.MD5Encode("654321"), server.state().getJSONObject("enterprise").getString("passwordMd5"));
        // The old password is now refused at login, and the new one succeeds.
        assertEquals("账号或密码错误", call(l -> UserService.Login(main, ACCOUNT, PASSWORD, l))[1]);
        assertEquals(ResponseStatus.SUCCESS, call(l -> UserService.Login(main, ACCOUNT, "654321", l))[0]);
    }
}
