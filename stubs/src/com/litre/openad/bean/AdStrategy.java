// Stand-in for the openad config beans (com.litre.openad.bean): one strategy of a scene, a partner and its placement.
package com.litre.openad.bean;

public class AdStrategy {
    private final String partener;
    private final String placement;

    public AdStrategy(String partener, String placement) {
        this.partener = partener;
        this.placement = placement;
    }

    public String getPartener() {
        return partener;
    }

    public String getPlacement() {
        return placement;
    }

    @Override
    public String toString() {
        return "AdStrategy{partener=" + partener + ", placement=" + placement + "}";
    }
}
