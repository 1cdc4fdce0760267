/*
 * Post-row actions, including edit and delete; each callback passes only an int position, leaving
 * the item lookup to the host.
 */
package com.caldelio.wellcure.listener;

public interface MyPostBodyWisdomOnClickListener {
    void onClickViewContainer(int position);

    void onClickComment(int position);

    void onClickHelpVote(int position);

    void onClickShareIcon(int position);

    void onClickDownArrow(int position);

    void onClickDelete(int position);

    void onClickEdit(int position);
}
