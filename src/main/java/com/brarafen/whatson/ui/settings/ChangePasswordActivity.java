/*
 * Hosts the change-password screen: onCreate inflates the layout, fills the view fields through
 * ButterKnife, sets up the toolbar and builds a presenter wired to a navigator and the user
 * repository. The presenter drives the screen back through the view methods for loading state and
 * errors. The button handler hands it the three typed passwords as strings, and onDestroy detaches
 * it.
 */
package com.brarafen.whatson.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.ui.dialogs.LoadingDialog;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
    Toolbar toolbar;
    EditText etCurrentPassword;
    EditText etNewPassword;
    EditText etConfirmPassword;

    /**
     * Used by the toolbar and button handlers, but only assigned through setPresenter, so it stays
     * null until that callback arrives.
     */
    private ChangePasswordPresenter presenter;
    private ChangePasswordPresenterImpl presenterImpl;
    private LoadingDialog progressDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    private void initPresenter() {
        presenterImpl = new ChangePasswordPresenterImpl(this, ActivityNavigator.create(this), AppState.INSTANCE.getUserRepository());
        presenterImpl.attach();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar can be read right after setSupportActionBar, because that call
        // installs the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view -> presenter.goBack());
    }

    @Override
    public void showErrorResId(int resId) {
        showToast(resId);
    }

    void changePasswordOnClick(View view) {
        presenter.changePassword(etCurrentPassword.getText().toString(), etNewPassword.getText().toString(), etConfirmPassword.getText().toString());
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog is created lazily on the first true call and reused afterwards, so a false
        // call expects an earlier true call to have created it.
        if (loading && progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (loading) {
            progressDialog.showDialog();
        } else {
            progressDialog.dismissDialog();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must run before setupToolbar, which reads the toolbar field that ButterKnife
        // fills.
        ButterKnife.bind(this);
        setupToolbar();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenterImpl.detach();
    }

    @Override
    public void setPresenter(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }
}
