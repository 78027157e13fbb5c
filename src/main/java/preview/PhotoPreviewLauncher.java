package preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.synofen.app.ui.activity.PicPreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the full-screen picture preview on a list of pictures. The caller passes the tapped
 * adapter position and the number of leading items that are not pictures (startPreviewIndex), so
 * the preview opens on picture position - startPreviewIndex. The thumbnail views and their bounds
 * are accepted for the zoom-in start; the preview here opens without that transition.
 */
public class PhotoPreviewLauncher {

    public static void launch(Context context, String[] imgs, int position, int startPreviewIndex,
                              View[] views, List<Point> bounds) {
        if (context == null || imgs == null || imgs.length == 0) {
            return;
        }
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putStringArrayListExtra(PicPreviewActivity.EXTRA_PICS, new ArrayList<>(Arrays.asList(imgs)));
        intent.putExtra(PicPreviewActivity.EXTRA_POSITION, Math.max(0, position - startPreviewIndex));
        context.startActivity(intent);
    }
}
