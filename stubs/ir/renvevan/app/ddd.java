// Stands in for the B4X designer-script extension module DDD (CollectViewsData), called from the item layouts' scripts.
package ir.renvevan.app;

import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ddd {
// returns the bottom of the lowest laid-out view (the height the item's content takes), also kept in vals as "height"
public static Object _collectviewsdata(BA ba, View parent, LayoutValues lv, java.util.Map vals, int width, int height, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, Object[] args) throws Exception {
// No views are stored by name, unlike DDD, whose GetViewByName looks up the views that
// CollectViewsData collects.
int bottom = 0;
for (LayoutBuilder.ViewWrapperAndAnchor v : views.values()) bottom = Math.max(bottom, v.vw.getTop() + v.vw.getHeight());
if (vals != null) vals.put("height", bottom);
return bottom;
}
}
