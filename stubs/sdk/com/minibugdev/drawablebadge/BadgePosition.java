/*
 * Stand-in for the minibugdev DrawableBadge library, which no registry serves: where the badge sits
 * on the drawable.
 */
package com.minibugdev.drawablebadge;

/**
 * Only TOP_RIGHT exists in this stub; the library also offers the other corners and the centre.
 */
public enum BadgePosition {
    TOP_RIGHT
}
