/*
 * Adds no members of its own; all behaviour comes from BasePresenter, which receives the context.
 */
package com.syrabex.create.presenters;

import android.content.Context;

public class CarouselPresenter extends BasePresenter {

    public CarouselPresenter(Context context) {
        super(context);
    }
}
