// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry here): only the members FE Parks calls.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Keeps the first provider registered for each view type, ignoring later ones; null throws.
 */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        int viewType = provider.viewType();
        if (mItemProviders.get(viewType) == null) {
            mItemProviders.put(viewType, provider);
        }
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }

    static class ItemProviderException extends NullPointerException {
        ItemProviderException(String message) {
            super(message);
        }
    }
}
