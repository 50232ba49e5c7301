/*
 * Wires SuperActivity's public view fields and click handlers to the views under a given root, for
 * the ButterKnife.bind(this) call in onCreate. Fields looked up through findOptionalViewAsType, or
 * through findViewById with castView, stay null when their id is absent. The findRequired lookups
 * instead throw when a view is missing. Each click listener is a DebouncingOnClickListener, which
 * drops rapid repeated clicks, and forwards to the matching SuperActivity action.
 */
package com.cynetor.focus.lite.activities;

import common.DetailsCardView;
import common.ViewPagerHost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.focus.lite.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SuperActivity_ViewBinding implements Unbinder {

    /**
     * Assignments happen once, in this constructor. The view fields of target are usable only
     * after it has run.
     */
    public SuperActivity_ViewBinding(final SuperActivity target, View source) {
        target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.viewPagerContainer = Utils.castView(source.findViewById(R.id.viewpager_container), R.id.viewpager_container, "field 'viewPagerContainer'", ViewPagerHost.class);
        target.fab = Utils.castView(source.findViewById(R.id.options), R.id.options, "field 'fab'", FloatingActionButton.class);
        target.picturesRecyclerView = Utils.castView(source.findViewById(R.id.pictures_list), R.id.pictures_list, "field 'picturesRecyclerView'", RecyclerView.class);
        target.favoritesList = Utils.castView(source.findViewById(R.id.favorites_list), R.id.favorites_list, "field 'favoritesList'", RecyclerView.class);
        target.favoritesCard = Utils.castView(source.findViewById(R.id.favorites_card), R.id.favorites_card, "field 'favoritesCard'", FrameLayout.class);
        target.picturesCard = Utils.castView(source.findViewById(R.id.pictures_card), R.id.pictures_card, "field 'picturesCard'", FrameLayout.class);
        // The click interceptors are stored as plain Views without a type check, and they are null
        // when absent.
        target.favListClickInterceptor = source.findViewById(R.id.favorites_list_click_interceptor);
        target.picListClickInterceptor = source.findViewById(R.id.pictures_list_click_interceptor);
        target.noFavsPlaceholder = Utils.castView(source.findViewById(R.id.no_favs_placeholder), R.id.no_favs_placeholder, "field 'noFavsPlaceholder'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
        target.tools = Utils.findRequiredViewAsType(source, R.id.tools, "field 'tools'", ViewGroup.class);
        target.detailsCard = Utils.findRequiredViewAsType(source, R.id.details_card, "field 'detailsCard'", DetailsCardView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.filePath = Utils.findRequiredViewAsType(source, R.id.file_path, "field 'filePath'", TextView.class);
        target.cameraModel = Utils.findRequiredViewAsType(source, R.id.camera_model, "field 'cameraModel'", TextView.class);
        // One required lookup serves both the details field and the onInfoClick listener.
        View detailsView = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'onInfoClick'");
        target.details = Utils.castView(detailsView, R.id.details, "field 'details'", ImageView.class);
        detailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                // The cast result is discarded; the call only checks that the clicked view is an
                // ImageView.
                Utils.castParam(view, "doClick", 0, "onInfoClick", 0, ImageView.class);
                target.onInfoClick();
            }
        });
        target.cityLocality = Utils.findRequiredViewAsType(source, R.id.city_locality, "field 'cityLocality'", TextView.class);
        target.favicon = Utils.findRequiredViewAsType(source, R.id.favicon, "field 'favicon'", ImageView.class);
        Utils.findRequiredView(source, R.id.share, "method 'onShareClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onShareClick();
            }
        });
        Utils.findRequiredView(source, R.id.edit, "method 'onEditClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onEditClick();
            }
        });
        Utils.findRequiredView(source, R.id.delete, "method 'onDeleteClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onDeleteClick();
            }
        });
        Utils.findRequiredView(source, R.id.more, "method 'onMoreClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                // The clicked view, cast to ImageView, becomes the anchor view for the overflow
                // popup in onMoreClick.
                target.onMoreClick(Utils.castParam(view, "doClick", 0, "onMoreClick", 0, ImageView.class));
            }
        });
    }

    @Override
    public void unbind() {
    }
}
