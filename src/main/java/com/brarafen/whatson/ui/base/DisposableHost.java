/*
 * Holds one CompositeDisposable that subclasses add their subscriptions to.
 */
package com.brarafen.whatson.ui.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class DisposableHost {
    protected CompositeDisposable disposables = new CompositeDisposable();
}
