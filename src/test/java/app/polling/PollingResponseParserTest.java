/*
 * Checks that PollingResponseParser keeps going when adv_onoff is a plain string instead of an
 * array. The open position blocked beforehand ends up unblocked, and popup_start 3 from the nested
 * JSON string is stored. Exactly one event, of type 11, is posted.
 */
package app.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ad.adlib.AdManager;
import com.ixvitia.business.app.manager.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import app.config.AppState;
import event.MessageEvent;
import storage.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class PollingResponseParserTest {

    @Test
    public void anAdSwitchThatIsNoArrayStillLetsTheRestThrough() {
        AppState.setContext(RuntimeEnvironment.getApplication());
        AdManager.INSTANCE.blockPosition("open");
        List<Integer> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(((MessageEvent) arg).getType());
        AppEventBus.getInstance().addObserver(observer);

        // adv_unlock_popup holds a JSON array encoded inside a string, so reaching popup_start
        // takes a second decode.
        new PollingResponseParser().parse("{\"adv_onoff\":\"off\",\"adv_unlock_popup\":\"[{\\\"popup_start\\\":3}]\"}");
        AppEventBus.getInstance().deleteObserver(observer);

        assertFalse(AdManager.INSTANCE.isBlocked("open"));
        assertEquals(3, LocalStore.getInt("key_ad_unlock_target_count", 0));
        assertEquals(List.of(11), events);
    }
}
