package com.syrabex.create.mvvm.views.player.models;

/**
 * The player's frame for one size mode: its width and height and its offsets from the top, left,
 * right and bottom. -1 stands for "match the parent".
 */
public class PlayerSize {

    public enum Mode {
        PORTRAIT, FULLSCREEN
    }

    private final int width;
    private final int height;
    private final int top;
    private final int left;
    private final int right;
    private final int bottom;

    public PlayerSize(int width, int height) {
        this(width, height, 0, 0, 0, 0);
    }

    public PlayerSize(int width, int height, int top, int left, int right, int bottom) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
