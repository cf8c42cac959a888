/*
 * Holds the row view it is given and looks up its title text view once, so binding code can set
 * the text directly.
 */
package com.brarafen.whatson.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarafen.whatson.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }
}
