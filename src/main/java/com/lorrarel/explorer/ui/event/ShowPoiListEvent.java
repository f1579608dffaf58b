/*
 * Abstract back stack entry for a list of Pois, with an optional selected Poi, an ad list and
 * flags for map and panel behaviour; subclasses supply only the title and their own search key.
 * prepareRepeat marks the instance as a repeat, and any later setPoiList, setSelectedPoi or
 * clearSelectedPoi clears that mark, so isRepeat is true only between prepareRepeat and the next
 * data change.
 */
package com.lorrarel.explorer.ui.event;

import android.content.Context;

import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.Poi;

import java.util.List;

public abstract class ShowPoiListEvent extends BackStackEvent {
    private List<Poi> poiList;
    private Poi selectedPoi;
    private boolean repeat = false;
    private boolean moveMap = true;
    private boolean expandPanel = true;
    private boolean forceExpand = true;
    private List<Ad> adList;

    /**
     * Overrides the base no-op and returns true because the fields always change here: repeat
     * becomes true, moveMap and forceExpand false. expandPanel is left as is, and moveMap has no
     * setter, so once cleared it stays false for this instance.
     */
    @Override
    public boolean prepareRepeat() {
        repeat = true;
        moveMap = false;
        forceExpand = false;
        return true;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        repeat = false;
        this.poiList = poiList;
    }

    public Poi getSelectedPoi() {
        return selectedPoi;
    }

    public void setSelectedPoi(Poi selectedPoi) {
        repeat = false;
        this.selectedPoi = selectedPoi;
    }

    public void clearSelectedPoi() {
        repeat = false;
        this.selectedPoi = null;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public boolean isMoveMap() {
        return moveMap;
    }

    public boolean isExpandPanel() {
        return expandPanel;
    }

    public void setExpandPanel(boolean expandPanel) {
        this.expandPanel = expandPanel;
    }

    public List<Ad> getAdList() {
        return adList;
    }

    public void setAdList(List<Ad> adList) {
        this.adList = adList;
    }

    public boolean isForceExpand() {
        return forceExpand;
    }

    public void setForceExpand(boolean forceExpand) {
        this.forceExpand = forceExpand;
    }

    public abstract String getTitle(Context context);

    @Override
    public String toString() {
        return "ShowPoiListEvent{" +
                "poiList=" + poiList +
                ", selectedPoi=" + selectedPoi +
                ", repeat=" + repeat +
                ", moveMap=" + moveMap +
                ", expandPanel=" + expandPanel +
                ", forceExpand=" + forceExpand +
                ", adList=" + adList +
                '}';
    }
}
