package com.brarafen.whatson.ui.base;

import e.b.b.a_2;

public abstract class DisposableHost {
    /**
     * Created with the instance so subclasses can add to it without a null check.
     */
    protected a_2 disposables = new a_2();
}
