/*
 * Caches a category row's label view so that a reused row skips the lookup.
 */
package com.brasatia.gw.adapter;

import android.widget.TextView;

class CategoryViewHolder {
    public TextView label;
}
