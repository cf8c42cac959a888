package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/**
 * Stand-in for Google Places' AutocompletePrediction (not served here): one place of
 * places.json that matched a query, with where the query matched its full text.
 */
public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final int matchStart;
    private final int matchLength;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText,
                                  int matchStart, int matchLength) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.matchStart = matchStart;
        this.matchLength = matchLength;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * "primary, secondary"; with a style, the matched part of the text carries it.
     */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(primaryText + ", " + secondaryText);
        // Only one span is styled, the first match of the whole query; Places may style several
        // matched parts.
        if (matchStyle != null && matchLength > 0) {
            text.setSpan(CharacterStyle.wrap(matchStyle), matchStart, matchStart + matchLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
