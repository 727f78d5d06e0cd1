// Stand-in for RxLifecycle's RxFragment (served only for the old support library): the same base on androidx; bindLifecycle ends a stream when the fragment is destroyed.
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxFragment extends Fragment {
    private final PublishSubject<Void> destroyed = PublishSubject.create();

    /** Completes the stream it is composed onto when this fragment is destroyed. */
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return source -> source.takeUntil(destroyed);
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(null);
        super.onDestroy();
    }
}
