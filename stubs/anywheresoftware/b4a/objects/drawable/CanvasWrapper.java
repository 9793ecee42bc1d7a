// Stands in for B4A's CanvasWrapper; only its BitmapWrapper (a Bitmap loaded from the assets or a folder) is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String file) { setObject(load(dir, file)); }

        /** dir/file from the file system, else the asset named file. */
        public static Bitmap load(String dir, String file) {
            java.io.File f = new java.io.File(dir, file);
            Bitmap b = null;
            // Any dir falls back to the asset named file here, unlike B4A, which reads assets only
            // for DirAssets.
            try (InputStream in = f.isFile() ? new java.io.FileInputStream(f) : BA.applicationContext.getAssets().open(file)) {
                b = BitmapFactory.decodeStream(in);
            } catch (java.io.IOException e) {
                throw new RuntimeException("cannot load bitmap " + dir + "/" + file, e);
            }
            if (b == null) throw new RuntimeException("not a bitmap: " + dir + "/" + file);
            return b;
        }
    }
}
