package com.brarafen.whatson.ui.base;

import android.widget.Toast;

import b.k.a.h_2;

/**
 * Same toast helpers as BaseActivity, using the fragment's context.
 */
public class BaseFragment extends h_2 {
    protected void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
