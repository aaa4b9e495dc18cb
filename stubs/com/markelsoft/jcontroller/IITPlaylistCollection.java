// Stand-in for the iTunes bridge: a fixed list of playlists, indexed from 1.
package com.markelsoft.jcontroller;

import java.util.List;

public class IITPlaylistCollection {

    private final List<IITPlaylist> playlists;

    IITPlaylistCollection(List<IITPlaylist> playlists) {
        this.playlists = List.copyOf(playlists);
    }

    public int getCount() {
        return playlists.size();
    }

    public IITPlaylist getItem(int index) {
        return playlists.get(index - 1);
    }
}
