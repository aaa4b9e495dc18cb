// Stand-in for the iTunes bridge: a track's artwork, one image or none, indexed from 1.
package com.markelsoft.jcontroller;

import java.util.List;

public class IITArtworkCollection {

    private final List<IITArtwork> images;

    IITArtworkCollection(List<IITArtwork> images) {
        this.images = List.copyOf(images);
    }

    public int getCount() {
        return images.size();
    }

    public IITArtwork getItem(int index) {
        return images.get(index - 1);
    }
}
