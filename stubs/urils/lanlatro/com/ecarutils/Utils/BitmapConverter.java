// Stand-in for the maker's utility library (ecarutils): the same conversion as BitmapUtils under
// the other name the code uses. Written from this project's callers.
package urils.lanlatro.com.ecarutils.Utils;

import android.graphics.Bitmap;

public class BitmapConverter {

    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        return BitmapUtils.toByteArray(bitmap, needRecycle);
    }
}
