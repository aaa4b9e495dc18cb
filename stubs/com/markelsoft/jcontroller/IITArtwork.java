// Stand-in for the iTunes bridge: one artwork image, kept as the path of an image file.
package com.markelsoft.jcontroller;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class IITArtwork {

    private final String imagePath;

    IITArtwork(String imagePath) {
        this.imagePath = imagePath;
    }

    public void SaveArtworkToFile(String path) {
        try {
            Files.copy(Path.of(imagePath), Path.of(path), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot copy artwork " + imagePath + " to " + path, e);
        }
    }
}
