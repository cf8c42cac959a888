/*
 * Shows the location-search list in a RecyclerView, mixing section headers, address rows and a
 * near-me row, all taken from one list of Displayable items. getItemViewType maps each item's
 * class to an integer code. onCreateViewHolder inflates a layout for that code and
 * onBindViewHolder fills the holder, so the three switches must agree on the codes. Taps are
 * forwarded to the AddressListener given at construction. updateItems swaps in a new list and
 * redraws every row.
 */
package com.brarafen.whatson.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Address;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.Header;
import com.brarafen.whatson.data.NearMeItem;
import com.brarafen.whatson.adapter.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final AddressListener listener;
    private List<Displayable> items;

    public AddressAdapter(Context context, AddressListener listener) {
        this.context = context;
        this.listener = listener;

        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Codes are Address 0, Header 1, NearMeItem 2, and any other Displayable gets 100, which has
     * no layout in onCreateViewHolder. For example a list of [Header, Address, NearMeItem] yields
     * types 1, 0, 2.
     */
    @Override
    public int getItemViewType(int position) {
        Displayable item = items.get(position);
        if(item instanceof Header) {
            return 1;
        } else if(item instanceof Address) {
            return 0;
        } else if(item instanceof NearMeItem) {
            return 2;
        } else {
            return 100;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                Address address = (Address) items.get(position);
                // The click listener is set again on every bind, so a recycled row always reports
                // the Address now at its position.
                holder.itemView.setOnClickListener(view -> listener.onAddressClick(address));
                ((AddressViewHolder) holder).addressText.setText(address.getTitle());
                break;
            case 1:
                Header header =  (Header) items.get(position);
                ((TitleViewHolder) holder).title.setText(header.getTitle());
                break;
            case 2:
                // The near-me row shows no item data; only its click is wired.
                holder.itemView.setOnClickListener(v -> listener.onNearMeClick());
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
                return new AddressViewHolder(v);
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
                return new TitleViewHolder(v);
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_near_me, parent, false);
                return new NearMeViewHolder(v);
            default:
                return null;
        }
    }

    /**
     * The given list is stored as it is, not copied, and notifyDataSetChanged rebinds every row
     * instead of computing a difference.
     */
    public void updateItems(List<Displayable> items) {
        if(this.items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public interface AddressListener {
        void onAddressClick(Address address);
        void onNearMeClick();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        public AddressViewHolder(View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.address);
        }
    }

    public class NearMeViewHolder extends RecyclerView.ViewHolder {
        public NearMeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
