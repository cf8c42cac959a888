/*
 * Renders search results from one list of Displayable items: headers, promotion cards and category
 * rows. Paging, clicks and bookmark toggles are reported to a PromotionListener. Item classes map
 * to view-type codes that onCreateViewHolder and onBindViewHolder must agree on, and these codes
 * differ from those in AddressAdapter. Promotion rows are filled by bindPromotion, which hands off
 * to small binders for distance, limit, category icon, logo and bookmark. setListener must be
 * called before any row is bound, because binding the last row calls the listener directly.
 */
package com.brarafen.whatson.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.Header;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Location;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.image.ImageLoader;
import com.brarafen.whatson.push.LocationUtils;
import com.brarafen.whatson.adapter.TitleViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Displayable> items;
    private PromotionListener listener;
    private final Context context;

    /**
     * Null until setUserLocation is called, and while null no distance is shown. Setting it does
     * not notify the adapter, so visible rows change only when next bound.
     */
    private LatLng userLocation;

    public PromotionAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Codes are Header 0, Promotion 1, Category 2, and anything else 100, which has no layout in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Displayable item = items.get(position);
        if(item instanceof Header) {
            return 0;
        } else if(item instanceof Promotion) {
            return 1;
        } else if (item instanceof Category) {
            return 2;
        } else {
            return 100;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding the last position asks the listener for more. With 20 items, binding position 19
        // calls onEndReached, and it fires again whenever that row is rebound, including after
        // notifyDataSetChanged, so the listener has to cope with repeated calls.
        if(position == items.size() - 1) {
            listener.onEndReached();
        }

        switch (getItemViewType(position)) {
            case 0:
                Header header = (Header) items.get(position);
                ((TitleViewHolder) holder).title.setText(header.getTitle());
                break;
            case 1:
                Promotion promotion = (Promotion) items.get(position);
                bindPromotion((PromotionViewHolder) holder, promotion);
                break;
            case 2:
                Category category = (Category) items.get(position);
                bindCategory((CategoryViewHolder) holder, category);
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
                v = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
                return new TitleViewHolder(v);
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_promotion, parent, false);
                return new PromotionViewHolder(v);
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
                return new CategoryViewHolder(v);
            default:
                return null;
        }
    }

    /**
     * Appends a page to the current list and rebinds every row. After setItems this list is the
     * caller's own object, so appending here also changes that object.
     */
    public void addItems(List<Displayable> items) {
        if(this.items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        ImageView icon;
        public CategoryViewHolder(View v) {
            super(v);
            categoryName = itemView.findViewById(R.id.categoryName);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    private void bindCategory(CategoryViewHolder holder, Category category) {
        // Without a name the icon is not set, but the name text is still assigned.
        if(category.getName() != null) {
            int categoryIconRes = Category.getIcon(category.getName());
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, categoryIconRes));
        }
        holder.categoryName.setText(category.getName());
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
    }


    public class PromotionViewHolder extends RecyclerView.ViewHolder {
        CircleImageView venueLogo;
        TextView venueName, suburbName, promotionTitle, limitText, distanceText;
        ImageView categoryIcon;
        CheckBox saveCheckBox;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            venueLogo = itemView.findViewById(R.id.venueLogo);
            saveCheckBox = itemView.findViewById(R.id.saveIcon);
            venueName = itemView.findViewById(R.id.venue);
            suburbName = itemView.findViewById(R.id.suburb);
            promotionTitle = itemView.findViewById(R.id.promotionTitle);
            limitText = itemView.findViewById(R.id.limit);
            distanceText = itemView.findViewById(R.id.distance);
        }
    }

    private void bindPromotion(PromotionViewHolder holder, Promotion promotion) {
        holder.itemView.setOnClickListener(v -> listener.onPromotionClick(promotion));

        holder.venueName.setText(promotion.getVenue().getName());
        holder.promotionTitle.setText(promotion.getTitle());

        // The venue location may be null, and then neither distance nor suburb is set.
        Location location = promotion.getVenue().getLocation();
        if(location != null) {
            bindDistance(holder, location);
            holder.suburbName.setText(location.getSuburb());
        }
        bindCategoryIcon(holder, promotion);
        bindLogo(holder, promotion);
        bindLimit(holder, promotion.getLimit(), promotion.isExpired());

        bindBookmark(holder, promotion);
    }

    private void bindDistance(PromotionViewHolder holder, Location location) {
        // Distance comes from LocationUtils.distanceKm between venue and user and is formatted
        // into search_distance; a null result leaves the text as it was.
        if(userLocation == null) return;
        Float distance = LocationUtils.distanceKm(location.getLat(), location.getLng(),
                userLocation.getLat(), userLocation.getLng());
        if(distance != null) {
            holder.distanceText.setText(context.getString(R.string.search_distance, distance));
        }


    }

    /**
     * Expiry wins over the limit. A limit of 5 on an expired promotion shows the expired label, a
     * limit of 5 on a live one shows the limit text, and a limit of 0 or less on a live one hides
     * the view.
     */
    private void bindLimit(PromotionViewHolder holder, int limit, boolean isExpired) {
        if(isExpired) {
            holder.limitText.setVisibility(View.VISIBLE);
            holder.limitText.setText(R.string.promotion_expired_label);
        } else if(limit > 0) {
            holder.limitText.setVisibility(View.VISIBLE);
            holder.limitText.setText(context.getString(R.string.search_limit, limit));
        } else {
            holder.limitText.setVisibility(View.GONE);
        }
    }

    private void bindCategoryIcon(PromotionViewHolder holder, Promotion promotion) {
        // Only the first category chooses the icon; with no categories the icon is not set.
        if(!promotion.getCategories().isEmpty()) {
            int categoryIconRes = Category.getIcon(promotion.getCategories().get(0).getName());
            holder.categoryIcon.setImageDrawable(ContextCompat.getDrawable(context, categoryIconRes));
        }
    }

    private void bindLogo(PromotionViewHolder holder, Promotion promotion) {
        // Each bind builds a fresh request for the shared loader held by AppState, using a
        // placeholder drawable and the venue's logo URL.
        ImageLoader.Builder imageLoader = ImageLoader.Builder.builder();
        imageLoader.setImageView(holder.venueLogo);
        imageLoader.setPlaceholderResId(R.drawable.bc_red_oval);
        imageLoader.setUrl(promotion.getVenue().getLogoUrl());
        AppState.INSTANCE.getImageLoader().load(imageLoader);
    }

    private void bindBookmark(PromotionViewHolder holder, Promotion promotion) {
        // The old listener is removed first because setChecked on a recycled holder would
        // otherwise fire it and report a change for the promotion that row showed before.
        holder.saveCheckBox.setOnCheckedChangeListener(null);
        if(promotion.isBookmarked()) {
            holder.saveCheckBox.setChecked(true);
        }else {
            holder.saveCheckBox.setChecked(false);
        }
        holder.saveCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The promotion's flag is updated before the listener hears of it, so the box shows
            // the same state when the row is rebound.
            promotion.setBookmarked(holder.saveCheckBox.isChecked());
            listener.onBookmarkChanged(promotion, isChecked);
        });
    }

    public void setListener(PromotionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without copying it and rebinds all rows.
     */
    public void setItems(List<Displayable> items) {
        if(this.items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setUserLocation(LatLng location) {
        this.userLocation = location;
    }

    public void updatePromotion(Promotion promotion) {
        // Matches on getId with ==. Only the first match is replaced and redrawn, and if nothing
        // matches the list is unchanged.
        for(int i = 0; i < items.size(); i++) {
            Displayable item = items.get(i);
            if( item instanceof Promotion && ((Promotion) item).getId() == promotion.getId()) {
                items.set(i, promotion);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public interface PromotionListener {
        void onPromotionClick(Promotion item);
        void onCategoryClick(Category item);
        void onBookmarkChanged(Promotion promotion, boolean saved);
        void onEndReached();
    }
}
