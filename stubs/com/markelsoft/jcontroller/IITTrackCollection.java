// Stand-in for the iTunes bridge: a snapshot of tracks, indexed from 1 in play order.
package com.markelsoft.jcontroller;

import java.util.List;

public class IITTrackCollection {

    private final List<IITTrack> tracks;

    IITTrackCollection(List<IITTrack> tracks) {
        this.tracks = List.copyOf(tracks);
    }

    public int getCount() {
        return tracks.size();
    }

    public IITTrack getItemByPlayOrder(int index) {
        return tracks.get(index - 1);
    }

    public String toString() {
        return tracks.size() + " track(s)";
    }
}
