/*
 * Options panel for a single promotion. newInstance stores the promotion in the arguments bundle,
 * and ButterKnife wires the space and report views. Tapping space removes the fragment. Report
 * opens an email to the support address naming the promotion and venue ids. Create it through
 * newInstance, since onReportClicked reads the promotion back from the arguments.
 */
package com.brarafen.whatson.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.navigation.ActivityNavigator;

public class MoreOptionsFragment extends Fragment {
    public static Fragment newInstance(Promotion promotion) {
        Fragment fragment = new MoreOptionsFragment();
        Bundle bundle = new Bundle();
        // Stored as a Parcelable under KEY_PROMOTION, so it comes back with the arguments when the
        // fragment is recreated.
        bundle.putParcelable("KEY_PROMOTION", promotion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_options, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void onSpaceClicked() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * email_report_body is formatted with two arguments, the promotion id and then its venue's id,
     * so the string resource must take them in that order. The panel stays open after the email is
     * sent.
     */
    void onReportClicked() {
        Promotion promotion = getArguments().getParcelable("KEY_PROMOTION");

        ActivityNavigator.create(getActivity()).sendEmail(getString(R.string.support_email),
                getString(R.string.email_report_post_subject),
                getString(R.string.email_report_body, promotion.getId(), promotion.getVenue().getId()));
    }
}
