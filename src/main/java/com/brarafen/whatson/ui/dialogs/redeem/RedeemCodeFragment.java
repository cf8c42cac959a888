/*
 * Shows a redeem-code screen for one promotion and removes itself when finished. newInstance
 * stores the promotion in the arguments. onCreateView reads it back, builds
 * RedeemCodePresenterImpl and attaches it, which stores the presenter here through setPresenter. A
 * click on the redeem view calls the presenter, which drives showLoading and then onCodeRedeemed
 * or showError. A click on the space view, or a successful redemption, removes the fragment
 * through a new transaction on the activity's fragment manager.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.ui.base.BaseFragment;
import com.brarafen.whatson.ui.dialogs.LoadingDialog;

public class RedeemCodeFragment extends BaseFragment implements RedeemCodeView {

    private RedeemPresenter presenter;
    private RedeemCodePresenterImpl presenterImpl;
    private LoadingDialog loadingDialog;

    /**
     * Removes this fragment from the activity without redeeming anything.
     */
    @SuppressWarnings("unused")
    void onSpaceClicked() {
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.remove(RedeemCodeFragment.this);
        transaction.commit();
    }

    @SuppressWarnings("unused")
    void onRedeemCodeClicked() { presenter.redeem(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_code, container, false);
        // Binding sets the redeem and space click listeners. Both views must exist in
        // fragment_redeem_code, or binding throws.
        ButterKnife.bind(this, view);


        // The arguments must come from newInstance, which uses the same key. attach then sets the
        // presenter field that onRedeemCodeClicked relies on.
        presenterImpl = new RedeemCodePresenterImpl(this,
                (Promotion) getArguments().getParcelable("RedeemCodeFragment.INTENT_EXTRA_PROMOTION"));
        presenterImpl.attach();


        return view;
    }

    @Override
    public void onCodeRedeemed(Promotion promotion){
        // The activity is notified only if it implements RedeemCallback, but the fragment is
        // removed in either case.
        if (getActivity() instanceof RedeemCallback) {
            ((RedeemCallback) getActivity()).onPromotionRedeemed(promotion);
        }

        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.remove(RedeemCodeFragment.this);
        transaction.commit();
    }

    @Override
    public void showLoading(boolean show) {
        // The dialog is created on first use and reused for every later show or hide call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }

        if (show) {
            loadingDialog.showDialog();

        } else {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // getMessage may return null, and that value is passed on to showMessage unchanged.
        showMessage(throwable.getMessage());
    }

    @Override
    public void setPresenter(RedeemPresenter presenter) {
        this.presenter = presenter;
    }

    public static Fragment newInstance(Promotion promotion) {

        Bundle args = new Bundle();

        RedeemCodeFragment fragment = new RedeemCodeFragment();
        args.putParcelable("RedeemCodeFragment.INTENT_EXTRA_PROMOTION", promotion);

        fragment.setArguments(args);

        return fragment;
    }
}
