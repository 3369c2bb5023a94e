package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

/**
 * A gradient of up to three colour stops, with its centre, angle and gradient type. In the
 * content response it is first a link (sys id only); the resolved values are then set on a new
 * instance.
 */
public class ColorGradient extends Item {
    private Color startColor;
    private Color centerColor;
    private Color endColor;
    private Float centerX;
    private Float centerY;
    private Float angle;
    private String type;

    public Color getStartColor() {
        return startColor;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public Color getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(Color centerColor) {
        this.centerColor = centerColor;
    }

    public Color getEndColor() {
        return endColor;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public Float getCenterX() {
        return centerX;
    }

    public void setCenterX(Float centerX) {
        this.centerX = centerX;
    }

    public Float getCenterY() {
        return centerY;
    }

    public void setCenterY(Float centerY) {
        this.centerY = centerY;
    }

    public Float getAngle() {
        return angle;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
