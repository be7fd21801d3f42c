/*
 * Click handler that opens the accompaniment search screen, using the context of the station view
 * it was built with both to build the intent and to start it.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.AccompSearchActivity;

final class AccompSearchClickListener implements View.OnClickListener {
    final AccomStationView stationView;

    AccompSearchClickListener(AccomStationView accomStationView) {
        this.stationView = accomStationView;
    }

    @Override
    public final void onClick(View view) {
        this.stationView.getContext().startActivity(new Intent(this.stationView.getContext(), AccompSearchActivity.class));
    }
}
