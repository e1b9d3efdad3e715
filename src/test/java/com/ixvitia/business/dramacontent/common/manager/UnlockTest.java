package com.ixvitia.business.dramacontent.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingStandIn;
import com.ixvitia.business.dramacontent.api.view.DramaPlayVideoView;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;
import com.ixvitia.business.pay.Shop;
import com.ixvitia.business.theater.view.activity.DramaDetailActivity;
import com.ixvitia.business.theater.view.dialog.DramaAdLockDialog;
import com.ixvitia.business.theater.view.dialog.RechargeDialog;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import n5.AdLockListener;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
    private final List<String> outcome = new ArrayList<>();
    private final AdLockListener listener = new AdLockListener() {
        @Override public void onSuccess() { outcome.add("unlocked"); }
        @Override public void onNeedRecharge() { outcome.add("recharge"); }
        @Override public void onError(String message) { outcome.add("error " + message); }
    };

    /** Drama 1001 of the stub's catalogue: 8 episodes, locked from the 4th. */
    private static DramaInfo drama() {
        DramaInfo drama = new DramaInfo();
        drama.setId("1001");
        drama.setLockStartIndex(4);
        List<DramaInfo> episodes = new ArrayList<>();
        for (int i = 0; i < 8; i++) episodes.add(new DramaInfo());
        drama.setDramaInfoList(episodes);
        return drama;
    }

    @Test
    public void enoughCoinsUnlockTheLockedEpisodeOnTheDetailScreenAndItPlays() throws Exception {
        StubServer.Account account = Shop.signIn(); // a Google account; the detail screen reads its coins
        account.kValue = 20;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        DramaInfo info = new DramaInfo();
        info.setId("1001");
        info.setSourceFrom("1");
        info.setIndex(1);
        DramaDetailActivity.Companion.startWithJumpFrom(app, "3", info);
        DramaDetailActivity activity = Robolectric.buildActivity(DramaDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView episode = activity.findViewById(R.id.tv_collect_count);
        // Episodes 1-3 play (1 s each); the 4th is locked and the coins unlock it.
        Shop.until(() -> "4".equals(episode.getText().toString()) && playing(activity.getWindow().getDecorView()));

        assertEquals("1", StubServer.shared().received("/index/unlock_episode").get(0).param("use_k"));
        assertEquals(10, account.kValue);
        assertEquals(10, AccountManager.getInstance(app).getKValue());
    }

    /** Whether a video view in the tree is playing. */
    private static boolean playing(View view) {
        if (view instanceof DramaPlayVideoView && ((DramaPlayVideoView) view).isPlaying()) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (playing(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void tooFewCoinsOpenTheRechargeDialogWhoseCloseOffersTheAd() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StubServer.Account account = Shop.signIn();
        account.kValue = 5;
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccountInfo().setKValue(5);
        DramaConfigManager.getInstance().setKLessValue(10);
        DramaInfo drama = drama();
        DramaLockManager.getInstance().unlockEpisode(activity, drama, 4, listener);
        assertEquals("recharge", outcome.get(0));

        BillingStandIn.sell("kcoin_100", "inapp", "US$0.99", 990000, "USD");
        RechargeDialog dialog = new RechargeDialog(activity, drama, listener, () -> outcome.add("closed"));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recharge_recycler_view);
        Shop.until(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        TextView price = list.getChildAt(0).findViewById(R.id.cell_gcoin_TextView);
        assertEquals("US$0.99", price.getText().toString());
        assertEquals("Coins: 5", ((TextView) dialog.findViewById(R.id.recharge_first_text_view)).getText().toString());

        dialog.findViewById(R.id.dialog_close_image).performClick();
        assertEquals("closed", outcome.get(1));
        assertTrue(StubServer.shared().received("/index/unlock_episode").isEmpty());
    }

    @Test
    public void aWatchedAdUnlocksWithItsTokenThenCoolsDown() throws Exception {
        Shop.signIn();
        DramaConfigManager.getInstance().setLastUnlockTime(0); // no unlock within the interval
        DramaInfo drama = drama();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DramaAdLockDialog dialog = new DramaAdLockDialog(activity, drama, listener);
        dialog.show();
        dialog.findViewById(R.id.first_layout).performClick();
        Shop.until(() -> !outcome.isEmpty());
        assertEquals("unlocked", outcome.get(0));
        String token = StubServer.shared().received("/index/unlock_episode").get(0).param("ecpm_info");
        assertTrue(token.length() > 0);
        assertEquals(6, drama.getLockStartIndex());

        DramaAdLockDialog again = new DramaAdLockDialog(activity, drama, listener);
        again.show();
        again.findViewById(R.id.first_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Unlock again in (59|60) s"));
        assertEquals(1, StubServer.shared().received("/index/unlock_episode").size());
        assertEquals(1, outcome.size());
    }
}
