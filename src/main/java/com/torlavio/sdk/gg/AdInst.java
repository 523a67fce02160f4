package com.torlavio.sdk.gg;

/**
 * One ad unit of a network. Subclasses fill the do* hooks and report back through the on* methods,
 * which keep the load state and pass each event to the listener with the ad's type.
 */
public class AdInst {

    protected String[] idList;
    protected int showPos;
    private AdEvent.InstType type;
    private IAdListener listener;
    private int idIndex = 0;
    private AdEvent.LoadState loadState = AdEvent.LoadState.NONE;
    private String scenario;

    /**
     * Must run before load, because load reads idList.
     */
    public void init(AdEvent.InstType type, String[] ids, int showPos, IAdListener listener) {
        this.type = type;
        this.idList = ids;
        this.showPos = showPos;
        this.listener = listener;
        // Runs last, so the hook sees type, ids, showPos and listener already set.
        doInit();
    }

    /**
     * Loads the current id; after a failed load the next try takes the next id of the list.
     */
    public void load() {
        loadState = AdEvent.LoadState.LOADING;
        // AdCtrl never inits with an empty list, and idIndex stays below its length.
        doLoad(idList[idIndex]);
    }

    public void show(String scenario) {
        // Stored before doShow so the hook can read it through getScenario.
        this.scenario = scenario;
        doShow();
    }

    public void hide() {
        doHide();
    }

    public String getScenario() {
        return scenario;
    }

    public AdEvent.LoadState getLoadState() {
        return loadState;
    }

    public void onLoad(boolean ok, String msg) {
        // The state is set before the listener is told, so getLoadState already shows the result.
        loadState = ok ? AdEvent.LoadState.LOADED : AdEvent.LoadState.FAILED;
        if (!ok) {
            // Wraps round: with ids {a, b, c}, successive failures try a, b, c, then a again.
            idIndex = (idIndex + 1) % idList.length;
        }
        if (listener != null) {
            listener.onLoad(type, ok, msg);
        }
    }

    public void onShow(boolean ok, String msg) {
        if (listener != null) {
            listener.onShow(type, ok, msg);
        }
    }

    public void onHide() {
        if (listener != null) {
            listener.onHide(type);
        }
    }

    public void onClick() {
        if (listener != null) {
            listener.onClick(type);
        }
    }

    public void onResult(boolean rewarded) {
        if (listener != null) {
            listener.onResult(type, rewarded);
        }
    }

    protected void doInit() {
    }

    protected void doLoad(String adId) {
    }

    protected void doShow() {
    }

    protected void doHide() {
    }
}
