/*
 * Drives the settings-related screens under Robolectric: the settings rows, the language chooser
 * dialog on MainActivity's Mine tab, the language settings screen and the contact-us dialog. setUp
 * takes the server from Screens and runs AppLocale setup, since the language tests save and read
 * locales through LocaleStorage and AppLocale. Navigation is checked by taking the next intent an
 * activity started from its shadow, and dialog lists are laid out by hand before their rows are
 * read.
 */
package com.ixvitia.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.mine.view.activity.AccountSecurityActivity;
import com.ixvitia.business.mine.view.activity.LanguageSettingsActivity;
import com.ixvitia.business.mine.view.activity.SettingActivity;
import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;
import com.ixvitia.business.screens.Screens;
import com.ixvitia.toktv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.config.ApiUrls;
import app.locale.AppLocale;
import app.locale.LocaleStorage;
import stubserver.StubServer;

/** Settings screen, language chooser and settings screen, contact-us dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.server();
        // The app's start, as far as these screens need it (each test has a new application).
        AppLocale.INSTANCE.setup(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call removes one intent from the activity's queue of started intents, so repeated calls
     * walk through them in order.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the Mine tab, where item_one and item_two are clicked.
        main.findViewById(R.id.third_tab_wrapper).performClick();
        return main;
    }

    /** Lays the list out; returns the row's view. */
    private static View row(RecyclerView list, int position) {
        // The list is measured at 720 px wide and up to 2000 px tall and laid out so its view
        // holders exist; a position outside that height has no holder and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsRowsOpenAccountOrLoginUpdateCheckAndPolicy() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Signed out, the first row opens login; after Screens.signIn the same row opens account
        // security instead.
        settings.findViewById(R.id.firstItem).performClick();
        assertEquals(LoginActivity.class.getName(), next(settings));
        settings.findViewById(R.id.thirdItem).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), web.getComponent().getClassName());
        // The third row opens the web screen with page A's URL in the url extra.
        assertEquals(ApiUrls.webPageUrlA, web.getStringExtra("url"));

        // The manual check: its progress shows and the update endpoint is asked.
        settings.findViewById(R.id.secondItem).performClick();
        // The second row shows a progress dialog and sends a request to the update endpoint, which
        // the test waits for.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(server.await("/update/androidupdate/android", 1, 10000));

        Screens.signIn();
        SettingActivity signedIn = Robolectric.buildActivity(SettingActivity.class).setup().get();
        signedIn.findViewById(R.id.firstItem).performClick();
        assertEquals(AccountSecurityActivity.class.getName(), next(signedIn));
    }

    @Test
    public void languageChooserMarksTheCurrentOneAndRestartsMainOnMineInTheChosenOne() {
        MainActivity main = openMine();
        main.findViewById(R.id.item_one).performClick();
        Screens.idle(10);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("language_choose_dialog");
        RecyclerView list = dialog.requireDialog().findViewById(R.id.language_recycler_view);
        // Seven languages; the row at position 2 carries the selected icon, since English is
        // current, and the row at position 5 the unselected one.
        assertEquals(7, list.getAdapter().getItemCount());
        ImageView english = row(list, 2).findViewById(R.id.cell_selected_ImageView);
        ImageView thai = row(list, 5).findViewById(R.id.cell_selected_ImageView);
        assertEquals(R.mipmap.icon_balloon_selected, shadowOf(english.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_select_languages, shadowOf(thai.getDrawable()).getCreatedFromResId());

        // The first open's default drama has opened its detail screen meanwhile.
        while (next(main) != null) { }
        // Choosing the language already in use starts no activity, and English stays saved.
        row(list, 2).performClick();
        assertNull(next(main));
        assertEquals(Locale.ENGLISH, LocaleStorage.INSTANCE.getSavedLocale(app));

        // A different language saves pt-BR and restarts MainActivity with intent_tag 4; that
        // intent is built into a new activity to check its locale and strings.
        row(list, 3).performClick();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(4, restart.getIntExtra("intent_tag", 0));
        assertEquals(new Locale("pt", "BR"), LocaleStorage.INSTANCE.getSavedLocale(app));
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("pt", AppLocale.INSTANCE.getCurrentLocale(restarted).getLanguage());
        // Its words are Portuguese: the Mine tab's label.
        TextView mineTab = restarted.findViewById(R.id.third_tab).findViewById(R.id.bottom_main_tab_label_view);
        assertEquals("Perfil", mineTab.getText().toString());
    }

    @Test
    public void languageSettingsScreenSavesTheChoiceAndRestartsMain() {
        LanguageSettingsActivity screen = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // On this screen position 4 saves the in-ID locale, starts MainActivity and finishes the
        // screen.
        row(list, 4).performClick();
        assertEquals(new Locale("in", "ID"), LocaleStorage.INSTANCE.getSavedLocale(app));
        assertEquals(MainActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactUsShowsTheAddressAndCopiesIt() {
        MainActivity main = openMine();
        main.findViewById(R.id.item_two).performClick();
        Screens.idle(10);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("contact_us_dialog");
        // The address is read from the string resource, so the test follows whatever that resource
        // holds.
        String address = app.getString(R.string.contact_us_email);
        TextView phone = dialog.requireDialog().findViewById(R.id.phone_text);
        assertTrue(phone.getText().toString().contains(address));

        // Clicking email_text copies the address, shows the copied toast and dismisses the dialog.
        dialog.requireDialog().findViewById(R.id.email_text).performClick();
        Screens.idle(10);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }
}
