/*
 * Checks the two update dialogs: both show the release-notes text from AppApplication.conBean and
 * run one of two callbacks passed to show(). The plain dialog offers install and ignore buttons;
 * the forced one is only tested for install. Each click drains the main looper so the dialog's
 * dismissal takes effect before the fragment manager is asserted empty.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.beans.ConBean;
import com.android.incongress.cd.conference.fragments.UpdateDialogFragment;
import com.android.incongress.cd.conference.fragments.UpdateForceDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private Activity activity;
    /**
     * Index 0 is set by the install callback and index 1 by the ignore callback; a fresh array
     * exists for each test because JUnit creates a new instance per test.
     */
    private final boolean[] ran = new boolean[2];

    @Before
    public void setUp() {
        ConBean bean = new ConBean();
        // The text holds two parts split by "#@#"; in the default locale the dialog shows the part
        // after it, "Version 2.0 is out".
        bean.setClientVersion("新版本 2.0#@#Version 2.0 is out");
        // The dialogs read this static bean, so it must be set before any dialog is shown.
        AppApplication.conBean = bean;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Draining the looper lets the click's dismissal run; without it the tag would still be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tips(DialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.tv_update_tips)).getText().toString();
    }

    @Test
    public void updateDialogShowsVersionAndRunsInstallOrIgnore() {
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        dialog.show(activity.getFragmentManager(), "update", () -> ran[0] = true, () -> ran[1] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 2.0 is out", tips(dialog));
        click(dialog, R.id.btn_install);
        assertTrue(ran[0] && !ran[1]);
        assertNull(activity.getFragmentManager().findFragmentByTag("update"));

        UpdateDialogFragment again = new UpdateDialogFragment();
        // This install callback would reset ran[0] to false, so ran[0] staying true proves only
        // ignore ran.
        again.show(activity.getFragmentManager(), "update", () -> ran[0] = false, () -> ran[1] = true);
        shadowOf(Looper.getMainLooper()).idle();
        click(again, R.id.btn_ignore);
        assertTrue(ran[0] && ran[1]);
        assertNull(activity.getFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void forcedDialogInstallRunsUpdateAndCloses() {
        UpdateForceDialogFragment dialog = new UpdateForceDialogFragment();
        dialog.show(activity.getFragmentManager(), "force", () -> ran[0] = true, () -> ran[1] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 2.0 is out", tips(dialog));
        click(dialog, R.id.btn_install);
        // Only the install callback runs and the forced dialog still closes itself.
        assertTrue(ran[0] && !ran[1]);
        assertNull(activity.getFragmentManager().findFragmentByTag("force"));
    }
}
