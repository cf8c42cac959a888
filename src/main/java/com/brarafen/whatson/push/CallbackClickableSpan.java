/*
 * Adapts a no-argument click callback to Android's ClickableSpan; the clicked view is not passed
 * on to the callback.
 */
package com.brarafen.whatson.push;

import android.text.style.ClickableSpan;
import android.view.View;

final class CallbackClickableSpan extends ClickableSpan {

    final SpanUtils.OnClickAction listener;

    CallbackClickableSpan(SpanUtils.OnClickAction listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick();
    }
}
