/*
 * Single callback that passes the position of the query to edit.
 */
package com.caldelio.wellcure.listener.queryListener;

public interface EditQueryListener {
    void onQueryEditClick(int position);
}
