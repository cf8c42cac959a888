package com.brarafen.whatson.ui.location;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.bus.event.LocationSettingsResultEvent;

import io.reactivex.Observable;

/**
 * Asks Play services whether the device's location settings meet a high-accuracy request. It
 * reports the outcome once as a LocationSettingsResultEvent posted to the event bus, then finishes.
 */
public class LocationActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

    private static final int RC_LOCATION = 22;
    private int requestCode;
    /**
     * Success reports true. RESOLUTION_REQUIRED shows the system dialog and leaves the answer to
     * onActivityResult. SETTINGS_CHANGE_UNAVAILABLE and any other status report false.
     */
    private OnCompleteListener<LocationSettingsResponse> settingsResultListener = task -> {
        try {
            task.getResult(ApiException.class);
            //So we don't fail, fire some code saying we can go ahead with our plans
            finishWithResult(true);
        } catch (ApiException exception) {
            AppState.INSTANCE.getLogger().warn("failed request location: " + exception.getMessage());
            switch (exception.getStatusCode()) {
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    //Location settings are not satisfied. But could be fixed by showing the user a dialog.
                    //Cast to a resolvable exception.
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;

                        //Show the dialog by calling startResolutionForResult(),
                        //and check the result in onActivityResult().
                        resolvable.startResolutionForResult(this, RC_LOCATION);
                    } catch (IntentSender.SendIntentException e) {
                        //ignore the error.
                    } catch (ClassCastException e) {
                        //ignore, should be an impossible error.
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    //Location settings are not satisfied. However, we have no way to fix the
                    //settings so we won't show the dialog.
                    finishWithResult(false);
                    break;
                default:
                    // Any other failure, such as a network error or timeout, reports false too.
                    finishWithResult(false);
                    break;
            }
        }
    };

    /**
     * The returned stream only passes events whose id equals requestCode, so concurrent callers
     * need distinct request codes or they will see each other's results.
     */
    public static Observable<LocationSettingsResultEvent> launch(Context context, int requestCode) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        context.startActivity(intent);
        return AppState.INSTANCE.getEventBus().observeEvents(LocationSettingsResultEvent.class)
                .filter(event -> event.getId() == requestCode);
    }

    private void checkLocationSettings() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true);

        // The check completes asynchronously. The listener passes this activity to
        // startResolutionForResult, so the dialog result comes back here.
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());
        result.addOnCompleteListener(settingsResultListener);
    }

    /**
     * Posting happens before finish() so observers from launch() get the result even though the
     * activity is gone right after.
     */
    private void finishWithResult(boolean flag) {
        AppState.INSTANCE.getEventBus().post(new LocationSettingsResultEvent(requestCode, flag));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings dialog's request code is handled. OK and cancel both end the activity,
        // reporting true or false.
        if (RC_LOCATION == requestCode)
            switch (resultCode) {
                case RESULT_OK:
                    finishWithResult(true);
                    break;
                case RESULT_CANCELED:
                    finishWithResult(false);
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the result is posted under id 0.
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        checkLocationSettings();
    }

    /**
     * A failed connection reports false and ends the activity.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        finishWithResult(false);
    }
}
