/*
 * Fluent builder for StickyHeadersItemDecoration: each setter stores one part and returns the
 * builder, and build passes all four to the decoration's package-private constructor. The adapter
 * must be set before build, because the constructor registers an observer on it. The RecyclerView
 * is used only when a listener is set, and a null listener adds no tap handling.
 */
package com.welvonia.merchant.stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Collects the row adapter, its list, the header adapter and an optional click listener, and
 * builds the item decoration that draws the headers.
 */
public class StickyHeadersBuilder {

    private RecyclerView.Adapter<?> adapter;
    private RecyclerView recyclerView;
    private StickyHeadersAdapter<?> stickyHeadersAdapter;
    private OnHeaderClickListener onHeaderClickListener;

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter<?> stickyHeadersAdapter) {
        this.stickyHeadersAdapter = stickyHeadersAdapter;
        return this;
    }

    public StickyHeadersBuilder setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
        return this;
    }

    public StickyHeadersItemDecoration build() {
        return new StickyHeadersItemDecoration(adapter, recyclerView, stickyHeadersAdapter,
                onHeaderClickListener);
    }
}
