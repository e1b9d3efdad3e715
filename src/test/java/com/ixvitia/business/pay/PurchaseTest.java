package com.ixvitia.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingStandIn;
import com.ixvitia.business.app.manager.AppEventBus;
import com.ixvitia.business.login.manager.VipMemberManager;
import com.ixvitia.business.pay.bean.PurchaseParam;
import com.ixvitia.business.screens.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import account.AccountManager;
import callback.PurchaseListener;
import event.MessageEvent;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Shop.PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class PurchaseTest {
    /**
     * Receives "paid" or "fail <code>" in the order the listener fires; JUnit makes a new instance
     * per test, so it starts empty each time.
     */
    private final List<String> outcome = new ArrayList<>();

    /**
     * Starts a real purchase from a fresh, set-up activity; the result only arrives later through
     * the listener, so callers must wait with Shop.until.
     */
    private void buy(String commodityId, String productId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PurchaseParam param = new PurchaseParam();
        param.setCommodityId(commodityId);
        param.setProductId(productId);
        param.setShowId("s1");
        param.setEntranceId("1001");
        BillingStandIn.sell(productId, "inapp", "$0.99", 990000, "USD");
        PaymentManager.Companion.getLazyInstance().purchase(activity, param, new PurchaseListener() {
            @Override public void onSuccess() { outcome.add("paid"); }
            @Override public void onFail(String code, String msg) { outcome.add("fail " + code); }
        });
    }

    @Test
    public void theStoreAnswersCancelledByDefault() throws Exception {
        StubServer.Account account = Shop.signIn();
        buy("g100", "kcoin_100");
        // Waits for both the callback and the toast, because either one may appear on a later
        // looper step than the other.
        Shop.until(() -> !outcome.isEmpty() && ShadowToast.getLatestToast() != null);

        assertEquals("fail 1", outcome.get(0));
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        // The order is still created once on the server, but with nothing paid no receipt is ever
        // sent for verification.
        assertEquals(1, StubServer.shared().received("/order/pay").size());
        assertTrue(StubServer.shared().received("/gateway/international/google/receipt/v2-verify").isEmpty());
        // Account coins are untouched after the cancel.
        assertEquals(0, account.kValue);
    }

    @Test
    public void aPaidPurchaseIsVerifiedAndTheCoinsRefresh() throws Exception {
        StubServer.Account account = Shop.signIn();
        List<Integer> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(((MessageEvent) arg).getType());
        AppEventBus.getInstance().addObserver(observer);
        // Queues a paid purchase so that this time the store answers with payment instead of the
        // default cancel.
        BillingStandIn.payNext(Shop.paid("inapp", "kcoin_100"));
        buy("g100", "kcoin_100");
        Shop.until(() -> events.contains(18));
        // The bus is a shared singleton, so the observer is removed to keep it from collecting
        // events in later tests.
        AppEventBus.getInstance().deleteObserver(observer);

        assertEquals("paid", outcome.get(0));
        assertEquals(120, account.kValue);
        // The server's account and the app's cached value must agree after the refresh.
        assertEquals(120, AccountManager.getInstance(RuntimeEnvironment.getApplication()).getKValue());
    }

    @Test
    public void restoreVerifiesWhatTheStoreReportsOwned() throws Exception {
        StubServer.Account account = Shop.signIn();
        Map<String, String> order = new HashMap<>();
        order.put("commodityId", "g500");
        // The order is made straight on the server and the store reports the purchase as already
        // owned, so restore needs no purchase screen.
        Screens.post("/order/pay", order);
        BillingStandIn.own(Shop.paid("inapp", "kcoin_500"));

        PaymentManager.Companion.getLazyInstance().startPurchases(RuntimeEnvironment.getApplication());
        // The wait ends only once the app's cached coins reach the restored total.
        Shop.until(() -> AccountManager.getInstance(RuntimeEnvironment.getApplication()).getKValue() == 650);
        assertEquals(650, account.kValue);
    }

    @Test
    public void vipRefreshReadsTheMemberInfoIntoTheAccount() throws Exception {
        StubServer.Account account = Shop.signIn();
        // Sets VIP validity one day ahead in epoch seconds: milliseconds divided by 1000, plus
        // 86400 seconds.
        account.vipValid = System.currentTimeMillis() / 1000 + 86400;
        account.kValue = 55;
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Not VIP yet, so the later isVip proves the refresh read the server's member info.
        assertFalse(manager.isVip());

        VipMemberManager.Companion.getInstanceLazy().requestVipMember(false);
        Shop.until(manager::isVip);
        // The refresh also copies the coin value, not only the VIP state.
        assertEquals(55, manager.getKValue());
    }
}
