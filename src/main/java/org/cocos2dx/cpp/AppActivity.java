/*
 * Forwards every lifecycle callback of the launcher activity to the static ValsaLor hub, calling
 * super first so the framework's own state is updated before the modules react. Back presses go to
 * ValsaLor first, and only an unconsumed press reaches the default handling.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valsalor.lib.LpFacebook;
import com.valsalor.lib.ValsaLor;

/**
 * The launcher activity: hands itself and every lifecycle call to ValsaLor.
 */
public class AppActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before ValsaLor.onCreate runs, because modules created there
        // read it back; ValsaLorServices.onCreate, for one, stores ValsaLor.getActivity().
        ValsaLor.setActivity(this);
        ValsaLor.onCreate(savedInstanceState);
        // setDelegate must follow LpFacebook.init, which ValsaLor.onCreate runs.
        LpFacebook.getInstance().setDelegate(new FacebookDelegate());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ValsaLor.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ValsaLor.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ValsaLor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ValsaLor.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValsaLor.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ValsaLor whatever its request code; each module, like
        // ValsaLorServices with RC_SIGN_IN, filters for its own.
        ValsaLor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ValsaLor.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // ValsaLor.onBackPressed returns true when a module took the press, so super runs only
        // otherwise and the activity finishes only then.
        if (!ValsaLor.onBackPressed())
            super.onBackPressed();
    }
}
