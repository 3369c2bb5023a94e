/*
 * Lays out a page as a vertical list of PageComponent entries, one custom ComponentView per row.
 * getItemViewType returns the position, so onCreateViewHolder receives a position as its viewType
 * and uses it to look up the component and choose the view class. A hero slider component gets a
 * HeroSliderViewKotlin, and every other component gets a PageComponentViewPaging. Binding then
 * hands the component at that position to the holder's view.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.views.ComponentView;
import com.syrabex.create.mvvm.views.views.HeroSliderViewKotlin;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.utils.L;
import com.syrabex.epg.interfaces.EPGNoProgramListener;

import java.util.ArrayList;

public class PageComponentListAdapter extends RecyclerView.Adapter<PageComponentListAdapter.PageComponentHolder> {

    private final Context mContext;
    private final String mPageName;
    private final ArrayList<PageComponent> components;
    EPGNoProgramListener epgNoProgramListener;
    PageFragment.LoginCallback loginCallback;

    public PageComponentListAdapter(Context context, ArrayList<PageComponent> components, String pageName, EPGNoProgramListener epgNoProgramListener, PageFragment.LoginCallback loginCallback) {
        this.components = components;
        // components.size() is read here, so passing a null list throws even though getItemCount
        // allows null.
        L.e("Component: " + components.size());
        this.mContext = context;
        this.mPageName = pageName;
        this.epgNoProgramListener = epgNoProgramListener;
        this.loginCallback = loginCallback;
    }

    @Override
    public PageComponentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position here. For example, if the component at position 0 is a hero
        // slider, position 0 gets a HeroSliderViewKotlin.
        if (ComponentView.getType(components.get(viewType)) == ComponentView.Type.HERO_SLIDER) {
            return new PageComponentHolder(new HeroSliderViewKotlin(mContext, mPageName,loginCallback));
        }
        // Every component that is not a hero slider is shown with a paging view built from the
        // page name and the EPG listener.
        return new PageComponentHolder(new PageComponentViewPaging(mContext, false, mPageName, false, epgNoProgramListener, null, "room"));
    }

    @Override
    public void onBindViewHolder(PageComponentHolder holder, int position) {
        holder.setComponent(components.get(position));
    }

    @Override
    public int getItemCount() {
        if (components != null) {
            return components.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions, and
        // each row keeps the view class chosen for its own component.
        return position;
    }

    public static class PageComponentHolder extends RecyclerView.ViewHolder {

        private ComponentView componentView;

        public PageComponentHolder(ComponentView itemView) {
            super(itemView);
            this.componentView = itemView;
        }

        /**
         * The null check makes binding a no-op if the holder was built without a view.
         */
        public void setComponent(PageComponent pageComponent) {
            if (componentView != null) {
                componentView.bindComponent(pageComponent);
            }
        }
    }
    
}
