package com.brarafen.whatson.ui.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.bus.event.PermissionResultEvent;

import androidx.core.content.ContextCompat;
import io.reactivex.Observable;

/**
 * Activity with no layout set. It asks for one runtime permission and posts the result as an
 * PermissionResultEvent holding the request code, then finishes.
 */
public class PermissionActivity extends AppCompatActivity {

  private String permission;
  private int requestCode;

  /**
   * Starts the activity and returns only PermissionResultEvents whose id equals requestCode. Two requests
   * that share a code receive each other's results.
   */
  public static Observable<PermissionResultEvent> request(Context context, String permission, int requestCode) {
    Intent intent = new Intent(context, PermissionActivity.class);
    intent.putExtra("PERMISSION", permission);
    intent.putExtra("REQUEST_CODE", requestCode);

    context.startActivity(intent);

    // Emits the result posted by the activity for this request code
    return AppState.INSTANCE.getEventBus()
        .observeEvents(PermissionResultEvent.class)
        .filter(event -> event.getId() == requestCode);
  }

  public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  private void requestPermission() {
    // If the permission is already granted, it finishes at once with true and no system prompt.
    if (isPermissionGranted(getApplicationContext(), permission)) {
      finishWithResult(true);

    } else {
      ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }
  }

  private void finishWithResult(boolean isGranted) {
    AppState.INSTANCE.getEventBus().post(new PermissionResultEvent(requestCode, isGranted));
    finish();
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    permission = getIntent().getStringExtra("PERMISSION");
    // A missing request code defaults to 0.
    requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);

    requestPermission();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int... grantResults) {
    // A result for another request code, or an empty grant array (the request was cancelled),
    // counts as denied.
    if (this.requestCode == requestCode && isGranted(grantResults)) {
      finishWithResult(true);

    } else {
      finishWithResult(false);
    }
  }

  private boolean isGranted(int... grantResults) {
    return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean isPermissionGranted(final Context appContext, final String permission) {
    // Below API 23 (Marshmallow), permissions are granted at install time, so this returns true
    // without checking.
    return !isMarshmallowOrLater() || ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED;
  }

}
