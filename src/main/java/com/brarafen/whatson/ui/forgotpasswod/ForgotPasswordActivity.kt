/*
 * Shows the forgot-password form and displays what its presenter reports. onCreate builds the
 * presenter, and attachView hands the presenter back through setActionsListener. The two click
 * handlers then forward to that listener, so they fail if they run before onCreate finishes.
 * Results come back through the view callbacks, which toggle the loading dialog, show toasts and
 * clear the email field on success.
 */
package com.brarafen.whatson.ui.forgotpasswod

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R
import com.brarafen.whatson.ui.base.BaseActivity
import com.brarafen.whatson.navigation.ActivityNavigator
import com.brarafen.whatson.ui.dialogs.LoadingDialog

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordView {

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var presenter: ForgotPasswordPresenter
    /**
     * Only setActionsListener assigns this, during the presenter's attachView, and reading it
     * before then throws because it is lateinit.
     */
    private lateinit var actionsListener: ForgotPasswordActionsListener

    @BindView(R.id.et_email) lateinit var etEmail: EditText

    companion object {
        fun newIntent(context: Context) = Intent(context, ForgotPasswordActivity::class.java)
    }

    override fun showPasswordResetSuccess() {
        showToast(R.string.forgot_password_successful)
        // Empties the email field once the reset request has succeeded.
        etEmail.text.clear()
    }

    override fun showEmailValidationError() {
        showToast(R.string.forgot_password_email_validation_error)
    }

    override fun setActionsListener(actionsListener: ForgotPasswordActionsListener) {
        this.actionsListener = actionsListener
    }

    fun backOnClick(view: View) {
        // The presenter handles this by calling finish on the navigator built from this activity.
        actionsListener.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // Binding has to happen before any @BindView field such as etEmail is read.
        ButterKnife.bind(this)

        // Elements
        loadingDialog = LoadingDialog(this)

        // Presenter
        val navigator = ActivityNavigator.create(this)
        presenter = ForgotPasswordPresenter(view = this, navigator = navigator)
        // This call sets actionsListener, which the click handlers depend on.
        presenter.attachView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears any pending reset request, so its consumers do not update this destroyed view.
        presenter.detachView()
    }

    fun resetPasswordOnclick(view: View) {
        // Sends the raw text without validation; the presenter checks it and either shows the
        // validation error or starts the request.
        val enteredEmail = etEmail.text.toString()
        actionsListener.resetPassword(enteredEmail)
    }

    override fun showError(error: Throwable) {
        showMessage(error.message)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            loadingDialog.showDialog()
            // The keyboard is hidden only when loading starts, and dismissing the dialog leaves it
            // alone.
            hideKeyboard()
        } else {
            loadingDialog.dismissDialog()
        }
    }

    override fun shouldSubscribeOnCreate(): Boolean {
        return false
    }
}
