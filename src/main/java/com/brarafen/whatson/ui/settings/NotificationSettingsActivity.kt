/*
 * Shows the notification category switches passed in by createIntent and lets the presenter decide
 * whether to save or close. onCreate binds views, then creates and starts the presenter. The
 * presenter registers itself through setViewActionsListener and calls setupRecyclerView. Back
 * press and the toolbar navigation both forward the adapter's change flag and list to
 * saveSettings.
 */
package com.brarafen.whatson.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R
import com.brarafen.whatson.data.CategorySetting
import com.brarafen.whatson.navigation.ActivityNavigator
import com.brarafen.whatson.ui.base.BaseActivity
import com.brarafen.whatson.ui.dialogs.LoadingDialog

class NotificationSettingsActivity : BaseActivity(), NotificationSettingsView {

    private lateinit var presenter: NotificationSettingsPresenter

    internal lateinit var viewActionsListener: ViewActionsListener
    internal lateinit var adapter: NotificationSettingsAdapter

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.rv_settings)
    lateinit var rvSettings: RecyclerView

    /**
     * Built when the activity is constructed, before onCreate, and only shown or dismissed through
     * showProgress.
     */
    private val progressDialog = LoadingDialog(this)

    override fun setupRecyclerView() {
        // Both !! throw unless the intent came from createIntent, which stores the list under
        // categorySettingsKey.
        val categorySettings = intent.extras!!
                .getParcelableArrayList<CategorySetting>(categorySettingsKey)!!

        adapter =
                NotificationSettingsAdapter(categorySettings)
        rvSettings.layoutManager =
                LinearLayoutManager(this)
        rvSettings.adapter = adapter
    }

    override fun onBackPressed() {
        // super is not called, so the screen closes only when the presenter calls
        // navigator.finish, either at once with no changes or after a successful save.
        viewActionsListener.saveSettings(adapter.hasChanges, adapter.categorySettings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        // Must run before presenter.start, since start calls setupRecyclerView, which uses
        // rvSettings.
        ButterKnife.bind(this)

        val navigator = ActivityNavigator.create(this)

        presenter =
                NotificationSettingsPresenter(this, navigator)
        presenter.start()

        setupToolbar()
    }

    override fun onDestroy() {
        // Lets the presenter clear its pending save subscriptions before the activity goes away.
        presenter.stop()

        super.onDestroy()
    }

    override fun setViewActionsListener(listener: ViewActionsListener) {
        viewActionsListener = listener
    }

    override fun showError(error: Throwable) {
        showMessage(error.message)
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.showDialog()
        } else {
            progressDialog.dismissDialog()
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
    }

    companion object {
        private const val categorySettingsKey = "CATEGORY_SETTINGS_EXTRA"

        fun createIntent(context: Context, categorySettings: ArrayList<CategorySetting>): Intent {
            val intent = Intent(context, NotificationSettingsActivity::class.java)
            intent.putParcelableArrayListExtra(categorySettingsKey, categorySettings)
            return intent
        }
    }

}
