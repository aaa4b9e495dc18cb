// Stand-in for the iTunes bridge: the library source, which holds just the "Library" playlist.
package com.markelsoft.jcontroller;

import java.util.List;

public class IITSource {

    private final IITPlaylist library;

    IITSource(IITPlaylist library) {
        this.library = library;
    }

    public IITPlaylistCollection getPlaylists() {
        return new IITPlaylistCollection(List.of(library));
    }
}
