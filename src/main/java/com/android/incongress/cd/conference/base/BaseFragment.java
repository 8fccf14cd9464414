/*
 * Lets fragments hosted by HomeActivity open a fragment over themselves, go back, and hide the
 * keyboard.
 */
package com.android.incongress.cd.conference.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.incongress.cd.conference.HomeActivity;

/**
 * Fragments shown inside HomeActivity open further fragments and go back through it.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host must be HomeActivity, or the cast throws. This fragment stays hidden under the new
     * one until back pops it.
     */
    public void action(Fragment fragment, String title) {
        ((HomeActivity) getActivity()).addFragment(this, fragment);
    }

    public void performback() {
        ((HomeActivity) getActivity()).performBackClick();
    }

    /**
     * Hides the soft keyboard only when some view has focus, using that view's window token.
     */
    public void hideShurufa() {
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
