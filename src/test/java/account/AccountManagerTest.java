/*
 * Checks that saving an account through AccountManager announces the given event on AppEventBus
 * and writes the account where a fresh manager reads it back. The test adds an observer, saves,
 * and removes the observer. It then clears the private singleton field by reflection, so the next
 * getInstance builds a manager from storage, as a new process would.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.account.bean.LoginInfo;
import com.ixvitia.business.app.manager.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import app.config.AppState;
import event.MessageEvent;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void savedAccountIsAnnouncedAndReadBackAfterRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setContext(app);
        List<Object> received = new ArrayList<>();
        Observer observer = (o, arg) -> received.add(arg);
        // The observer is removed right after the save, so only events raised by updateAccountInfo
        // are counted: exactly one is expected, and it must be the same object that was passed in.
        AppEventBus.getInstance().addObserver(observer);

        LoginInfo google = new LoginInfo();
        google.setPlatform(24);
        google.setNickname("Ann");
        Map<Integer, LoginInfo> infos = new HashMap<>();
        infos.put(24, google);
        // The map key, the LoginInfo's platform and the second argument are all 24; the name Ann
        // read back later can only come from this entry's nickname.
        AccountInfo info = new AccountInfo(infos, 24);
        info.setOnLine(true);
        info.setAccid("u1");
        info.setLoginToken("t1");
        info.setKValue(30);
        MessageEvent event = new MessageEvent();
        event.setType(2);
        AccountManager.getInstance(app).updateAccountInfo(info, event);
        AppEventBus.getInstance().deleteObserver(observer);
        assertEquals(1, received.size());
        assertSame(event, received.get(0));

        // A new process: the manager reads the account back from the store.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting a static field with a null target clears the singleton, so getInstance below has
        // to construct a new manager.
        instance.set(null, null);
        AccountManager manager = AccountManager.getInstance(app);
        assertEquals("u1", AccountManager.getAccount(app).getUserId());
        assertEquals("t1", manager.getLoginToken());
        assertEquals(30, manager.getKValue());
        assertEquals("Ann", manager.getName());
        assertTrue(AccountManager.getAccount(app).isTouristMode());
        assertFalse(manager.isVisitor());
    }
}
