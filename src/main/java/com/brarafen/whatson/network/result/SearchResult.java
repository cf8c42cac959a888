/*
 * Search response holding the matching promotions and categories in two lists; an absent key
 * leaves its list null, not empty.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class SearchResult {
    @SerializedName("promotions")
    public List<PromotionResult> promotionResults;

    @SerializedName("categories")
    public List<CategoryResult> categoryResults;
}
