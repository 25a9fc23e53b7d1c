package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stand-in for the Facebook SDK's callback manager (a sign-in service): routes an activity result
 * to the callback registered for its request code. RESULT_OK gives onSuccess with the result read
 * from the returned intent; any other result gives onCancel.
 */
public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> callbacks =
            new HashMap<Integer, BiConsumer<Integer, Intent>>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public <RESULT> void register(int requestCode, final FacebookCallback<RESULT> callback,
                                  final Function<Intent, RESULT> readResult) {
        callbacks.put(requestCode, (resultCode, data) -> {
            // Only onSuccess or onCancel are given here; the real SDK can also call onError.
            if (resultCode == Activity.RESULT_OK)
                callback.onSuccess(readResult.apply(data));
            else
                callback.onCancel();
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
        if (callback == null)
            return false;
        callback.accept(resultCode, data);
        return true;
    }
}
