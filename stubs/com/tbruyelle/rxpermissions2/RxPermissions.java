// Stands in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2.RxPermissions): asks for runtime permissions through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    /** May be made while the activity is being constructed: the fragment is added on the first request. */
    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Emits true once every permission is granted, false when any is refused. */
    public Observable<Boolean> request(final String... permissions) {
        // Unlike RxPermissions, which rejects a request without permissions with
        // IllegalArgumentException, an empty array here merges nothing, so toList gives [] and the
        // map emits true.
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                List<Observable<Boolean>> results = new ArrayList<>();
                RxPermissionsFragment fragment = getFragment();
                List<String> toAsk = new ArrayList<>();
                for (String permission : permissions) {
                    // This stub has no check for a permission revoked by policy; RxPermissions
                    // reports such a permission as refused without asking the system.
                    if (fragment.isGranted(permission)) {
                        results.add(Observable.just(true));
                    } else {
                        results.add(fragment.subjectFor(permission));
                        toAsk.add(permission);
                    }
                }
                if (!toAsk.isEmpty()) {
                    fragment.requestPermissions(toAsk.toArray(new String[0]));
                }
                return Observable.merge(results).toList().toObservable()
                        .map(new Function<List<Boolean>, Boolean>() {
                            @Override
                            public Boolean apply(List<Boolean> granted) {
                                for (Boolean g : granted) {
                                    if (!g) {
                                        return false;
                                    }
                                }
                                return true;
                            }
                        });
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
