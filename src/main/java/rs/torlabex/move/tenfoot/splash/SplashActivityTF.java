package rs.torlabex.move.tenfoot.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.shared.misc.Storage;

@SuppressWarnings("FieldCanBeLocal")
public class SplashActivityTF extends Activity {

    private VideoView videoView;
    private Runnable runnable;
    private boolean requestingPermission = false;
    /** runs the start, which a pause takes back and the next resume posts again */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleManager.setLanguage(this);

        setContentView(R.layout.activity_splash_tenfoot);

        // Get the url of the video source in android.net.Uri format
        videoView = (VideoView) findViewById(R.id.video);
        // The video is read from the app's own raw resources, so the URI is built from this
        // package name and the resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splashs);
        videoView.setVideoURI(uri);
        videoView.start();
        // Clears any TV category left selected from an earlier session before the next screen
        // starts.
        Storage.getInstance(this).setSelectedTvCategory(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Le.d();
        // An empty result array means the request was interrupted, so it is treated like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            handler.post(runnable);
        else
            CommonUtils.informUser(this, R.string.error_permission);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * The permission dialog only pauses this activity. Once it stops, as when the user goes to the
     * settings, the next resume looks at the permission afresh.
     */
    @Override
    protected void onStop() {
        requestingPermission = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning from settings with the permission granted also
        // continues.
        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            // Set before asking, so the resume that follows the permission dialog neither asks
            // again after a denial nor posts the delayed start a second time.
            if (!requestingPermission) {
                requestingPermission = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        } else if (!requestingPermission)
            handler.postDelayed(runnable, 3000);
    }
}
