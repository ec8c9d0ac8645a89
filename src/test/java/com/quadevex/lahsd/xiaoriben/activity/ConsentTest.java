/*
 * Tests StartActivity's consent dialog, the settings rows leading to feedback and the two rules
 * screens, and the feedback form's check for blank input. The app remembers consent between starts
 * inside one test, so a second start after agreeing shows no dialog and goes straight on. click()
 * presses a view in a dialog or in the activity, drains the main looper and returns the next
 * Intent the host started.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevex.lahsd.xiaoriben.MainActivity;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * With a null dialog the id is looked up in the host's layout, otherwise in the dialog's own
     * views.
     */
    private static Intent click(Activity host, Dialog dialog, int id) {
        (dialog == null ? host.findViewById(id) : dialog.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void agreeOpensLauncherAndIsRemembered() {
        StartActivity first = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing starts LauncherActivity; the next line checks that it also finishes the start
        // screen and dismisses the dialog.
        assertEquals(LauncherActivity.class.getName(), click(first, dialog, R.id.agree).getComponent().getClassName());
        assertTrue(first.isFinishing() && !dialog.isShowing());
        StartActivity later = start();
        // The shown-dialog list still holds only the first dialog, so the second start opened none
        // and launched LauncherActivity at once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void refuseClosesAndNextStartAsksAgain() {
        StartActivity first = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The two links start screens with type 0 for the agreement and 1 for the policy and leave
        // the dialog open, so the same dialog can be clicked again afterwards.
        assertEquals(0, click(first, dialog, R.id.link_agreement).getIntExtra("type", -1));
        assertEquals(1, click(first, dialog, R.id.link_policy).getIntExtra("type", -1));
        // Refusing starts no screen and finishes the activity.
        assertNull(click(first, dialog, R.id.refuse));
        assertTrue(first.isFinishing());
        start();
        // The refusal was not stored, so a new start shows a new dialog.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Used for both SettingActivity and MainActivity's last tab, which use the same row ids; each
     * PrivacyActivity built from the returned Intent must show text beginning with its own
     * heading.
     */
    private static void rowsOpenTheirScreens(Activity host) {
        assertEquals(FeedbackActivity.class.getName(), click(host, null, R.id.feedback).getComponent().getClassName());
        Intent agreement = click(host, null, R.id.layoutPrivacy), policy = click(host, null, R.id.policy);
        TextView a = Robolectric.buildActivity(PrivacyActivity.class, agreement).setup().get().findViewById(R.id.content);
        TextView p = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get().findViewById(R.id.content);
        assertTrue(a.getText().toString().startsWith("用户协议") && p.getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void settingRowsOpenFeedbackAndBothRules() {
        // Set before MainActivity is built so that its ad logic reads the disabled flag.
        AdConfig.adDisable = true;
        rowsOpenTheirScreens(Robolectric.buildActivity(SettingActivity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        // Tab 3's page is only created once the looper runs, and its rows are looked up only after
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        rowsOpenTheirScreens(main);
    }

    @Test
    public void feedbackRefusesBlankAndAcceptsText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText input = feedback.findViewById(R.id.et_feedback);
        // Whitespace-only input counts as empty: a toast appears and the screen stays open.
        input.setText("  ");
        click(feedback, null, R.id.submit);
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Any non-blank text is accepted with a thanks toast and closes the screen.
        input.setText("导出太慢");
        click(feedback, null, R.id.submit);
        assertEquals(feedback.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
