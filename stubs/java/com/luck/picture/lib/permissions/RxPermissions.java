// Stand-in for the com.luck.picture.lib picture selector (not served by any registry): runtime permission requests as an Observable.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 0x5250;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when every permission is granted. Otherwise asks the user for them and emits
     * whether they are granted now, which is false until the user has answered; the caller asks
     * again on its next attempt.
     */
    public Observable<Boolean> request(String... permissions) {
        if (!isGranted(permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        // The library emits after the user answers; this stub emits at once.
        return Observable.just(isGranted(permissions));
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
