/*
 * Hosts the promotion details screen and acts as its view: onCreate inflates the layout, binds
 * views through ButterKnife, builds the presenter with Android-backed navigator and device
 * helpers, and starts it. Click handlers read checkbox states and forward them through actions,
 * which is only set once presenter.start calls setPresenter. The view methods turn presenter calls
 * into text, visibility, images loaded through the shared ImageLoader, added fragments and the
 * activity result.
 */
package com.brarafen.whatson.ui.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Schedule;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.device.LocationPermissionChecker;
import com.brarafen.whatson.device.LocationProvider;
import com.brarafen.whatson.image.ImageLoader;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.push.DateUtils;
import com.brarafen.whatson.push.SpanUtils;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.ui.dialogs.FilterFragment;
import com.brarafen.whatson.ui.dialogs.MoreOptionsFragment;
import com.brarafen.whatson.ui.dialogs.redeem.RedeemCallback;
import com.brarafen.whatson.ui.dialogs.redeem.RedeemCodeFragment;

import java.util.List;

public class PromotionsDetailsActivity extends BaseActivity implements PromotionDetailsView, RedeemCallback {

    /**
     * Extra key for both the incoming promotion and the promotion returned through
     * setResultPromotion.
     */
    public static final String KEY_PROMOTION = "KEY_PROMOTION";

    /**
     * Set by setPresenter during start; every click handler and the claim-code span go through it.
     */
    private PromotionDetailsCallbacks actions;

    /**
     * Kept so onDestroy can call stop on the same instance.
     */
    private PromotionDetailsPresenter presenter;

    LinearLayout llCategoryIcons;

    ImageView imgCover;

    ImageView imgPoster;

    ImageView imgVenueLogo;

    CheckBox cbFollowVenue;

    TextView tvVenueName;

    TextView tvDistance;

    TextView tvOpenNow;

    TextView tvVenueAddress;

    TextView tvPromotionTitle;

    TextView tvPromotionDesc;

    TextView tvOpeningHours;

    TextView tvLimit;

    TextView tvClaimCode;

    CheckBox cbBookmarkPromotion;

    /**
     * The promotion goes in as an extra under KEY_PROMOTION, which getPromotion later reads back
     * as a Parcelable.
     */
    public static Intent newIntent(Context context, Promotion promotion) {
        Intent intent = new Intent(context, PromotionsDetailsActivity.class);
        intent.putExtra(KEY_PROMOTION, promotion);
        return intent;
    }

    void onVenueLogoClicked() {
        actions.openVenueLogo();
    }

    void onBackgroundClicked() {
        actions.leave();
    }

    /**
     * A checkbox flips before its click listener runs, so isChecked is already the new state; the
     * label changes at once, before any network call.
     */
    void onBookmarkPromotionClicked() {
        updateBookmarkText(cbBookmarkPromotion.isChecked());
        actions.toggleBookmark(cbBookmarkPromotion.isChecked());
    }

    void onShareClicked() {
        actions.share();
    }

    void onMoreOptionsClicked() {
        actions.moreOptions();
    }

    void onCloseScreenClicked() {
        actions.leave();
    }

    /**
     * cbFollowVenue.isChecked already reflects this click, so the new follow state is sent.
     */
    void onFollowVenueClicked() {
        actions.toggleFollow(cbFollowVenue.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_details);
        ButterKnife.bind(this);

        // Created after binding because start immediately writes into the bound views.
        presenter = new PromotionDetailsPresenter(
                this,
                ActivityNavigator.create(this),
                DeviceStatusProvider.create(this),
                LocationPermissionChecker.create(this),
                LocationProvider.create(this));
        presenter.start();
    }

    @Override protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void setPresenter(PromotionDetailsCallbacks presenter) {
        this.actions = presenter;
    }

    @Override
    public void showNoInternet() {
        showToast(R.string.common_no_internet);
    }

