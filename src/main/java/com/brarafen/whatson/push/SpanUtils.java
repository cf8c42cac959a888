/*
 * Attaches a click or colour span over the first occurrence of a piece of text inside a spannable
 * string.
 */
package com.brarafen.whatson.push;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {

    /**
     * Spans only the first match and does nothing when the text is absent. Both the search and the
     * span use toFind trimmed.
     */
    public static void setClickableSpan(SpannableString spannableString, String toFind, OnClickAction listener) {
        CallbackClickableSpan cs = new CallbackClickableSpan(listener);
        String spanTxt = spannableString.toString();
        int start = spanTxt.indexOf(toFind.trim());
        if (start > -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            spannableString.setSpan(cs, start, start + toFind.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Works the same way for colour: with text "Mon - Wed 06:00 PM" and toFind "Mon - Wed", start
     * is 0 and the span ends at 9.
     */
    public static void setColorSpan(SpannableStringBuilder spannableString, String toFind, int color) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        String spanTxt = spannableString.toString();
        int start = spanTxt.indexOf(toFind.trim());
        if (start > -1) {
            spannableString.setSpan(span, start, start + toFind.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A no-argument callback; CallbackClickableSpan calls it on click without the clicked view.
     */
    public interface OnClickAction {

        void onClick();

    }

}
