package rs.torlabex.move.shared.app;

import android.app.Application;

import com.huawei.dmpbase.DmpBase;
import com.raizlabs.android.dbflow.config.FlowManager;

import rs.torlabex.move.shared.misc.CommonUtils;

/**
 * The app: notes the kind of screen it runs on, opens the database and binds the player service.
 */
public class MoveApplication extends Application {
    public static boolean isTablet;
    public static float pixelsInDp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once here before any activity starts, so other code can read them without a context.
        isTablet = CommonUtils.isTablet(this);
        pixelsInDp = CommonUtils.convertDpToPixel(1, this);
        // Must run before any table is used. The holder registers the DateTime converter and the
        // database.
        FlowManager.init(this, new MoveDatabaseHolder());
        DmpBase.open(this);
    }
}