    @Override
    public Promotion getPromotion() {
        // Null extras, e.g. when started without newIntent, yield null and the presenter then
        // finishes the screen.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return null;
        }
        return args.getParcelable(KEY_PROMOTION);
    }

    @Override
    public void setBookmarked(boolean bookmarked) {
        updateBookmarkText(bookmarked);
        cbBookmarkPromotion.setChecked(bookmarked);
    }

    @Override
    public void showClaimCode(boolean redeemEnabled, String claimCode) {
        // For an already redeemed promotion the claim text is hidden outright, though it is still
        // built below.
        tvClaimCode.setVisibility(redeemEnabled ? View.VISIBLE : View.GONE);

        String headline = getString(R.string.promotion_details_claim_code, claimCode);
        SpannableString ss = new SpannableString(headline);
        // The claim code inside the formatted headline becomes a clickable span that calls redeem.
        SpanUtils.setClickableSpan(ss, claimCode, () -> actions.redeem());

        tvClaimCode.setText(ss);
        // A transparent highlight and LinkMovementMethod let the span take taps without a coloured
        // flash.
        tvClaimCode.setHighlightColor(Color.TRANSPARENT);
        tvClaimCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showPoster(String posterUrl) {
        // Only made visible here, which the presenter calls only for a non-blank URL.
        imgPoster.setVisibility(View.VISIBLE);

        ImageLoader.Builder builder = ImageLoader.Builder.builder();
        builder.setImageView(imgPoster);
        builder.setPlaceholderResId(R.drawable.whatson_logo);
        builder.setUrl(posterUrl);
        builder.setFadeIn(true);

        ImageLoader loader = AppState.INSTANCE.getImageLoader();
        loader.load(builder);
    }

    @Override
    public void showLimit(int limit) {
        // Stays hidden until a positive limit arrives; the number fills the format string.
        tvLimit.setVisibility(View.VISIBLE);
        tvLimit.setText(getString(R.string.promotion_details_limit, limit));
    }

    @Override
    public void showVenueName(String venueName) {
        tvVenueName.setText(venueName);
    }

    @Override
    public void showVenueLogo(String logoUrl) {
        ImageLoader.Builder builder = ImageLoader.Builder.builder();
        builder.setImageView(imgVenueLogo);
        builder.setPlaceholderResId(R.drawable.bc_red_oval);
        builder.setUrl(logoUrl);

        ImageLoader loader = AppState.INSTANCE.getImageLoader();
        loader.load(builder);
    }

    @Override
    public void setFollowVenueChecked(boolean followed) {
        cbFollowVenue.setChecked(followed);
    }

    @Override
    public void showVenueAddress(String venueAddress) {
        tvVenueAddress.setText(getString(R.string.promotion_details_venue_address, venueAddress));
    }

    @Override
    public void showPromotionTitle(String promotionTitle) {
        tvPromotionTitle.setText(promotionTitle);
    }

    @Override
    public void showPromotionDesc(String promotionDesc) {
        tvPromotionDesc.setText(promotionDesc);
    }

    @Override
    public void showOpeningHours(boolean recurring, List<Schedule> schedules) {
        tvOpeningHours.setVisibility(View.VISIBLE);
        tvOpeningHours.setText(DateUtils.buildScheduleText(recurring, schedules, this));
    }

    @Override
    public void showDistance(Float distance) {
        // The Float from LocationUtils.distanceKm is passed to the format string as is.
        tvDistance.setText(getString(R.string.promotion_details_distance, distance));
    }

    @Override
    public void showOpenNow() {
        // Open and closed share one text view, told apart by green or red text.
        tvOpenNow.setTextColor(ContextCompat.getColor(this, R.color.colorGreenText));
        tvOpenNow.setText(R.string.promotion_details_open_now);
    }

    @Override
    public void showClosed() {
        tvOpenNow.setTextColor(ContextCompat.getColor(this, R.color.colorRedText));
        tvOpenNow.setText(R.string.promotion_details_closed);
    }

    @Override
    public void addCategoryIcon(int icon) {
        // Size and margins come from dimension resources; getDimension returns pixels and the int
        // cast truncates, e.g. 24.7 becomes 24.
        ImageView imageView = new ImageView(this);

        int width = (int) getResources().getDimension(R.dimen.category_icon_width);
        int height = (int) getResources().getDimension(R.dimen.category_icon_height);
        int margin = (int) getResources().getDimension(R.dimen.category_icon_margin);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);

        // Icons are appended; onPromotionRedeemed is what empties the row before a rebind.
        llCategoryIcons.addView(imageView);
        imageView.setImageDrawable(getResources().getDrawable(icon));
    }

    @Override
    public void setResultPromotion(Promotion promotion) {
        // A fresh intent carries only the promotion, and each call replaces the previous result.
        Intent intent = new Intent();
        intent.putExtra(KEY_PROMOTION, promotion);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showMoreOptions(Promotion promotion) {
        showFragment(MoreOptionsFragment.newInstance(promotion));
    }

    @Override
    public void showRedeemCode(Promotion promotion) {
        showFragment(RedeemCodeFragment.newInstance(promotion));
    }

    private void updateBookmarkText(boolean bookmarked) {
        // The label follows the checked state: saved when bookmarked, the save prompt otherwise.
        if (bookmarked) {
            cbBookmarkPromotion.setText(getString(R.string.promotion_details_saved));
        } else {
            cbBookmarkPromotion.setText(getString(R.string.promotion_details_save_this));
        }
    }

    @Override
    public void onPromotionRedeemed(Promotion promotion) {
        // Emptied first because updatePromotion rebinds and would otherwise add every category
        // icon a second time.
        llCategoryIcons.removeAllViews();
        actions.updatePromotion(promotion);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added over the whole content area rather than replacing it, so the details stay
        // underneath the dialog fragment.
        transaction.add(android.R.id.content, fragment, FilterFragment.TAG);
        transaction.commit();
    }

    @Override
    public void showCover(String coverUrl) {
        // Unlike the poster, cover and logo are always requested, with no URL check here, showing
        // a placeholder while loading.
        ImageLoader.Builder builder = ImageLoader.Builder.builder();
        builder.setImageView(imgCover);
        builder.setPlaceholderResId(R.drawable.bc_rect_black);
        builder.setUrl(coverUrl);

        ImageLoader loader = AppState.INSTANCE.getImageLoader();
        loader.load(builder);
    }
}
