package com.valrario.soccer.widgets;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.data.db.WidgetDBHelperV2;
import com.valrario.soccer.widgets.data.WidgetNewsItemData;

/**
 * After a refresh, redraws the item whose id was saved as current for this widget.
 */
public class WidgetNewsProvider_4x1$UpdateService extends WidgetNewsUpdateService {
    @Override
    public void updateRemoteView(int widgetId, WidgetDBHelperV2 dbHelper) {
        String currentId = PrefsManager.getWidgetNewsCurrentId(this, widgetId);
        // If the lookup yields null, updateRemoveViews leaves the widget unchanged.
        WidgetNewsItemData itemData = dbHelper.getNewsId(this, currentId);
        WidgetNewsProvider_4x1.updateRemoveViews(this, widgetId, itemData);
    }
}
