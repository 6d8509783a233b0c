/*
 * Body of an indoor route request. Gson writes its fields as JSON keys by name, so renaming a
 * field changes the request.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

/**
 * Indoor route on one floor (storey) of a venue (shop = its dwbh); X is the longitude, Y the
 * latitude.
 */
public class RequestIndoorRoutePlan {
    private String shop;
    private String storey;
    /**
     * startX/startY is the start point and endX/endY the end point; each stays 0 if never set.
     */
    private double startX;
    private double startY;
    private double endX;
    private double endY;

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public double getStartY() {
        return startY;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public double getEndX() {
        return endX;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public double getEndY() {
        return endY;
    }

    public void setEndY(double endY) {
        this.endY = endY;
    }
}
