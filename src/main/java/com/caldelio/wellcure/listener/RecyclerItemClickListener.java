/*
 * Generic callback passing only the position of a tapped list item.
 */
package com.caldelio.wellcure.listener;

public interface RecyclerItemClickListener {
    void onItemClick(int position);
}
