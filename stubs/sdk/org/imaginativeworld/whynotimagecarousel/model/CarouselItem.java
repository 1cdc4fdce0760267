/*
 * Stand-in for the WhyNotImageCarousel library, which no registry serves: one image of the
 * carousel, given by its URL.
 */
package org.imaginativeworld.whynotimagecarousel.model;

public class CarouselItem {

    private final String imageUrl;

    public CarouselItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
