package com.talvonex.hry.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP presenter base: holds the view while it is attached and the subscriptions to cancel when it
 * detaches.
 *
 * @param <V> the view
 * @param <A> the activity or fragment that owns the presenter
 */
public class BasePresenter<V extends BaseView, A> {

    protected V mView;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * owner is accepted but not kept.
     */
    public void attachView(V view, A owner) {
        mView = view;
    }

    /**
     * Drops the view and cancels every running request.
     */
    public void detachView() {
        mView = null;
        // clear disposes the running requests but keeps the container usable, so a later attach
        // can add new ones.
        disposables.clear();
    }
}
